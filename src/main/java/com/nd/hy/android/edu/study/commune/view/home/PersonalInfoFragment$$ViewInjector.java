/*
 * Connects the seven views of the current user's info screen to the fragment's fields. inject
 * finds each layout id in source through findRequiredView and casts it to the field's type, and
 * reset nulls the same seven fields. The fragment calls ButterKnife.reset from onDestroyView, so
 * inject has to run again for a new view before any field is used.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

// Generated code from Butterknife. Do not modify!
public class PersonalInfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.home.PersonalInfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
    target.simpleHeader = (SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.rl_photo, "field 'mRlPhoto'");
    target.mRlPhoto = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'");
    target.mTvPhoneNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_work_unit, "field 'mTvWorkUnit'");
    target.mTvWorkUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_screen_name, "field 'mTvScreenName'");
    target.mTvScreenName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'mIvUser'");
    target.mIvUser = (SimpleDraweeView) view;
  }

  /**
   * Only drops the field references; code that runs after this, such as a delayed callback, sees
   * null fields.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.home.PersonalInfoFragment target) {
    target.simpleHeader = null;
    target.mRlPhoto = null;
    target.mTvPhoneNumber = null;
    target.mTvWorkUnit = null;
    target.mTvUserName = null;
    target.mTvScreenName = null;
    target.mIvUser = null;
  }
}
