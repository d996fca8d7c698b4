/*
 * Binds the five views of the live-course list screen onto the fragment's fields by resource id,
 * and clears them again. inject fills the fields with cast views, and reset sets them back to
 * null.
 */
package com.nd.hy.android.edu.study.commune.view.study.firstlive;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class FirstLiveFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails here
   * instead of leaving a null field. The quoted field name labels that failure.
   */
  public static void inject(ButterKnife.Finder finder, final FirstLiveFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl_lesson, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_lesson, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
  }

  /**
   * After this runs, the fragment's null checks on these fields turn later view updates into
   * no-ops.
   */
  public static void reset(FirstLiveFragment target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
  }
}
