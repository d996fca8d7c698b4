/*
 * Fills a SimpleViewHolderForNotice's six view fields from its item view and clears them again.
 * inject looks each id up in source and fails, naming the field in its message, if the id is
 * missing; ll_root is cast to RelativeLayout and last_divider kept as a plain View. reset sets
 * every field to null.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.edu.study.commune.R;

public class ArticleListInterMediary$SimpleViewHolderForNotice$$ViewInjector {
  /**
   * Called from the holder constructor via ButterKnife.inject, so the item layout must contain all
   * six ids.
   */
  public static void inject(ButterKnife.Finder finder, final ArticleListInterMediary.SimpleViewHolderForNotice target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTittle'");
    target.mTvTittle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.last_divider, "field 'mLastDivider'");
    target.mLastDivider = view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mRlRoot'");
    target.mRlRoot = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'mTvSubTitle'");
    target.mTvSubTitle = (TextView) view;
  }

  public static void reset(ArticleListInterMediary.SimpleViewHolderForNotice target) {
    target.mTvTittle = null;
    target.mIvImg = null;
    target.mTvTime = null;
    target.mLastDivider = null;
    target.mRlRoot = null;
    target.mTvSubTitle = null;
  }
}
