/*
 * Binds the group header's name text, arrow image and divider view to
 * StudyPortfolioAdapter.GroupHolder by resource id, and reset clears those three fields.
 */
package com.nd.hy.android.edu.study.commune.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class StudyPortfolioAdapter$GroupHolder$$ViewInjector {
  /**
   * Throws through findRequiredView if any of the three ids is missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final StudyPortfolioAdapter.GroupHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group, "field 'tvGroup'");
    target.tvGroup = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
    target.divider = view;
  }

  public static void reset(StudyPortfolioAdapter.GroupHolder target) {
    target.tvGroup = null;
    target.ivArrow = null;
    target.divider = null;
  }
}
