/*
 * Binds BaseCatalogTypeDialog's recycler, root layout and two close views from the given source,
 * and clears all four in reset.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class BaseCatalogTypeDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseCatalogTypeDialog target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when an id is missing, so the bound
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.rcy_view, "field 'mRcyView'");
    target.mRcyView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_close_1, "field 'mViewClose1'");
    // The close views are stored as plain View, so no cast is applied.
    target.mViewClose1 = view;
    view = finder.findRequiredView(source, R.id.view_close_2, "field 'mViewClose2'");
    target.mViewClose2 = view;
  }

  public static void reset(BaseCatalogTypeDialog target) {
    target.mRcyView = null;
    target.mLlRoot = null;
    target.mViewClose1 = null;
    target.mViewClose2 = null;
  }
}
