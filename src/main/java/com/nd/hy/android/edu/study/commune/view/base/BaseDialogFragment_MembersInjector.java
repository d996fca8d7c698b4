/*
 * Fills a BaseDialogFragment's fields for Dagger. injectMembers passes the instance to the
 * AbsRxHermesDialogFragment injector first so inherited fields are set, then assigns mDataLayer
 * from the provider.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
    private final MembersInjector<AbsRxHermesDialogFragment> supertypeInjector;
    private final Provider<DataLayer> mDataLayerProvider;

    public BaseDialogFragment_MembersInjector(MembersInjector<AbsRxHermesDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
        // Checked only when assertions are enabled; otherwise a null injector or provider is
        // stored and fails at injection.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mDataLayerProvider != null;
        this.mDataLayerProvider = mDataLayerProvider;
    }

    @Override
    public void injectMembers(BaseDialogFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.supertypeInjector.injectMembers(instance);
            // The provider is asked on every injection, so each instance gets whatever get returns
            // at that moment.
            instance.mDataLayer = this.mDataLayerProvider.get();
        }
    }

    public static MembersInjector<BaseDialogFragment> create(MembersInjector<AbsRxHermesDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
        return new BaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
    }
}
