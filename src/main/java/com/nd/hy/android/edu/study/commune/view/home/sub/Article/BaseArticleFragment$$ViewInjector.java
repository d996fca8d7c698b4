/*
 * Copies five views from the inflated layout into the fragment's package-private fields, looking
 * each one up by resource id and casting it to that field's type. reset clears the same five
 * fields so that the fragment stops holding views after they are torn down. inject must run before
 * the fragment touches any of these fields.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.edu.study.commune.R;

public class BaseArticleFragment$$ViewInjector
{
    /**
     * Each lookup is required, so a layout without one of these ids fails here instead of leaving
     * a null field, and the quoted field name goes into that failure.
     */
    public static void inject(ButterKnife.Finder finder, final BaseArticleFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
        target.mPbEmptyLoader = (CircularProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) view;
        view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'");
        target.mVgEmptyContainer = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rv_atr_list, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
        target.mSwipeRefresh = (SwipeRefreshLayout) view;
    }

    public static void reset(BaseArticleFragment target)
    {
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mVgEmptyContainer = null;
        target.recyclerView = null;
        target.mSwipeRefresh = null;
    }
}
