/*
 * Looks up the ll_type and tv_type views of a catalog row and stores them in CatalogTypeItem's
 * fields; reset sets both fields back to null. CatalogTypeItem.onBindViews reaches inject through
 * ButterKnife.inject.
 */
package com.nd.hy.android.edu.study.commune.view.catalogtype;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class CatalogTypeItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CatalogTypeItem target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row, and the text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.ll_type, "field 'mLlType'");
    target.mLlType = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = (TextView) view;
  }

  public static void reset(CatalogTypeItem target) {
    target.mLlType = null;
    target.mTvType = null;
  }
}
