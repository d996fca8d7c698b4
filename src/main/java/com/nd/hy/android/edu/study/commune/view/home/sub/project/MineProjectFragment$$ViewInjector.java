/*
 * Binds MineProjectFragment's seven view fields to views in its layout by id, and nulls them
 * again. inject finds each required view, casts it to the field's type and assigns it. reset
 * clears the same fields, so callbacks that run after the view is destroyed can detect this with a
 * null check.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.project;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class MineProjectFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.home.sub.project.MineProjectFragment target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that error. A view of another type makes the cast throw.
        view = finder.findRequiredView(source, R.id.frg_header, "field 'mFrgHeader'");
        target.mFrgHeader = (SimpleHeader) view;
        view = finder.findRequiredView(source, R.id.tl_tab, "field 'mTlTab'");
        target.mTlTab = (SegmentTabLayout) view;
        view = finder.findRequiredView(source, R.id.main_vp, "field 'mMainVp'");
        target.mMainVp = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.ll_tab, "field 'mLlTab'");
        target.mLlTab = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
        target.mPbEmptyLoader = (CircularProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) view;
        view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'");
        target.mVgEmptyContainer = (RelativeLayout) view;
    }

    public static void reset(com.nd.hy.android.edu.study.commune.view.home.sub.project.MineProjectFragment target) {
        // Must list exactly the fields that inject sets, or a view reference outlives its layout.
        target.mFrgHeader = null;
        target.mTlTab = null;
        target.mMainVp = null;
        target.mLlTab = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mVgEmptyContainer = null;
    }
}
