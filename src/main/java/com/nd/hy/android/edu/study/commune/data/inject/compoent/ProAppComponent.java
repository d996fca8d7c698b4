/*
 * Declares a singleton-scoped component whose graph comes from DataLayerModule and which extends
 * AppComponent.
 */
package com.nd.hy.android.edu.study.commune.data.inject.compoent;

import com.nd.hy.android.edu.study.commune.data.module.DataLayerModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent extends AppComponent {

}
