/*
 * Screen where the user sets a new password and posts it to the server. Two password inputs enable
 * the submit button only while both hold text; the IsAccount and IsPassword flags are shared
 * between the first check in bindListener and the text watchers to decide this. On submit the
 * values are checked for length and equality, then the MD5 of the new password is sent with the
 * token and phone number taken from the launching intent. afterCreate creates the HTTP client,
 * then sets up the header, views and listeners in that order. A success code closes the screen and
 * opens the login screen, and onDestroy unbinds views and cancels pending requests.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;

import org.apache.http.Header;
import org.json.JSONObject;

public class updatePasswordActivity extends BaseActivity implements
        View.OnClickListener {

    private Context context;
    @InjectView(R.id.update_top)
    View mFrgHeader;
    @InjectView(R.id.update_password_login)
    CustomEditText newPassword;
    @InjectView(R.id.update_password_cardpassword)
    CustomEditText confirmPassword;
    @InjectView(R.id.update_password_useCard)
    Button mBtnLogin;

    /**
     * Built lazily in afterCreate and set back to null in onDestroy after its requests are
     * cancelled.
     */
    private AsyncHttpClient client = null;
    // 内容编辑布局
    @InjectView(R.id.user_card)
    ResizeLayout mResizeLayout;
    @InjectView(R.id.update_password_content)
    ScrollView mScrollView;
    /**
     * Inner edit text and clear icon of each CustomEditText, stored by bindView for use by the
     * listeners.
     */
    private View mAccountContentView, mPasswordContentView;
    private View mAccountDeleteView, mPasswordDeleteView;

    /**
     * True while the new password field has text; the button is enabled only when this and
     * IsPassword are both true.
     */
    boolean IsAccount = false;
    // 验证密码
    boolean IsPassword = false;

    /**
     * Created on the first layout shrink and reused for every later one.
     */
    private ResizeChangeStateHandler mHandler;

    public static ForgetPasswordFragment newInstance() {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_password_layout_layout;
    }

    @Override
    protected void afterCreate(Bundle savedState) {
        if (client == null) {
            client = new AsyncHttpClient();
            // The timeout is in milliseconds, so requests give up after 20 seconds.
            client.setTimeout(20000);
        }
        context = this;
        initHeader();
        // bindView must run before bindListener, because the listeners are attached to the views
        // that bindView stores.
        bindView();
        bindListener();
    }

    /**
     * 设置头部
     */
    private void initHeader() {
        // Clicks on the back view reach onClick, which finishes the screen.
        final View backView = mFrgHeader.findViewById(R.id.normal_back);
        backView.setOnClickListener(this);

        TextView title = (TextView) mFrgHeader
                .findViewById(R.id.title_text_id);
        title.setText("找回密码");
    }

    private void bindView() {
        // 用户输入新密码和确认密码
        mAccountContentView = newPassword.getEditText();
        mAccountDeleteView = newPassword
                .findViewById(R.id.iv_cet_icon);
        mPasswordContentView = confirmPassword.getEditText();
        mPasswordDeleteView = confirmPassword
                .findViewById(R.id.iv_cet_icon);

        // 密码控件不支持长按复制
        newPassword.getEditText().setLongClickable(false);
        confirmPassword.getEditText().setLongClickable(false);
    }

    private void bindListener() {
        // 用户控件不支持长按复制
        newPassword.setLongClickable(false);

        mBtnLogin.setOnClickListener(this);
        mResizeLayout.registerResizeListener(mResizeListener);

        //两项都已有内容时按钮才可点
        if (!TextUtils.isEmpty(newPassword.getContentText())) {
            IsAccount = true;
        }
        if (!TextUtils.isEmpty(confirmPassword.getContentText())) {
            IsPassword = true;

        }

        // Covers text that is already present at binding time, since the watchers below only react
        // to later edits.
        if (IsAccount && IsPassword) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }

        // 监听焦点，焦点发生改变时要处理的事件
        mAccountContentView.setOnFocusChangeListener((v, hasFocus) -> {
            // Losing focus always hides the clear icon; gaining focus shows it only if the field
            // has text, and otherwise leaves it hidden.
            if (!hasFocus) {
                mAccountDeleteView.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(newPassword.getContentText())) {
                    mAccountDeleteView.setVisibility(View.VISIBLE);
                }
            }
        });
        ((EditText) mAccountContentView).addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing the first character while the confirm field has text enables
                // the button; deleting the last character disables it whatever the other field
                // holds.
                if (s.length() > 0) {
                    IsAccount = true;
                    if (IsPassword) {
                        mBtnLogin.setEnabled(true);
                    }
                } else {
                    IsAccount = false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((EditText) mPasswordContentView).addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the new password watcher, with the roles of the two flags swapped.
                if (s.length() > 0) {
                    IsPassword = true;
                    if (IsAccount) {
                        mBtnLogin.setEnabled(true);
                    }
                } else {
                    IsPassword = false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPasswordContentView
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            mPasswordDeleteView.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(confirmPassword
                                    .getContentText())) {
                                mPasswordDeleteView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back view and the submit button are registered with this listener; any other id
        // is ignored.
        switch (v.getId()) {
            case R.id.normal_back://返回
                finish();
                break;
            case R.id.update_password_useCard://提交
                judge();
                break;
            default:
                break;
        }
    }

    private void judge() {
        // Checks run in a fixed order and stop at the first failure, each showing its own toast.
        String sec = newPassword.getEditTextInput();
        String conSec = confirmPassword.getEditTextInput();
        int secLength = sec.length();
        int secconSecLength = conSec.length();
        // Example: new "abc" is rejected as shorter than four characters; "abcd" and "abce" pass
        // the length checks but differ; "abcd" and "abcd" lead to requestUpdate.
        if (sec != null && !"".equals(sec)) {
            if (secLength < 4) {
                UITOOL.showToast(context, "密码至少四位字符");
            } else if (conSec != null && !"".equals(conSec)) {
                if (secconSecLength < 4) {
                    UITOOL.showToast(context, "确认密码至少四位字符");
                } else if (!sec.equals(conSec)) {
                    UITOOL.showToast(context, "新密码和确认密码必须相同");
                } else {
                    requestUpdate(sec);
                }
            } else {
                UITOOL.showToast(context, "确认密码不能为空");
            }
        } else {
            UITOOL.showToast(context, "新密码不能为空");
        }
    }

    /**
     * 修改密码请求
     *
     * @param sec 新密码
     */
    private void requestUpdate(String sec) {
        // Both extras must be put on the intent that opened this screen; getStringExtra returns
        // null if one is missing.
        String activeToken = getIntent().getStringExtra("activeToken");
        String tele = getIntent().getStringExtra("tele");
        RequestParams params = new RequestParams();
        // Only the MD5 hash of the new password is sent, not the plain text.
        params.put("newPwd", MD5.toMd5(sec));
        params.put("activeToken", activeToken);
        params.put("mobile", tele);
        // onSuccess handles responses with a success status; onFailure handles error statuses and
        // network errors, including the 20 second timeout.
        client.post(ApiUrl.UPDATE_PASSWORD, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    String str = new String(bytes);
                    Log.i("查看是否成功", str);
                    // A body that is not JSON, or that lacks Message or Code, throws here and is
                    // only printed below, so the user sees no toast.
                    JSONObject jsonObject = new JSONObject(str);
                    String notice = jsonObject.getString("Message");
                    int code = jsonObject.getInt("Code");
                    // Code 0 means the reset worked; any other code shows the server's Message
                    // text.
                    if (code == 0) {
                        UITOOL.showToast(context, "重置密码成功");
                        // finish only marks the screen to close, so the login screen is still
                        // started below.
                        finish();
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        UITOOL.showToast(context, notice);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Same fixed message for every failure; the status and body are not used.
                UITOOL.showToast(context, "重置密码失败，请稍后重试");

            }
        });
    }

    /**
     * 软键盘出现以后计算布局
     */
    private ResizeLayout.OnResizeListener mResizeListener = new ResizeLayout.OnResizeListener() {

        @Override
        public void onResizeDo(int w, int h, int oldw, int oldh) {
            // Only a smaller height counts, for example from 1200 to 700 when the soft keyboard
            // opens; a layout that grows or keeps its height is ignored.
            if (h < oldh) {
                if (mHandler == null) {
                    // The handler receives the scroll view and the new password field; message 0
                    // is sent on each shrink.
                    mHandler = new ResizeChangeStateHandler(mScrollView, newPassword);
                }
                mHandler.sendEmptyMessage(0);
            }
        }

    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields through the injector's reset.
        ButterKnife.reset(this);
        if (null != client) {
            // Passing true also interrupts requests already running, so their callbacks do not
            // touch the destroyed screen.
            client.cancelAllRequests(true);
        }
        client = null;
    }
}
