/*
 * Copies the views of an inflated settings layout into the matching fields of a SettingFragment,
 * then clears those fields again. inject is called while the fragment's views are being set up,
 * and it fills the same eleven fields that reset later sets back to null.
 * SettingFragment.onDestroyView reaches reset through ButterKnife.reset(this), so the fragment
 * drops its references to views that have been destroyed.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.SwitchView;

/**
 * Injector for com.nd.hy.android.edu.study.commune.view.setting.SettingFragment
 */
public class SettingFragment$$ViewInjector {
  /**
   * Each lookup searches source for one id and casts the result to the field's type. The quoted
   * text names the field, so if a required id is missing from the layout, the failure says which
   * field could not be bound.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.setting.SettingFragment target, Object source) {
    View view;
	  view = finder.findRequiredView(source, R.id.simple_header, "field 'mSimpleHeader'");
		target.mSimpleHeader = (SimpleHeader)(view);
		view = finder.findRequiredView(source, R.id.sh_allowed_mobile, "field 'mShAllowedMobile'");
		target.mShAllowedMobile = (SwitchView)(view);
		view = finder.findRequiredView(source, R.id.setting_tv_cache_size, "field 'mTvCacheSize'");
		target.mTvCacheSize = (TextView)(view);
		view = finder.findRequiredView(source, R.id.ll_clear_cache, "field 'mLlClearCache'");
		target.mLlClearCache = (LinearLayout)(view);
		view = finder.findRequiredView(source, R.id.setting_line1, "field 'mLine1'");
		target.mLine1 = (View)(view);
		view = finder.findRequiredView(source, R.id.rl_change_pwd, "field 'mVChangePwd'");
		target.mVChangePwd = (View)(view);
		view = finder.findRequiredView(source, R.id.setting_tv_change_pwd, "field 'mTvChangePwd'");
		target.mTvChangePwd = (TextView)(view);
		view = finder.findRequiredView(source, R.id.setting_tv_about_us, "field 'mTvAboutUs'");
		target.mTvAboutUs = (TextView)(view);
		view = finder.findRequiredView(source, R.id.setting_tv_logout, "field 'mTvLogout'");
		target.mTvLogout = (TextView)(view);
		view = finder.findRequiredView(source, R.id.setting_exit_line1, "field 'mLineExit1'");
		target.mLineExit1 = (View)(view);
		view = finder.findRequiredView(source, R.id.setting_exit_line2, "field 'mLineExit2'");
		target.mLineExit2 = (View)(view);
  }

  /**
   * Clears exactly the fields that inject set, in the same order. After this call any view access
   * from the fragment would hit null, so it must come after the views are no longer used.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.setting.SettingFragment target) {
    target.mSimpleHeader = null;
		target.mShAllowedMobile = null;
		target.mTvCacheSize = null;
		target.mLlClearCache = null;
		target.mLine1 = null;
		target.mVChangePwd = null;
		target.mTvChangePwd = null;
		target.mTvAboutUs = null;
		target.mTvLogout = null;
		target.mLineExit1 = null;
		target.mLineExit2 = null;
  }
}
