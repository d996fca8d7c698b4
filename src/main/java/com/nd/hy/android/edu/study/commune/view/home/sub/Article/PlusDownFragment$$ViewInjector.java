/*
 * Binds the fragment's twelve annotated view fields to views found by id, and clears them again,
 * so the fragment can use them between view creation and destruction. inject must run before any
 * field is read, and reset pairs with it when the view goes away.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.MTextView;

public class PlusDownFragment$$ViewInjector {
  /**
   * Looks up each id in source through the finder and casts the view to the field's declared type.
   * A required lookup that finds nothing fails with the quoted field name, and a view of another
   * class fails at the cast, so the layout must hold all twelve ids.
   */
  public static void inject(ButterKnife.Finder finder, final PlusDownFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (MTextView) view;
    view = finder.findRequiredView(source, R.id.tv_size, "field 'mTvSize'");
    target.mTvSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_start, "field 'mBtStart'");
    target.mBtStart = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_explain, "field 'mTvExplain'");
    target.mTvExplain = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_start, "field 'mLlStart'");
    target.mLlStart = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.iv_operation, "field 'mIvOperation'");
    target.mIvOperation = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'mRlProgress'");
    target.mRlProgress = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_progress_size, "field 'mTvProgressSize'");
    target.mTvProgressSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_all_progress, "field 'mRlAllProgress'");
    target.mRlAllProgress = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.frg_header, "field 'mFrgHeader'");
    target.mFrgHeader = (SimpleHeader) view;
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no views once its hierarchy is gone;
   * the fragment's show methods test mLlStart for null to notice this state.
   */
  public static void reset(PlusDownFragment target) {
    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvSize = null;
    target.mBtStart = null;
    target.mTvExplain = null;
    target.mLlStart = null;
    target.mProgress = null;
    target.mIvOperation = null;
    target.mRlProgress = null;
    target.mTvProgressSize = null;
    target.mRlAllProgress = null;
    target.mFrgHeader = null;
  }
}
