/*
 * Binds the detail screen's five view fields to views found by resource id in the given source,
 * through ButterKnife's Finder, and clears them again. inject must run before the activity reads
 * any of these fields. Each lookup is required, so a layout without one of these ids makes inject
 * fail instead of leaving a null field.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class LiveCourseDetailActivity$$ViewInjector {
  /**
   * The string passed with each lookup names the target field for the failure message. Each found
   * view is cast to the declared type of its field.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.study.LiveCourseDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.live_detail_header, "field 'mFrgHeader'");
    target.mFrgHeader = (SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.change_view_id, "field 'changeView'");
    target.changeView = (LinearLayout) view;
  }

  /**
   * Sets every injected field back to null, so the activity holds no view references after
   * teardown.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.study.LiveCourseDetailActivity target) {
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mFrgHeader = null;
    target.changeView = null;
  }
}
