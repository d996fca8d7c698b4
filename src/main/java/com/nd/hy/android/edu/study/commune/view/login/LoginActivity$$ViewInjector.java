/*
 * Binds the login screen's seven view fields to views found by resource id, and clears them again.
 * inject casts each found view to the field's declared type and stores it on the target. reset
 * sets the same seven fields back to null, so after reset any use of them needs another inject.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose last argument names the field for the error
   * raised when the id is missing from the source's view tree. A view of another type fails at the
   * cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.login.LoginActivity target, Object source) {
	View view;
    view = finder.findRequiredView(source, R.id.area, "field 'mResizeLayout'");
    target.mResizeLayout = (ResizeLayout)(view);
	view = finder.findRequiredView(source, R.id.sv_content, "field 'mScrollView'");
    target.mScrollView = (ScrollView)(view);
	view = finder.findRequiredView(source, R.id.simple_header, "field 'mHeader'");
    target.mHeader = (SimpleHeader)(view);
	view = finder.findRequiredView(source, R.id.cet_login_password, "field 'mPassword'");
    target.mPassword = (CustomEditText)(view);
	view = finder.findRequiredView(source, R.id.cet_login_idcard, "field 'mAccount'");
    target.mAccount = (CustomEditText)(view);
	view = finder.findRequiredView(source, R.id.forget_password, "field 'forgetPasswordTextView'");
    target.forgetPasswordTextView = (TextView)(view);
	view = finder.findRequiredView(source, R.id.btn_login_login, "field 'mBtnLogin'");
    target.mBtnLogin = (Button)(view);
  }
  public static void reset(com.nd.hy.android.edu.study.commune.view.login.LoginActivity target) {
    target.mResizeLayout = null;
    target.mScrollView = null;
    target.mHeader = null;
    target.mPassword = null;
    target.mAccount = null;
    target.forgetPasswordTextView = null;
    target.mBtnLogin = null;
  }
}
