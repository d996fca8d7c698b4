/*
 * Binds the five views of a course selection row to the fields of
 * CourseSelectionIntermediary.LessonViewHolder, and reset clears them again.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.BasicDraweeView;

public class CourseSelectionIntermediary$LessonViewHolder$$ViewInjector {
    /**
     * Each lookup fails with the quoted field text if the id is missing. Each cast fails if the
     * view's class differs.
     */
    public static void inject(ButterKnife.Finder finder, final CourseSelectionIntermediary.LessonViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'");
        target.mTvCourseName = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
        target.mIvImage = (BasicDraweeView) view;
        view = finder.findRequiredView(source, R.id.tv_course_detail, "field 'mTvCourseDetail'");
        target.mTvCourseDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_course_selection, "field 'mIvCourseSelection'");
        target.mIvCourseSelection = (ImageView) view;
        // The ll_content id is cast to RelativeLayout, so that view in the layout must be a
        // RelativeLayout.
        view = finder.findRequiredView(source, R.id.ll_content, "field 'mRlContent'");
        target.mRlContent = (RelativeLayout) view;
    }

    /**
     * Drops the holder's references to all five views.
     */
    public static void reset(CourseSelectionIntermediary.LessonViewHolder target) {
        target.mTvCourseName = null;
        target.mIvImage = null;
        target.mTvCourseDetail = null;
        target.mIvCourseSelection = null;
        target.mRlContent = null;
    }
}
