package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;

import butterknife.ButterKnife;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment base: inflates getLayoutId(), injects the views, fills the @Restore fields from the
 * arguments and registers the @ReceiveEvents methods before afterCreate(). The event receivers
 * and the work bound with bindLifecycle() end with the view.
 */
public abstract class AbsRxHermesFragment extends Fragment {

    protected LayoutInflater mInflater;

    private View mRootView;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        if (mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
        }
        mRootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, mRootView);
        // A page fragment takes the keys its own arguments lack from the fragment hosting it.
        if (getParentFragment() != null) {
            FrameViewHelper.restore(this, getParentFragment().getArguments());
        }
        FrameViewHelper.restore(this, getArguments());
        EventBus.registerAnnotatedReceiver(this);
        afterCreate(savedInstanceState);
        return mRootView;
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

    /**
     * A new loader id, unique within the process.
     */
    protected static int genLoaderId() {
        return FrameViewHelper.genLoaderId();
    }

    /**
     * Looks a view up in the root inflated by onCreateView, also while afterCreate() runs.
     */
    protected View getViewWithoutButterKnife(int id) {
        return mRootView.findViewById(id);
    }

    protected void showMessage(CharSequence message) {
        FrameViewHelper.showMessage(getActivity(), message);
    }

    protected void showMessage(int resId) {
        if (getActivity() != null) {
            showMessage(getActivity().getString(resId));
        }
    }

    protected Navigator nav() {
        return new Navigator(getActivity());
    }

    /**
     * Starts an activity from the host activity: nav().to(X.class)[.thenFinish()].go().
     */
    public static class Navigator {

        private final Activity mActivity;
        private Class<? extends Activity> mTarget;
        private boolean mFinish;

        Navigator(Activity activity) {
            mActivity = activity;
        }

        public Navigator to(Class<? extends Activity> target) {
            mTarget = target;
            return this;
        }

        public Navigator thenFinish() {
            mFinish = true;
            return this;
        }

        public void go() {
            if (mActivity == null) {
                return;
            }
            mActivity.startActivity(new Intent(mActivity, mTarget));
            if (mFinish) {
                mActivity.finish();
            }
        }
    }
}
