/*
 * Binds the six layout views that LiveLessonFragment marks with @InjectView to its fields, and
 * clears them again. inject looks up each id through the ButterKnife finder and casts the view to
 * the field's type. reset sets the same six fields to null, so any code that runs after reset sees
 * null views.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class LiveLessonFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source and names the field in its message,
   * so a layout without any one of these views stops injection before the later fields are set.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.study.LiveLessonFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_lesson_header, "field 'mFrgHeader'");
    target.mFrgHeader = (SimpleHeader) view;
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

  public static void reset(com.nd.hy.android.edu.study.commune.view.study.LiveLessonFragment target) {
    target.mFrgHeader = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
  }
}
