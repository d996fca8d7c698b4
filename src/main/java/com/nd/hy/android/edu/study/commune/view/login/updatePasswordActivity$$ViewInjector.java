/*
 * Binds the six view fields of updatePasswordActivity to their views: inject looks up each view by
 * resource id in source and casts it to the field's type, and reset puts the same fields back to
 * null so the activity no longer holds the views.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;

public class updatePasswordActivity$$ViewInjector {
    /**
     * findRequiredView fails with an error that quotes the given field description when the id is
     * not found, so every id here must exist in the layout; each cast also fails if the view found
     * is of another class.
     */
    public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.login.updatePasswordActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.update_top, "field 'mFrgHeader'");
        target.mFrgHeader = view;
        view = finder.findRequiredView(source, R.id.update_password_login, "field 'newPassword'");
        target.newPassword = (CustomEditText) view;
        view = finder.findRequiredView(source, R.id.update_password_cardpassword, "field 'confirmPassword'");
        target.confirmPassword = (CustomEditText) view;
        view = finder.findRequiredView(source, R.id.update_password_useCard, "field 'mBtnLogin'");
        target.mBtnLogin = (Button) view;
        view = finder.findRequiredView(source, R.id.user_card, "field 'mResizeLayout'");
        target.mResizeLayout = (ResizeLayout) view;
        view = finder.findRequiredView(source, R.id.update_password_content, "field 'mScrollView'");
        target.mScrollView = (ScrollView) view;
    }

    /**
     * Must clear exactly the fields that inject sets, so a new binding above needs a matching null
     * here.
     */
    public static void reset(com.nd.hy.android.edu.study.commune.view.login.updatePasswordActivity target) {
        target.mFrgHeader = null;
        target.newPassword = null;
        target.confirmPassword = null;
        target.mBtnLogin = null;
        target.mResizeLayout = null;
        target.mScrollView = null;
    }
}
