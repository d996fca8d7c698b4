/*
 * Fills a BaseActivity's fields for Dagger. injectMembers first hands the instance to the
 * AbsRxCompatActivity injector so inherited fields are set, then stores a DataLayer from the
 * provider in mDataLayer.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final MembersInjector<AbsRxCompatActivity> supertypeInjector;
    private final Provider<DataLayer> mDataLayerProvider;

    public BaseActivity_MembersInjector(MembersInjector<AbsRxCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument is stored
        // and fails later, at injection.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mDataLayerProvider != null;
        this.mDataLayerProvider = mDataLayerProvider;
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.supertypeInjector.injectMembers(instance);
            instance.mDataLayer = this.mDataLayerProvider.get();
        }
    }

    /**
     * Static factory equivalent to calling the constructor.
     */
    public static MembersInjector<BaseActivity> create(MembersInjector<AbsRxCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
        return new BaseActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
    }
}
