/*
 * Binds the twelve widgets of a portfolio child row to the fields of
 * StudyPortfolioAdapter.ChildHolder by resource id, and clears them again; ButterKnife.inject on a
 * ChildHolder ends up in inject here, while reset drops the holder's references to those views.
 */
package com.nd.hy.android.edu.study.commune.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class StudyPortfolioAdapter$ChildHolder$$ViewInjector {
  /**
   * Every lookup is required: when source has no view with the id, the finder throws an error
   * whose text includes the quoted field name. The casts rely on the layout declaring a TextView
   * or LinearLayout at each id, otherwise a ClassCastException is raised.
   */
  public static void inject(ButterKnife.Finder finder, final StudyPortfolioAdapter.ChildHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_work, "field 'llWork'");
    target.llWork = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_course, "field 'llCourse'");
    target.llCourse = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_complete_str, "field 'tvCompleteStr'");
    target.tvCompleteStr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_course_str, "field 'tvCourseStr'");
    target.tvCourseStr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_course_length_str, "field 'tvCourseLengthStr'");
    target.tvCourseLengthStr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_work_str, "field 'tvWorkStr'");
    target.tvWorkStr = (TextView) view;
    // viewWhite is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.view_white, "field 'viewWhite'");
    target.viewWhite = view;
  }

  /**
   * Sets to null the same twelve fields that inject filled.
   */
  public static void reset(StudyPortfolioAdapter.ChildHolder target) {
    target.tvTotal = null;
    target.tvComplete = null;
    target.tvWeight = null;
    target.tvScore = null;
    target.llWork = null;
    target.llCourse = null;
    target.llContent = null;
    target.tvCompleteStr = null;
    target.tvCourseStr = null;
    target.tvCourseLengthStr = null;
    target.tvWorkStr = null;
    target.viewWhite = null;
  }
}
