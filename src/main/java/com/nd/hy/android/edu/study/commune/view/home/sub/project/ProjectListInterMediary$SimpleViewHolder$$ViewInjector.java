/*
 * Wires the fourteen widget fields of a project list row holder to views looked up by id in a
 * source object, and clears them again. inject must run before any code reads the fields, and
 * reset sets every field back to null so the holder no longer refers to those views.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.MTextView;

public class ProjectListInterMediary$SimpleViewHolder$$ViewInjector {
  /**
   * Each lookup is required: the finder fails if the id is absent from source, and the quoted text
   * names the field in that failure message. Each found view is then cast to the declared type of
   * its field.
   */
  public static void inject(ButterKnife.Finder finder, final ProjectListInterMediary.SimpleViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_operation, "field 'mIvOperation'");
    target.mIvOperation = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'mTvProjectName'");
    target.mTvProjectName = (TextView)view;
    view = finder.findRequiredView(source, R.id.ll_project, "field 'mLlProject'");
    target.mLlProject = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.tv_class, "field 'mTvClass'");
    target.mTvClass = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_value, "field 'mTvValue'");
    target.mTvValue = (TextView)view;
    view = finder.findRequiredView(source, R.id.ll_class, "field 'mLlClass'");
    target.mLlClass = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_time_value, "field 'mTvTimeValue'");
    target.mTvTimeValue = (TextView)view;
    view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
    target.mLlTime = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.tv_lesson, "field 'mTvLesson'");
    target.mTvLesson = (TextView)view;
    // This field and the activity value field are cast to MTextView, so the layout must use that
    // widget for these two ids or the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.tv_lesson_value, "field 'mTvLessonValue'");
    target.mTvLessonValue = (MTextView)view;
    view = finder.findRequiredView(source, R.id.tv_activity, "field 'mTvActivity'");
    target.mTvActivity = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_activity_value, "field 'mTvActivityValue'");
    target.mTvActivityValue = (MTextView)view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = (RelativeLayout)view;
  }

  /**
   * Nulls exactly the fields that inject filled; after a reset, any binding code that touches them
   * throws NullPointerException until inject runs again.
   */
  public static void reset(ProjectListInterMediary.SimpleViewHolder target) {
    target.mIvOperation = null;
    target.mTvProjectName = null;
    target.mLlProject = null;
    target.mTvClass = null;
    target.mTvValue = null;
    target.mLlClass = null;
    target.mTvTime = null;
    target.mTvTimeValue = null;
    target.mLlTime = null;
    target.mTvLesson = null;
    target.mTvLessonValue = null;
    target.mTvActivity = null;
    target.mTvActivityValue = null;
    target.mLlRoot = null;
  }
}
