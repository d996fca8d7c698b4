/*
 * Binds the notice or plan detail fragment's view fields to views in its inflated layout, and
 * clears them again. inject looks up each id through the finder, casts the view to the field's
 * type and assigns it. reset sets the same nine fields back to null, so fragment code that runs
 * after the view is gone sees null rather than a detached view.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.plan;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.BasicWebView;

public class NoticePlanDetailFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.home.sub.plan.NoticePlanDetailFragment target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that error. A layout view of another type makes the cast throw
        // ClassCastException.
        view = finder.findRequiredView(source, R.id.simple_header, "field 'mSimpleHeader'");
        target.mSimpleHeader = (SimpleHeader) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mDivider = view;
        view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
        target.mWebview = (BasicWebView) view;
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

    public static void reset(com.nd.hy.android.edu.study.commune.view.home.sub.plan.NoticePlanDetailFragment target) {
        // Must clear exactly the fields that inject sets. A field added to one method but not the
        // other leaves a stale view reference or an unbound field.
        target.mSimpleHeader = null;
        target.mTvTitle = null;
        target.mDivider = null;
        target.mWebview = null;
        target.mRlContent = null;
        target.mSlReply = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mVgEmptyContainer = null;
    }
}
