/*
 * Base for home sub-pages: it calls the onShow hook once the host activity is created and leaves
 * onShow and onHide empty for subclasses. Subclasses must supply a title. It also offers a visitor
 * prompt whose confirm button opens the login screen.
 */
package com.nd.hy.android.edu.study.commune.view.home.base;

import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;

public abstract class AbsSubFragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onShow();
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public abstract CharSequence getTitle();

    public void showLoginDialog() {
        // The dialog is built on the first call and reused after that, so repeated prompts show
        // the same instance.
        if (mLoginDialog == null)
            mLoginDialog = new MyConfirmDialog(getContext(), getResources().getString(R.string.visitor_login_msg), getResources().getString(R.string.login), new MyConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    goLogin();
                }
            });
        mLoginDialog.show();
    }

    private void goLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    private MyConfirmDialog mLoginDialog;
}
