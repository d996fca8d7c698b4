/*
 * Binds CommunicationFragment's view fields to a layout source, and clears them again. inject
 * looks up each id with findRequiredView, which takes a field description for its error message,
 * and casts the result to the field's type. reset sets all eight fields back to null, so the
 * fragment holds no views once they are torn down.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class CommunicationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommunicationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.simple_header, "field 'mSimpleHeader'");
    target.mSimpleHeader = (SimpleHeader) view;
    
    view = finder.findRequiredView(source, R.id.tv_login_now, "field 'mTvLoginNow'");
    target.mTvLoginNow = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.sl_tab, "field 'mSlTab'");
    target.mSlTab = (SlidingTabLayout) view;
    
    view = finder.findRequiredView(source, R.id.split, "field 'mSplit'");
    target.mSplit = view;
    
    // This field is cast inline instead of going through the shared view variable, with the same
    // result.
    target.registerTextView = (TextView) finder.findRequiredView(source, R.id.comm_register_id, "field 'registerTextView'");
    
    view = finder.findRequiredView(source, R.id.main_vp, "field 'mMainVp'");
    target.mMainVp = (ViewPager) view;
    
    view = finder.findRequiredView(source, R.id.ll_no_login, "field 'mLlNoLogin'");
    target.mLlNoLogin = (LinearLayout) view;
    
    view = finder.findRequiredView(source, R.id.ll_login, "field 'mLlLogin'");
    target.mLlLogin = (LinearLayout) view;
    
  }

  /**
   * The fragment's onDestroyView calls ButterKnife.reset, which ends up here.
   */
  public static void reset(CommunicationFragment target) {
    target.mSimpleHeader = null;
    target.mTvLoginNow = null;
    target.mSlTab = null;
    target.mSplit = null;
    target.registerTextView = null;
    target.mMainVp = null;
    target.mLlNoLogin = null;
    target.mLlLogin = null;
  }
}
