/*
 * Binds the lesson status row's text and image fields from their views by id, and reset clears
 * both fields back to null.
 */
package com.nd.hy.android.edu.study.commune.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class LessonStatusAdapter$LessonStatusHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LessonStatusAdapter.LessonStatusHolder target, Object source) {
    View view;
    // findRequiredView takes the field description used when the view is absent.
    view = finder.findRequiredView(source, R.id.tv_lesson_status, "field 'tvLessonStatus'");
    target.tvLessonStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = (ImageView) view;
  }

  public static void reset(LessonStatusAdapter.LessonStatusHolder target) {
    target.tvLessonStatus = null;
    target.ivStatus = null;
  }
}
