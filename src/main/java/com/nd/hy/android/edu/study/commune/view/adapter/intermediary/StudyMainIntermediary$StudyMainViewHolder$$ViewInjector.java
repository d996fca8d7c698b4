/*
 * Binds the ten view fields of StudyMainViewHolder from a row view and clears them again. inject
 * looks up each id in source through the given Finder and casts the result into the holder, and
 * reset sets every one of those fields back to null.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.BasicDraweeView;

public class StudyMainIntermediary$StudyMainViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StudyMainIntermediary.StudyMainViewHolder target, Object source) {
    View view;
    // Every lookup uses findOptionalView, so an id missing from the inflated row layout leaves its
    // field null instead of failing, and casting that null also gives null.
    view = finder.findOptionalView(source, R.id.tv_lesson_name);
    target.tvLessonName = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_time_learned);
    target.tvTimeLearned = (TextView) view;
    view = finder.findOptionalView(source, R.id.rl_lesson);
    target.rlLesson = (RelativeLayout) view;
    view = finder.findOptionalView(source, R.id.ll_content);
    target.llCourse = (LinearLayout) view;
    view = finder.findOptionalView(source, R.id.iv_image);
    target.sdvCourse = (BasicDraweeView) view;
    view = finder.findOptionalView(source, R.id.tv_course_name);
    target.tvCourseName = (TextView) view;
    view = finder.findOptionalView(source, R.id.progressbar);
    target.pbCourse = (ProgressBar) view;
    view = finder.findOptionalView(source, R.id.tv_percent);
    target.tvPercent = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_course_detail);
    target.tvCourseDetail = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_study_main_pinned_header);
    target.tvPinnedHeader = (TextView) view;
  }

  /**
   * Clears the same ten fields that inject sets, dropping the holder's references to the row's
   * views.
   */
  public static void reset(StudyMainIntermediary.StudyMainViewHolder target) {
    target.tvLessonName = null;
    target.tvTimeLearned = null;
    target.rlLesson = null;
    target.llCourse = null;
    target.sdvCourse = null;
    target.tvCourseName = null;
    target.pbCourse = null;
    target.tvPercent = null;
    target.tvCourseDetail = null;
    target.tvPinnedHeader = null;
  }
}
