package com.nd.hy.android.edu.study.commune.view.base;

import android.os.Bundle;

import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.edu.study.commune.data.inject.compoent.AppComponent;
import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

/**
 * Base of the app's activities: the hermes activity with the app's DataLayer injected before the
 * layout and the subclass hooks run.
 */
public abstract class BaseActivity extends AbsRxCompatActivity {

    @Inject
    DataLayer mDataLayer;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
