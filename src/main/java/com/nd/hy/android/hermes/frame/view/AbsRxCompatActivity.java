package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.PageManager;

import butterknife.ButterKnife;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity base: tracks the activity in PageManager, sets getLayoutId() as content, injects the
 * views, fills the @Restore fields from the intent extras and registers the @ReceiveEvents
 * methods, then calls onBaseCreate() and afterCreate(). All of it is undone in onDestroy().
 */
public abstract class AbsRxCompatActivity extends AppCompatActivity {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.addPage(this);
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        FrameViewHelper.restore(this, getIntent().getExtras());
        EventBus.registerAnnotatedReceiver(this);
        onBaseCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    /**
     * Runs after the views are injected and before afterCreate().
     */
    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        mSubscriptions.unsubscribe();
        PageManager.INSTANCE.removePage(this);
        super.onDestroy();
    }

    /**
     * Subscribes on an IO thread, delivers on the main thread, and stops delivering when the
     * activity is destroyed.
     */
    protected <T> Observable<T> bind(Observable<T> observable) {
        return FrameViewHelper.bind(observable, mSubscriptions);
    }

    /**
     * A new loader id, unique within the process.
     */
    protected static int genLoaderId() {
        return FrameViewHelper.genLoaderId();
    }

    protected void showMessage(CharSequence message) {
        FrameViewHelper.showMessage(this, message);
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }
}
