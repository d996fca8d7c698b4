/*
 * Binds the fragment's two layout views to its fields and clears them again: inject looks each id
 * up in the given source and fails if it is absent, and reset nulls both fields.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class ArticleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ArticleFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_atr_list, "field 'mRvAtrList'");
    target.mRvAtrList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) view;
  }

  /**
   * Runs through ButterKnife.reset from onDestroyView, dropping both view references.
   */
  public static void reset(ArticleFragment target) {
    target.mRvAtrList = null;
    target.mSwipeRefresh = null;
  }
}
