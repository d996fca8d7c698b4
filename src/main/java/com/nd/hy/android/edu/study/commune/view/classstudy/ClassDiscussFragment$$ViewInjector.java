/*
 * Binds the six views of ClassDiscussFragment's layout to its fields by id and clears them again.
 * inject looks up each id through the ButterKnife finder on the given source and casts it to the
 * field's type. reset nulls the same six fields, so any fragment code that runs later has to
 * null-check them.
 */
package com.nd.hy.android.edu.study.commune.view.classstudy;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class ClassDiscussFragment$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from source, and the string names the field in
   * that error. A view of another type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final ClassDiscussFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
    target.simpleHeader = (SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.srl_content, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
  }

  /**
   * Nulls exactly the fields inject set, so the views can be released while the fragment object
   * lives on.
   */
  public static void reset(ClassDiscussFragment target) {
    target.simpleHeader = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
  }
}
