/*
 * Wires the six view fields of the lesson row holder. inject resolves each id against the source
 * through the ButterKnife finder and casts it to the field's type, including a Fresco
 * SimpleDraweeView for the image. reset nulls the same six fields. findRequiredView fails when an
 * id is missing and names the field in its message, so all six ids must exist in the row layout.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.edu.study.commune.R;

public class LessonIntermediary$LessonViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, com.nd.hy.android.edu.study.commune.view.adapter.intermediary.LessonIntermediary.LessonViewHolder target, Object source)
  {
    View localView = finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'");

    target.mTvCourseName = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");

    target.mProgressbar = ((ProgressBar)localView);
    localView = finder.findRequiredView(source, R.id.tv_percent, "field 'mTvPercent'");

    target.mTvPercent = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.rl_progress, "field 'mRlProgress'");

    target.mRlProgress = ((RelativeLayout)localView);
    localView = finder.findRequiredView(source, R.id.tv_course_detail, "field 'mTvCourseDetail'");

    target.mTvCourseDetail = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");

    target.mIvImage = ((SimpleDraweeView)localView);
  }

  public static void reset(com.nd.hy.android.edu.study.commune.view.adapter.intermediary.LessonIntermediary.LessonViewHolder target)
  {
    target.mTvCourseName = null;
    target.mProgressbar = null;
    target.mTvPercent = null;
    target.mRlProgress = null;
    target.mTvCourseDetail = null;
    target.mIvImage = null;
  }
}
