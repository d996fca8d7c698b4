/*
 * Binds the views of LearningFragment's layout to its fields. inject looks up each id in source
 * through the finder and casts the view to the field's type. reset nulls the same eleven fields,
 * so the fragment keeps no view references after it. inject has to run once the layout exists and
 * before any of these fields are read.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import android.view.View;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class LearningFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here with an error
   * naming the quoted field, not later with a null field. Each cast assumes the layout declares
   * that id with the matching widget class; a different class throws ClassCastException at this
   * point.
   */
  public static void inject(ButterKnife.Finder finder, final LearningFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl_study, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_study, "field 'recyclerView'");
    target.recyclerView = (com.nd.hy.android.edu.study.commune.view.widget.PinnedHeaderRecyclerView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.frg_header, "field 'mFrgHeader'");
    target.mFrgHeader = (com.nd.hy.android.commons.ui.SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.ll_project_empty_tip, "field 'mLlProjectEmptyTip'");
    target.mLlProjectEmptyTip = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.login_studycard, "field 'LoginAnduserStudyCardTextView'");
    target.LoginAnduserStudyCardTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_project_tip, "field 'mTvProjectTip'");
    target.mTvProjectTip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_project_tip, "field 'mIvProjectTip'");
    target.mIvProjectTip = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.register_choose_project, "field 'register_choose_project_TextView'");
    target.register_choose_project_TextView = (android.widget.TextView) view;
  }

  /**
   * Undoes inject field by field. Afterwards every injected field is null, so code that runs
   * later, such as delayed or asynchronous callbacks, must test these fields before touching them.
   */
  public static void reset(LearningFragment target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mFrgHeader = null;
    target.mLlProjectEmptyTip = null;
    target.LoginAnduserStudyCardTextView = null;
    target.mTvProjectTip = null;
    target.mIvProjectTip = null;
    target.register_choose_project_TextView = null;
  }
}
