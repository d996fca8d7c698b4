/*
 * Binds the views of the other-person info screen to the fragment's fields and clears them again.
 * inject looks up each of nine layout ids in source and casts the result into the matching field
 * of target. reset sets the same nine fields back to null. Call inject once the layout exists and
 * reset when the views go away, so the fragment holds no views past their life.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

// Generated code from Butterknife. Do not modify!
public class OtherPerosonalInfoFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose description string names the field in the
   * error ButterKnife raises when an id is absent; a view of the wrong type fails at the cast with
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.home.OtherPerosonalInfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
    target.simpleHeader = (SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'simpleDraweeView'");
    target.simpleDraweeView = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_screen_name, "field 'tvScreenName'");
    target.tvScreenName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_work_unit, "field 'tvWorkUnit'");
    target.tvWorkUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
  }

  public static void reset(com.nd.hy.android.edu.study.commune.view.home.OtherPerosonalInfoFragment target) {
    target.simpleHeader = null;
    target.simpleDraweeView = null;
    target.tvUserName = null;
    target.tvScreenName = null;
    target.tvPhoneNumber = null;
    target.tvWorkUnit = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mRlEmpty = null;
  }
}
