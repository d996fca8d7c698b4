/*
 * Binds the six view fields of the push-message list fragment to views found by resource id, and
 * clears them again when the fragment's views are torn down. inject fills each field from the
 * source the finder searches, and reset sets the same fields to null, so both methods must name
 * the same set of fields.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

/**
 * Class injector for com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage.PushMessageListFragment.</p>
 */
public class PushMessageListFragment$$ViewInjector {
    /**
     * Each lookup is required: ButterKnife's finder fails with the quoted field description when
     * an id is absent, so a layout lacking any of these ids stops injection at that field.
     */
    public static void inject(ButterKnife.Finder finder, final PushMessageListFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
        target.mSwipeRefresh = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
        target.mPbEmptyLoader = (CircularProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) view;
        view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'");
        target.mVgEmptyContainer = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.frg_header, "field 'mFrgHeader'");
        target.mFrgHeader = (SimpleHeader) view;
    }

    /**
     * Runs from ButterKnife.reset in the fragment's onDestroyView, dropping references to the
     * destroyed view hierarchy.
     */
    public static void reset(PushMessageListFragment target) {
        target.mRvList = null;
        target.mSwipeRefresh = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mVgEmptyContainer = null;
        target.mFrgHeader = null;
    }
}
