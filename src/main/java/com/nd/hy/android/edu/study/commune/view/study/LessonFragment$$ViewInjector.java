/*
 * Binds the lesson screen's widgets into the fragment's fields and clears them again. inject looks
 * up each view by resource id in the given source through the finder and casts it to the type of
 * its field. reset sets the same nine fields back to null so the fragment no longer holds those
 * views. inject must run before the fragment touches any of these fields, and reset after its
 * views are torn down.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.edu.study.commune.R;

public class LessonFragment$$ViewInjector {
  /**
   * Each lookup passes a field description that the finder can use when a required id is missing.
   * Every cast assumes the layout declares that id with a matching widget type, for example
   * pb_loading as a CircularProgressBar.
   */
  public static void inject(ButterKnife.Finder finder, final LessonFragment target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_header_left, "field 'mTvHeaderLeft'");
    target.mTvHeaderLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'mTvHeaderTitle'");
    target.mTvHeaderTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_header_right, "field 'mTvHeaderRight'");
    target.mTvHeaderRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'");
    target.mPbLoading = (CircularProgressBar) view;
  }

  /**
   * Clears exactly the fields that inject set, so any later use of them must check for null.
   */
  public static void reset(LessonFragment target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvHeaderLeft = null;
    target.mTvHeaderTitle = null;
    target.mTvHeaderRight = null;
    target.mPbLoading = null;
  }
}
