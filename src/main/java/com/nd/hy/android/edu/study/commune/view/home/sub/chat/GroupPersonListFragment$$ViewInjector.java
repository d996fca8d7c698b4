/*
 * Binds the fragment's ten view fields to views found by id in a source, and clears the same ten
 * fields again. inject casts each found view to its field's type, and reset sets those fields to
 * null, so they read null until the next inject.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.edu.study.commune.R;

public class GroupPersonListFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose last argument names the field for
   * ButterKnife's error when the id is absent. The cast then requires the view to have the field's
   * class; for example, tv_cancel must be an ImageButton.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.home.sub.chat.GroupPersonListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_group_person_list, "field 'mRvGroupPersonList'");
    target.mRvGroupPersonList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (CircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'");
    target.mVgEmptyContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_loading, "field 'mProgressLoading'");
    target.mProgressLoading = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch'");
    target.mTvSearch = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'");
    target.mRlLoading = (RelativeLayout) view;
  }

  /**
   * ButterKnife.reset(this) in the fragment's onDestroyView reaches this method, which is why the
   * fragment's delayed runnables and callbacks test these views for null.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.home.sub.chat.GroupPersonListFragment target) {
    target.mRvGroupPersonList = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mVgEmptyContainer = null;
    target.mSwipeRefresh = null;
    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mProgressLoading = null;
    target.mTvSearch = null;
    target.mRlLoading = null;
  }
}
