package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;

import butterknife.ButterKnife;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Dialog fragment base: inflates getLayoutId(), injects the views, fills the @Restore fields from
 * the arguments and registers the @ReceiveEvents methods before afterCreate(); the dialog itself
 * already exists then. A non-zero getAnimStyle() is applied to the dialog window.
 */
public abstract class AbsRxHermesDialogFragment extends DialogFragment {

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * Window animation style of the dialog; 0 keeps the default.
     */
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
        }
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, root);
        FrameViewHelper.restore(this, getArguments());
        EventBus.registerAnnotatedReceiver(this);
        afterCreate(savedInstanceState);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int animStyle = getAnimStyle();
        if (animStyle != 0 && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(animStyle);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterAnnotatedReceiver(this);
        mSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Subscribes on an IO thread, delivers on the main thread, and stops delivering when the
     * view is destroyed.
     */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return FrameViewHelper.bind(observable, mSubscriptions);
    }

    protected void showMessage(CharSequence message) {
        FrameViewHelper.showMessage(getActivity(), message);
    }

    protected void showMessage(int resId) {
        if (getActivity() != null) {
            showMessage(getActivity().getString(resId));
        }
    }
}
