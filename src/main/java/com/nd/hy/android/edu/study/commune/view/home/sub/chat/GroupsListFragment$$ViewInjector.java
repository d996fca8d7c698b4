/*
 * Binds the views of GroupsListFragment's layout to its fields and clears them again. inject looks
 * up each of five view ids in the source and casts each view to its field's type. reset sets the
 * same five fields to null, and ButterKnife.reset reaches it from the fragment's onDestroyView.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.edu.study.commune.R;

public class GroupsListFragment$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is absent, so the
   * layout must contain all five ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.home.sub.chat.GroupsListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'groupListView'");
    target.groupListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'");
    target.mVgEmptyContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (CircularProgressBar) view;
  }

  public static void reset(com.nd.hy.android.edu.study.commune.view.home.sub.chat.GroupsListFragment target) {
    target.groupListView = null;
    target.swipeRefreshLayout = null;
    target.mTvEmpty = null;
    target.mVgEmptyContainer = null;
    target.mPbEmptyLoader = null;
  }
}
