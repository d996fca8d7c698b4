/*
 * Binds the four about-screen views onto an AboutUsFragment by finding each one by id in the
 * source and casting it to its field's type. reset sets the same four fields back to null, so they
 * must match the fields inject assigns.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class AboutUsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.setting.AboutUsFragment target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, instead of
    // handing back null, so a layout without one of these ids stops injection here.
    view = finder.findRequiredView(source, R.id.simple_header, "field 'mSimpleHeader'");
    target.mSimpleHeader = (SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
    target.mIvLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'mTvAppName'");
    target.mTvAppName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = (TextView) view;
  }

  public static void reset(com.nd.hy.android.edu.study.commune.view.setting.AboutUsFragment target) {
    target.mSimpleHeader = null;
    target.mIvLogo = null;
    target.mTvAppName = null;
    target.mTvVersion = null;
  }
}
