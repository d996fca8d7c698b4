package com.nd.hy.android.edu.study.commune.view.base;

import android.os.Bundle;

import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.edu.study.commune.data.inject.compoent.AppComponent;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;

import javax.inject.Inject;

/**
 * Base of the app's dialogs: the hermes dialog fragment with the app's DataLayer injected.
 */
public abstract class BaseDialogFragment extends AbsRxHermesDialogFragment {

    @Inject
    DataLayer mDataLayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
