/*
 * Dagger component that builds DataModule's singletons, such as the ObjectMapper and ClientApi,
 * exposing whatever DataComponent declares.
 */
package com.nd.hy.android.commune.data.inject.component;

import com.nd.hy.android.commune.data.inject.module.DataModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = DataModule.class)
public interface ProDataComponent extends DataComponent {

}
