/*
 * Connects TalkDetailFragment's ten view fields to views in its layout, and later clears them.
 * inject looks up each id in source through the finder, casts the view to the field's type and
 * stores it. reset sets the same fields to null, so any code that runs after reset must check them
 * for null.
 */
package com.nd.hy.android.edu.study.commune.view.talk;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class TalkDetailFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field name in its message if
   * the id is absent. A view of a different type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final TalkDetailFragment target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise'");
    target.tvPraise = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_praise, "field 'rlPraise'");
    target.rlPraise = (RelativeLayout) view;
  }

  /**
   * Clears exactly the fields that inject set so the views can be released. The fragment's other
   * fields, such as talkView and footerView, are left untouched.
   */
  public static void reset(TalkDetailFragment target) {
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
