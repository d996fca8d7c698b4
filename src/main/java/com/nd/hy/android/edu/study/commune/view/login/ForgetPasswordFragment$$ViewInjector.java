/*
 * Binds each view field of ForgetPasswordFragment by finding its resource id in the source through
 * the ButterKnife finder and casting the result to the field's declared widget type. reset sets
 * the same seven fields back to null. Each lookup passes a field description that the finder uses
 * in its error message when the id is absent.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;
import com.nd.hy.android.edu.study.commune.view.widget.TimeButton;

public class ForgetPasswordFragment$$ViewInjector {
  /**
   * Every lookup is required, so this must run after the layout holding all seven ids is inflated.
   * The first missing id ends the binding with an error naming that field.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.login.ForgetPasswordFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_top, "field 'mFrgHeader'");
    target.mFrgHeader = view;
    view = finder.findRequiredView(source, R.id.Verificationcode_edit, "field 'mPassword'");
    target.mPassword = (CustomEditText) view;
    view = finder.findRequiredView(source, R.id.celephone_edit, "field 'mAccount'");
    target.mAccount = (CustomEditText) view;
    view = finder.findRequiredView(source, R.id.next_button, "field 'mBtnLogin'");
    target.mBtnLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.forget_password, "field 'mResizeLayout'");
    target.mResizeLayout = (ResizeLayout) view;
    view = finder.findRequiredView(source, R.id.forgetPassword_scrollview, "field 'mScrollView'");
    target.mScrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.sendbutton, "field 'timeButton'");
    target.timeButton = (TimeButton) view;
  }

  /**
   * Clears exactly the fields that inject assigns so the fragment stops holding views. The
   * fragment reaches this through ButterKnife.reset in onDestroyView.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.login.ForgetPasswordFragment target) {
    target.mFrgHeader = null;
    target.mPassword = null;
    target.mAccount = null;
    target.mBtnLogin = null;
    target.mResizeLayout = null;
    target.mScrollView = null;
    target.timeButton = null;
  }
}
