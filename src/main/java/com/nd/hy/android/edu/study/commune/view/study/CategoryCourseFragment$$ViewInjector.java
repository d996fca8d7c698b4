/*
 * Binds CategoryCourseFragment's refresh layout, list, empty container, spinner and message view
 * to its fields by id, casting each view to the field's declared type. reset sets all five back to
 * null. Every lookup is required, so a layout missing any of these ids fails here instead of
 * later. afterCreate uses these fields directly.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

/**
 * Class CategoryCourseFragment$$ViewInjector
 */
public class CategoryCourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CategoryCourseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl_course_selection, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_course_selection, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
  }

  public static void reset(CategoryCourseFragment target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
  }

}
