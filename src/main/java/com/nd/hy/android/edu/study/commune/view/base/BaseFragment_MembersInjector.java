/*
 * Fills a BaseFragment's fields for Dagger, running the AbsRxHermesFragment injector first for
 * inherited fields and then setting mDataLayer from the provider.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final MembersInjector<AbsRxHermesFragment> supertypeInjector;
    private final Provider<DataLayer> mDataLayerProvider;

    public BaseFragment_MembersInjector(MembersInjector<AbsRxHermesFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
        // These asserts fire only when assertions are enabled at runtime.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mDataLayerProvider != null;
        this.mDataLayerProvider = mDataLayerProvider;
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        // A null instance is rejected with NullPointerException before either injection step runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.supertypeInjector.injectMembers(instance);
            instance.mDataLayer = this.mDataLayerProvider.get();
        }
    }

    /**
     * Static factory taking the same arguments as the constructor.
     */
    public static MembersInjector<BaseFragment> create(MembersInjector<AbsRxHermesFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
        return new BaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
    }
}
