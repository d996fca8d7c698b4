/*
 * Binds six views of a TalkFragment's layout by resource id to its package-visible fields and
 * clears those same fields again. Each id is looked up in the given source and cast to the field's
 * type.
 */
package com.nd.hy.android.edu.study.commune.view.talk;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

/**
 * Class:讨论列表的初始化绑定
 */
public class TalkFragment$$ViewInjector {
    /**
     * Looks up each id through the finder. findRequiredView fails when a view is absent and puts
     * the quoted field description in the error. A cast fails when the layout holds a different
     * view type.
     */
    public static void inject(ButterKnife.Finder finder, TalkFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
        target.simpleHeader = (SimpleHeader) view;
        view = finder.findRequiredView(source, R.id.srl_content, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.rv_content, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
        target.mRlEmpty = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
        target.mPbEmptyLoader = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) view;
    }

    /**
     * Nulls exactly the six fields that inject sets, so they hold no views after the layout is
     * released.
     */
    public static void reset(TalkFragment target) {
        target.simpleHeader = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
    }
}
