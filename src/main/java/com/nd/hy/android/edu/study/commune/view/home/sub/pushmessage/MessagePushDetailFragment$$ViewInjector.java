/*
 * Binds the push-detail fragment's view fields to views looked up by id, and clears them again.
 * `inject` runs nine lookups through ButterKnife's `Finder`, each with `findRequiredView`, which
 * fails with the quoted field name when the id is absent, then casts the result to the field's
 * type. `reset` sets the same nine fields to null, so the fragment no longer references views once
 * its view hierarchy is gone.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class MessagePushDetailFragment$$ViewInjector {
    /**
     * `source` is whatever the `Finder` searches, such as the fragment's root view; a view of a
     * different class at an id makes the cast that follows throw `ClassCastException`.
     */
    public static void inject(ButterKnife.Finder finder, MessagePushDetailFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.simple_header, "field 'mSimpleHeader'");
        target.mSimpleHeader = (SimpleHeader) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mContent'");
        target.mContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
        // No cast is needed here because the `mDivider` field is declared as a plain `View`.
        target.mDivider = view;
        view = finder.findRequiredView(source, R.id.rl_content, "field 'mRlContent'");
        target.mRlContent = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.sl_reply, "field 'mSlReply'");
        target.mSlReply = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
        target.mPbEmptyLoader = (CircularProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) view;
        view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'");
        target.mVgEmptyContainer = (RelativeLayout) view;
    }

    /**
     * Reached through `ButterKnife.reset` in the fragment's `onDestroyView`; after it, any of
     * these fields read by a late callback is null.
     */
    public static void reset(MessagePushDetailFragment target) {
        target.mSimpleHeader = null;
        target.mTvTitle = null;
        target.mContent = null;
        target.mDivider = null;
        target.mRlContent = null;
        target.mSlReply = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mVgEmptyContainer = null;
    }
}
