/*
 * Lets the signed-in user change their password. afterCreate finds the views by id, limits both
 * fields to masked text of at most 12 characters, and attaches watchers that enable the header's
 * submit view only while both fields hold text. Submitting checks both fields, shows a loading
 * dialog, and sends the user name with the old and new passwords through the user service. On
 * success it shows a message, hides the dialog and calls logout; on failure it hides the dialog
 * and shows the error's message. The dialog is always looked up by a fixed tag, so showLoading and
 * hideLoading reach the same instance.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.LogoutFragment;
import com.nd.hy.android.edu.study.commune.view.dialog.LoadingDialogFragment;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.hermes.frame.base.PageManager;

/**
 * 修改密码
 */
public class ChangePwdFragment extends LogoutFragment implements View.OnClickListener {

    /**
     * Tag for adding the loading dialog to the fragment manager; showLoading and hideLoading both
     * find the dialog again by this tag.
     */
    private static final String CHANGE_PWD_LOADING_DIALOG_FRAGMENT = "changePwdLoadingDialogFragment";
    SimpleHeader mSimpleHeader;
    CustomEditText mCetOldPwd;
    CustomEditText mCetNewPwd;
    ImageButton mBtnShowPass;

    private LoadingDialogFragment mDialogFragment;
    private View mOldPwdDeleteView;
    private View mNewPwdDeleteView;
    private View mRightView;

    public static ChangePwdFragment newInstance() {
        ChangePwdFragment changePwdFragment = new ChangePwdFragment();
        return changePwdFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_pwd;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // These views are found by id here rather than by annotation, and initHeader, initData and
        // bindListener all read them, so the lookups must come first.
        mSimpleHeader = (SimpleHeader) getViewWithoutButterKnife(R.id.simple_header);
        mCetOldPwd = (CustomEditText) getViewWithoutButterKnife(R.id.cet_old_pwd);
        mCetNewPwd = (CustomEditText) getViewWithoutButterKnife(R.id.cet_new_pwd);
        mBtnShowPass = (ImageButton) getViewWithoutButterKnife(R.id.btn_show_pass);
        // initHeader assigns mRightView, which setCommitButtonStatus reads, so it runs before
        // bindListener attaches the text watchers.
        initHeader();
        initData();
        bindListener();
    }

    private void initHeader() {
        mSimpleHeader.setCenterText(getResources().getString(R.string.setting_change_pwd));
        mSimpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        mSimpleHeader.bindRightView(0, getResources().getString(R.string.btn_submit), this);
        mRightView = mSimpleHeader.getRightView();
        // Submit starts disabled; only setCommitButtonStatus enables it, once both fields hold
        // text.
        mRightView.setEnabled(false);
    }

    private void initData() {
        // Each field is set to masked text input, and a 12-character LengthFilter drops anything
        // typed or pasted past that length.
        mCetNewPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mCetNewPwd.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        mCetOldPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mCetOldPwd.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
    }

