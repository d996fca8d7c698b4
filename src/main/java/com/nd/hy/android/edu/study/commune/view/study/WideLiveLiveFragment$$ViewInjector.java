/*
 * Binds the four view fields of WideLiveLiveFragment by id through the ButterKnife finder, and
 * nulls them in reset. mSplit stays a plain View and needs no cast. Each lookup fails with the
 * quoted field description when the id is missing from the layout.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class WideLiveLiveFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, WideLiveLiveFragment target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.frg_header, "field 'mFrgHeader'");
    target.mFrgHeader = ((SimpleHeader)view);
    view = finder.findRequiredView(source, R.id.sl_tab, "field 'mSlTab'");
    target.mSlTab = ((SlidingTabLayout)view);
    view = finder.findRequiredView(source, R.id.main_vp, "field 'mMainVp'");
    target.mMainVp = ((ViewPager)view);
    view = finder.findRequiredView(source, R.id.split, "field 'mSplit'");
    target.mSplit = view;
  }

  public static void reset(WideLiveLiveFragment target)
  {
    target.mFrgHeader = null;
    target.mSlTab = null;
    target.mMainVp = null;
    target.mSplit = null;
  }
}
