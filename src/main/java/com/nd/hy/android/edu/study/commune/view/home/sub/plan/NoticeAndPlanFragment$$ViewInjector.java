/*
 * Copies the notice-and-plan screen's views from its layout into the fragment's six view fields,
 * and clears them again. inject looks up each view by its layout id through the ButterKnife finder
 * and casts it to the field's type. reset sets the same fields to null, so the fragment holds no
 * views after its view is gone.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.plan;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class NoticeAndPlanFragment$$ViewInjector {
  /**
   * Every lookup is required, and the description string names the field in the error the finder
   * reports when source lacks that id. A view of another class makes the cast throw
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.home.sub.plan.NoticeAndPlanFragment target, Object source) {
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
   * Reached from the fragment's onDestroyView through ButterKnife.reset. The fragment's callbacks
   * therefore check these fields for null before touching them.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.home.sub.plan.NoticeAndPlanFragment target) {
    target.mRvList = null;
    target.mSwipeRefresh = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mVgEmptyContainer = null;
    target.mFrgHeader = null;
  }
}