    private void bindListener() {
        mBtnShowPass.setOnClickListener(this);
        // The show-password button stays hidden until the new-password field gains focus.
        mBtnShowPass.setVisibility(View.GONE);

        // The iv_cet_icon child of each CustomEditText is treated as its delete icon, which the
        // focus listeners show or hide.
        mOldPwdDeleteView = mCetOldPwd.findViewById(R.id.iv_cet_icon);
        mCetOldPwd.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-runs the check on both fields, so the submit view's enabled state
                // keeps following their contents.
                setCommitButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gaining focus shows the delete icon only if the field already has text, while losing
        // focus always hides it.
        mCetOldPwd.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (!TextUtils.isEmpty(mCetOldPwd.getContentText())) {
                    mOldPwdDeleteView.setVisibility(View.VISIBLE);
                }
            } else {
                mOldPwdDeleteView.setVisibility(View.GONE);
            }
        });
        mNewPwdDeleteView = mCetNewPwd.findViewById(R.id.iv_cet_icon);
        mCetNewPwd.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCommitButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Unlike the old-password field, focus here also shows or hides the show-password button
        // along with the delete icon.
        mCetNewPwd.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (mBtnShowPass == null) {
                return;
            }
            if (hasFocus) {
                if (!TextUtils.isEmpty(mCetNewPwd.getContentText())) {
                    mNewPwdDeleteView.setVisibility(View.VISIBLE);
                }
                mBtnShowPass.setVisibility(View.VISIBLE);
            } else {
                mNewPwdDeleteView.setVisibility(View.GONE);
                mBtnShowPass.setVisibility(View.GONE);
            }
        });
    }

    private void setCommitButtonStatus() {
        String mOldPwd = mCetOldPwd.getEditText().getText().toString();
        String mNewPwd = mCetNewPwd.getEditText().getText().toString();
        // Only length is tested, so whitespace counts as content; a single space in each field is
        // enough to enable submit.
        if ((mOldPwd.length() > 0) && (mNewPwd.length() > 0)) {
            mRightView.setEnabled(true);
        } else {
            mRightView.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        // Any click that isFastDoubleClick reports as a rapid repeat is dropped, including submit,
        // back and the visibility toggle.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_header_right:
                    doChangePwd();
                    break;
                case R.id.btn_show_pass:
                    // The button's selected state records whether the passwords are currently
                    // visible, and each click switches both fields together between masked and
                    // visible input types.
                    if (mBtnShowPass.isSelected()) {
                        mCetNewPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mCetOldPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        mBtnShowPass.setSelected(false);
                    } else {
                        mCetNewPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mCetOldPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mBtnShowPass.setSelected(true);
                    }
                    // After the input type changes, the cursor of a non-empty new-password field
                    // is moved to the end of its text; the old-password field's cursor is not
                    // moved.
                    if (!TextUtils.isEmpty(mCetNewPwd.getContentText())) {
                        mCetNewPwd.getEditText().setSelection(mCetNewPwd.getContentText().length());
                    }
                    break;
                case R.id.tv_header_left:
                    getActivity().finish();
                    break;
            }
        }
    }

    private void doChangePwd() {
        // Each field is checked again before sending, and the old password is checked first, so
        // when both are empty only the current-password message is shown.
        String mOldPwd = mCetOldPwd.getContentText();
        String mNewPwd = mCetNewPwd.getContentText();

        if (TextUtils.isEmpty(mOldPwd)) {
            showMessage(getResources().getString(R.string.setting_current_pwd_must_not_empty));
            return;
        }
        if (TextUtils.isEmpty(mNewPwd)) {
            showMessage(getResources().getString(R.string.setting_new_pwd_must_not_empty));
            return;
        }
        doChangePwd(mOldPwd, mNewPwd);
    }

    private void doChangePwd(String oldPwd, String newPwd) {
        // The dialog opens before the request is made, and each of the two callbacks below hides
        // it.
        showLoading();
        // The request is passed through bindLifecycle before subscribing. Success shows the
        // succeed message, hides loading and then calls logout, while an error hides loading and
        // shows the throwable's message.
        bindLifecycle(getDataLayer().getUserService().changePwd(AuthProvider.INSTANCE.getUserName(), oldPwd, newPwd)).subscribe(
                baseEntry -> {
                    showMessage(getString(R.string.setting_change_pwd_succeed));
                    hideLoading();
                    logout();
                }, throwable -> {
                    hideLoading();
                    showMessage(throwable.getMessage());
                }
        );
    }

    @Override
    protected void showLoading() {
        FragmentManager fragmentManager = getFragmentManager();
        // An existing dialog found under the tag is reused, and a new instance is made only when
        // none exists. It is shown only if it is not yet added, so repeated calls do not add a
        // second dialog.
        mDialogFragment = (LoadingDialogFragment) fragmentManager.findFragmentByTag(CHANGE_PWD_LOADING_DIALOG_FRAGMENT);
        if (mDialogFragment == null) {
            mDialogFragment = LoadingDialogFragment.newInstance();
        }
        if (mDialogFragment != null && !mDialogFragment.isAdded()) {
            mDialogFragment.show(fragmentManager, CHANGE_PWD_LOADING_DIALOG_FRAGMENT);
        }
    }

    @Override
    protected void hideLoading() {
        // Hiding also resolves the dialog through the tag. If none is found, a fresh instance is
        // created, but it is not added, so nothing is dismissed.
        mDialogFragment = (LoadingDialogFragment) getFragmentManager().findFragmentByTag(CHANGE_PWD_LOADING_DIALOG_FRAGMENT);
        if (mDialogFragment == null) {
            mDialogFragment = LoadingDialogFragment.newInstance();
        }
        if (mDialogFragment != null && mDialogFragment.isAdded()) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * Clears the cached login user, then calls PageManager.destroyExcept with LoginActivity. After
     * that it navigates to LoginActivity and finishes the current page.
     */
    private void cleanUserCacheAndJump() {
        // 清除用户信息缓存
        UserLoginCacheWrapper.INSTANCE.cleanLoginUserCache();
        // 跳转到登录页面
        PageManager.INSTANCE.destroyExcept(LoginActivity.class);
        nav().to(LoginActivity.class).thenFinish().go();
    }

}
