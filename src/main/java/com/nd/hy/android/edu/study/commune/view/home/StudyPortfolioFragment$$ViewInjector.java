/*
 * Binds StudyPortfolioFragment's view fields to views found by id and clears them again. inject
 * looks up each view in source and casts it to its field's type, and reset nulls the same five
 * fields, after which the fragment can no longer reach those views through them.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.pinnedexpandable.PinnedHeaderExpandableListView;

public class StudyPortfolioFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout without one of these ids makes the finder throw, citing
   * the field description given as the last argument.
   */
  public static void inject(ButterKnife.Finder finder, final StudyPortfolioFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
    target.simpleHeader = (SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (PinnedHeaderExpandableListView) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
  }

  public static void reset(StudyPortfolioFragment target) {
    target.simpleHeader = null;
    target.listView = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mRlEmpty = null;
  }
}
