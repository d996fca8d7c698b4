/*
 * Injection runs before super.onCreate, so mDataLayer is already set when the parent's onCreate
 * runs. showMessageIcon shows a short icon toast only while the fragment has a context.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.edu.study.commune.data.inject.compoent.AppComponent;
import com.nd.hy.android.edu.study.commune.view.util.ToastUtil;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

/**
 * Base of the app's fragments: the hermes fragment with the app's DataLayer injected.
 */
public abstract class BaseFragment extends AbsRxHermesFragment {

    @Inject
    DataLayer mDataLayer;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needs AppComponent.Instance.init to have run, otherwise get gives null.
        AppComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    protected void showMessageIcon(int icon, String message) {
        // Skipped when there is no message or the fragment is detached and getContext is null, so
        // late callbacks can call it.
        if (message != null && getContext() != null) {
            ToastUtil.show(getContext(), icon, message, Toast.LENGTH_SHORT);
        }
    }
}
