/*
 * Binds the seven views of IntroduceFragment's layout to its fields and clears them. inject finds
 * each id in source through the Finder, casts the view to the field's type and assigns it, naming
 * the field in each lookup so a missing view is reported against it. reset nulls the same seven
 * fields, which IntroduceFragment's delayed hideLoading checks before touching the views.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class IntroduceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.study.IntroduceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTeacher, "field 'tvTeacher'");
    target.tvTeacher = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction'");
    target.tvIntroduction = (TextView) view;
  }

  /**
   * Must clear the same fields that inject sets.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.study.IntroduceFragment target) {
    target.tvTitle = null;
    target.tvTeacher = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mRlEmpty = null;
    target.llTop = null;
    target.tvIntroduction = null;
  }
}
