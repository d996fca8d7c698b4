/*
 * Binds the ten views of the CourseSelectionFragment layout to that fragment's fields through
 * ButterKnife's Finder. It also clears those fields again, so inject and reset are meant to be
 * used as a pair.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class CourseSelectionFragment$$ViewInjector {
  /**
   * Each findRequiredView call looks up one id in the source and casts the result to the field's
   * type. The quoted field name is the description used when the required view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.study.CourseSelectionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_header, "field 'mFrgHeader'");
    target.mFrgHeader = (SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.sl_tab, "field 'mSlTab'");
    target.mSlTab = (SlidingTabLayout) view;
    view = finder.findRequiredView(source, R.id.main_vp, "field 'mMainVp'");
    target.mMainVp = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.rl_course_selection_info, "field 'mRlCourseSelectInfo'");
    target.mRlCourseSelectInfo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm'");
    target.mTvConfirm = (TextView) view;
    // The empty-state container vg_empty_container is bound to mRlEmpty as a RelativeLayout, so
    // the layout must declare it with that type for the cast to succeed.
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_course_time, "field 'mTvCourseTime'");
    target.mTvCourseTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'");
    target.mPbLoading = (CircularProgressBar) view;
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no view references after reset.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.study.CourseSelectionFragment target) {
    target.mFrgHeader = null;
    target.mSlTab = null;
    target.mMainVp = null;
    target.mRlCourseSelectInfo = null;
    target.mTvConfirm = null;
    target.mRlEmpty = null;
    target.mTvEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvCourseTime = null;
    target.mPbLoading = null;
  }
}
