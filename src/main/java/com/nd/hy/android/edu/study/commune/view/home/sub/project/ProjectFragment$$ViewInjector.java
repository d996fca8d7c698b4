/*
 * Binds the project list screen's eight views onto the fragment's fields by resource id, and sets
 * them back to null. inject must run once the layout exists and before any field is read. reset
 * runs from the fragment's onDestroyView, so the fragment's delayed callbacks and loader listener
 * must treat these fields as possibly null.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.project;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.edu.study.commune.R;

public class ProjectFragment$$ViewInjector {
  /**
   * Each lookup asks the finder for the view with that id on the given source, passing the field
   * name as its description. The cast matches the declared field type, so a layout whose id names
   * another widget class throws ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.home.sub.project.ProjectFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_project_list, "field 'mRvProjectList'");
    target.mRvProjectList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (CircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'");
    target.mVgEmptyContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_tips, "field 'mLlTips'");
    target.mLlTips = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_empty_tips, "field 'mLlEmptyTips'");
    target.mLlEmptyTips = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.last_empty_tips_divider, "field 'mLastEmptyTipsDivider'");
    target.mLastEmptyTipsDivider = view;
  }

  public static void reset(com.nd.hy.android.edu.study.commune.view.home.sub.project.ProjectFragment target) {
    target.mRvProjectList = null;
    target.mSwipeRefresh = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mVgEmptyContainer = null;
    target.mLlTips = null;
    target.mLlEmptyTips = null;
    target.mLastEmptyTipsDivider = null;
  }
}
