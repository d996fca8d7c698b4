/*
 * Splits loading into onFirstLoad, run from the final afterCreate, and onLazyLoad, which lazyLoad
 * runs until one call returns normally.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.os.Bundle;

public abstract class BaseLazyFragment extends BaseFragment {

    private boolean mHasLoadFinish;

    @Override
    protected final void afterCreate(Bundle savedInstanceState) {
        onFirstLoad(savedInstanceState);
    }

    public void lazyLoad() {
        if (!mHasLoadFinish) {
            onLazyLoad();
            // Set only after onLazyLoad returns, so a call that throws is retried next time.
            mHasLoadFinish = true;
        }
    }

    protected abstract void onFirstLoad(Bundle savedInstanceState);

    protected abstract void onLazyLoad();
}
