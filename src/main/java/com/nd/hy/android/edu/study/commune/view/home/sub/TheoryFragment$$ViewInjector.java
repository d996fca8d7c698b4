/*
 * Binds TheoryFragment's header, tab strip, pager and split-line views to its fields.
 * findRequiredView fails with an error naming the field when an id is missing, and reset nulls all
 * four fields again.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class TheoryFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, TheoryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_header, "field 'mFrgHeader'");
    target.mFrgHeader = (SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.sl_tab, "field 'mSlTab'");
    target.mSlTab = (SlidingTabLayout) view;
    view = finder.findRequiredView(source, R.id.main_vp, "field 'mMainVp'");
    target.mMainVp = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.split, "field 'mSplit'");
    // The split line is kept as a plain View, so no cast is needed and any view class in the
    // layout works.
    target.mSplit = view;
  }

  public static void reset(TheoryFragment target) {
    target.mFrgHeader = null;
    target.mSlTab = null;
    target.mMainVp = null;
    target.mSplit = null;
  }
}
