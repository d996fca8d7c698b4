/*
 * Binds the views of ClassDiscussDetailFragment's layout to its fields, and clears them again.
 * inject looks up ten ids through the ButterKnife finder on the given source and casts each view
 * to its field's type. reset nulls the same ten fields, so the fragment holds no views once its
 * layout is gone.
 */
package com.nd.hy.android.edu.study.commune.view.classstudy;

import android.view.View;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class ClassDiscussDetailFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted field description goes
   * into the error message. Each cast must match the widget type in the layout, or a
   * ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.classstudy.ClassDiscussDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
    target.simpleHeader = (com.nd.hy.android.commons.ui.SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.srl_content, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise'");
    target.tvPraise = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_praise, "field 'rlPraise'");
    target.rlPraise = (android.widget.RelativeLayout) view;
  }

  /**
   * Nulls exactly the fields inject set, so the fragment's null checks on mTvEmpty,
   * mPbEmptyLoader, mRlEmpty, tvComment and swipeRefreshLayout then see the views as gone.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.classstudy.ClassDiscussDetailFragment target) {
    target.simpleHeader = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.tvComment = null;
    target.tvPraise = null;
    target.rlComment = null;
    target.rlPraise = null;
  }
}
