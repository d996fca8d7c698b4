/*
 * Binds the ten views of the course study screen to CourseStudyActivity's fields and clears them
 * again. inject looks up each id in source through the Finder, casts the found view to the field's
 * type and assigns it. The text passed with each lookup names the field, so a missing view is
 * reported against that field. reset sets the same ten fields to null, letting the activity drop
 * its view references.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.edu.study.commune.R;

public class CourseStudyActivity$$ViewInjector {
  /**
   * source is whatever the Finder searches. Every id must be present in the inflated layout,
   * because each lookup is a required one.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.study.CourseStudyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_common, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tab_course_study, "field 'mTabs'");
    target.mTabs = (SlidingTabLayout) view;
    view = finder.findRequiredView(source, R.id.abl_course_study, "field 'mAppBar'");
    target.mAppBar = (AppBarLayout) view;
    view = finder.findRequiredView(source, R.id.vp_course_study, "field 'mViewpager'");
    target.mViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
    target.mMainContent = (CoordinatorLayout) view;
    view = finder.findRequiredView(source, R.id.ctb_course_study, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = (CollapsingToolbarLayout) view;
    view = finder.findRequiredView(source, R.id.sdv_cover, "field 'mCourseImage'");
    target.mCourseImage = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.pb_course_study_progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.rl_reply, "field 'mRlReply'");
    target.mRlReply = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_reply, "field 'mEtReply'");
    target.mEtReply = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject assigns, so a field added to inject needs a matching
   * line here.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.study.CourseStudyActivity target) {
    target.mToolbar = null;
    target.mTabs = null;
    target.mAppBar = null;
    target.mViewpager = null;
    target.mMainContent = null;
    target.mCollapsingToolbarLayout = null;
    target.mCourseImage = null;
    target.progressBar = null;
    target.mRlReply = null;
    target.mEtReply = null;
  }
}
