/*
 * Collects a name, mobile number, SMS verification code and password for registration and sends
 * them to the server. Four flags, one per field, record whether that field has text; text watchers
 * update them and enable the register button only while all four are set. The send-code button
 * checks the number and issues a GET with a timestamp and a token derived from it, while the
 * register button runs ordered field checks and then POSTs the data with the password hashed. A
 * resize listener scrolls the form when the keyboard shrinks the layout, and tear-down broadcasts,
 * finishes the activity and cancels pending requests.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;
import com.nd.hy.android.edu.study.commune.view.widget.TimeButton;

import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back view, the send-code button and the register button,
 * and dispatches on view id in onClick.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener
{

    @InjectView(R.id.register_top)
    LinearLayout mFrgHeader;

    @InjectView(R.id.register_name_edit)
    CustomEditText name_edit;

    @InjectView(R.id.register_celephone_edit)
    CustomEditText telephone_edit;

    @InjectView(R.id.register_verificationcode_edit)
    CustomEditText verificationcode_edit;

    @InjectView(R.id.register_password_cardpassword)
    CustomEditText password_edit;

    @InjectView(R.id.register_sendbutton)
    TimeButton timeButton;

    @InjectView(R.id.btn_login_register)
    Button mBtnLogin;

    @InjectView(R.id.register_id)
    ResizeLayout mResizeLayout;    //监听软键盘弹出事件的内容

    @InjectView(R.id.register_content)
    ScrollView mScrollView;        //可滑动布局

    /**
     * Created lazily on the first keyboard-driven shrink of the layout and then reused for every
     * later one.
     */
    private ResizeChangeStateHandler mHandler;

    private View nameContentView; //文本输入框的内容view
    private View nameDeleteView;  //文本删除的按钮

    private View teleContentView; //文本输入框的内容view
    private View teleDeleteView;  //文本删除的按钮

    private View verificationcodeView; //文本输入框的内容view
    private View verificationcodeDeleteView;  //文本删除的按钮

    private View passwordView; //文本输入框的内容view
    private View passwordDeleteView;  //文本删除的按钮

    /**
     * One flag per input field, true while that field has text; each watcher sets its own flag and
     * reads the other three to decide the register button state.
     */
    boolean IsName = false;
    boolean IsTele = false;
    boolean IsVcode = false;
    boolean IsPassword = false;

    //针对网络请求
    private AsyncHttpClient client;

    public static RegisterFragment newInstance()
    {
        return new RegisterFragment();
    }

    protected int getLayoutId()
    {
        return R.layout.register_layout;
    }

    /**
     * Order matters here: bindView must run before bindListener, because the listeners are
     * attached to the inner views that bindView looks up.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        Log.i("我查看一下", "afterCreate");
        // The null check keeps an existing client if afterCreate runs again; onDestroy sets it
        // back to null so a later creation builds a fresh one with the 20000 ms timeout.
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20 * 1000);
        }

        // Hands the saved state to the countdown button before configuring it with the before and
        // after labels and a length of 60 * 1000 = 60000 ms.
        timeButton.onCreate(savedInstanceState);
        timeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000);
        timeButton.setOnClickListener(this);

        //初始化头部
        initHeader();

        bindView();

        bindListener();
    }

    private void initHeader()
    {
        // The back view sits inside the header layout, so it is looked up there and routed to this
        // fragment's onClick.
        View backView = mFrgHeader.findViewById(R.id.normal_back);
        backView.setOnClickListener(this);
    }

    //绑定view
    private void bindView()
    {
        // Each CustomEditText supplies its inner EditText, which gets the text watcher and focus
        // listener, and its iv_cet_icon child, which serves as that field's delete button.
        nameContentView = name_edit.getEditText();
        nameDeleteView = name_edit.findViewById(R.id.iv_cet_icon);

        teleContentView = telephone_edit.getEditText();
        teleDeleteView = telephone_edit.findViewById(R.id.iv_cet_icon);

        verificationcodeView = verificationcode_edit.getEditText();
        verificationcodeDeleteView = verificationcode_edit.findViewById(R.id.iv_cet_icon);

        passwordView = password_edit.getEditText();
        passwordDeleteView = password_edit.findViewById(R.id.iv_cet_icon);

        name_edit.getEditText();
        // Long-press is turned off on the phone field's inner EditText here and on the wrapper
        // view in bindListener.
        telephone_edit.getEditText().setLongClickable(false);
    }

    /**
     * 绑定监听事件
     */
    private void bindListener()
    {
        telephone_edit.setLongClickable(false);
        mBtnLogin.setOnClickListener(this);

        mResizeLayout.registerResizeListener(mResizeListener);

        // Seeds the flags from any text already present, so the button state matches prefilled or
        // restored content before the user types anything.
        if (!TextUtils.isEmpty(name_edit.getContentText())) {
            IsName = true;
        }
        if (!TextUtils.isEmpty(telephone_edit.getContentText())) {
            IsTele = true;
        }
        if (!TextUtils.isEmpty(verificationcode_edit.getContentText())) {
            IsVcode = true;
        }
        if (!TextUtils.isEmpty(password_edit.getContentText())) {
            IsPassword = true;
        }
        if (IsName && IsTele && IsVcode && IsPassword) {
            mBtnLogin.setEnabled(true);
        }
        else {
            mBtnLogin.setEnabled(false);
        }

        //注册文本改变事件
        ((EditText) nameContentView).addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                // Example: with the phone, code and password flags already true, typing the first
                // name character enables the button; deleting the last character disables it
                // whatever the other flags are.
                if (s.length() > 0) {
                    IsName = true;
                    if (IsTele && IsVcode && IsPassword) {
                        mBtnLogin.setEnabled(true);
                    }
                }
                else {
                    IsName = false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        //注册文本改变事件
        ((EditText) teleContentView).addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                // Same rule as the name watcher: a non-empty phone field enables the button only
                // if name, code and password are also filled, and an empty one always disables it.
                if (s.length() > 0) {
                    IsTele = true;
                    if (IsName && IsVcode && IsPassword) {
                        mBtnLogin.setEnabled(true);
                    }
                }
                else {
                    IsTele = false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        //注册文本改变事件
        ((EditText) verificationcodeView).addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                // A non-empty code enables the button only when the other three flags are true;
                // clearing the code disables it.
                if (s.length() > 0) {
                    IsVcode = true;
                    if (IsName && IsTele && IsPassword) {
                        mBtnLogin.setEnabled(true);
                    }
                }
                else {
                    IsVcode = false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        //注册文本改变事件
        ((EditText) passwordView).addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                // The password watcher follows the same pattern, so the button is enabled only
                // once every field has at least one character.
                if (s.length() > 0) {
                    IsPassword = true;
                    if (IsName && IsTele && IsVcode) {
                        mBtnLogin.setEnabled(true);
                    }
                }
                else {
                    IsPassword = false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        //注册焦点监听事件, 控制删除按钮的显示决定
        nameContentView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // The delete icon is hidden whenever the field loses focus; on gaining focus it is
                // shown only if the field has text, otherwise its visibility is left unchanged.
                if (!hasFocus) {
                    nameDeleteView.setVisibility(View.GONE);
                }
                else if (!TextUtils.isEmpty(name_edit.getContentText())) {
                    nameDeleteView.setVisibility(View.VISIBLE);
                }
            }
        });

        //注册焦点监听事件, 控制删除按钮的显示决定
        teleContentView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // The phone, code and password fields repeat this focus rule, each with its own
                // delete view.
                if (!hasFocus) {
                    teleDeleteView.setVisibility(View.GONE);
                }
                else if (!TextUtils.isEmpty(telephone_edit.getContentText())) {
                    teleDeleteView.setVisibility(View.VISIBLE);
                }
            }
        });

        //注册焦点监听事件, 控制删除按钮的显示决定
        verificationcodeView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus) {
                    verificationcodeDeleteView.setVisibility(View.GONE);
                }
                else if (!TextUtils.isEmpty(verificationcode_edit.getContentText())) {
                    verificationcodeDeleteView.setVisibility(View.VISIBLE);
                }
            }
        });

        //注册焦点监听事件, 控制删除按钮的显示决定
        passwordView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus) {
                    passwordDeleteView.setVisibility(View.GONE);
                }
                else if (!TextUtils.isEmpty(password_edit.getContentText())) {
                    passwordDeleteView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.normal_back:
                if (getActivity() != null) {
                    // Back sends a broadcast with action "1" and finishes the hosting activity,
                    // but only while the fragment is attached; the countdown is stopped either
                    // way.
                    getActivity().sendBroadcast(new Intent("1"));
                    getActivity().finish();
                }
                if (timeButton != null) {
                    timeButton.onDestroy();
                }
                break;
            case R.id.register_sendbutton:
                // The send-code button passes the raw phone text to judgeMobileNum, which
                // validates it before any network call.
                judgeMobileNum(telephone_edit.getContentText());
                break;
            case R.id.btn_login_register:
                registerJudge();
                break;
        }
    }

    /*注册事件逻辑判断*/
    private void registerJudge()
    {
        String userNameEdit = name_edit.getEditTextInput();
        String teleEdit = telephone_edit.getEditTextInput();
        String verificationcodeEdit = verificationcode_edit.getEditTextInput();
        String password_Edit = password_edit.getEditTextInput();
        int num = password_Edit.length();

        if (userNameEdit != null && !"".equals(userNameEdit)) {
            if (teleEdit != null && !"".equals(teleEdit)) {
                if (UITOOL.isMobile(teleEdit)) {
                    if (verificationcodeEdit != null && !"".equals(verificationcodeEdit)) {
                        if (password_Edit != null && !"".equals(password_Edit)) {
                            if (num < 4) {
                                UITOOL.showToast(getActivity(), "密码至少4位字符");
                            }
                            else {
                                realRegister(userNameEdit, teleEdit, verificationcodeEdit, password_Edit);
                            }
                        }
                        else {
                            UITOOL.showToast(getActivity(), "密码不能为空");
                        }
                    }
                    else {
                        UITOOL.showToast(getActivity(), "验证码不能为空");
                    }
                }
                else {
                    UITOOL.showToast(getActivity(), "手机号格式不正确");
                }
            }
            else {
                UITOOL.showToast(getActivity(), "手机号不能为空");
            }
        }
        else {
            UITOOL.showToast(getActivity(), "用户名不能为空");
        }
    }

    /*实现注册接口*/
    private void realRegister(String name, String tele, String verificationcode, String password)
    {
        try {
            URLEncoder.encode(name, "utf-8");
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Only the MD5 hash of the password goes into the request, never the typed text.
        String MD5SEC = MD5.toMd5(password);
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", tele);
        requestParams.put("realName", name);
        requestParams.put("mobileVerifycode", verificationcode);
        requestParams.put("password", MD5SEC);

        // Asynchronous POST to the register endpoint; the result arrives later in one of the two
        // callbacks below.
        client.post(ApiUrl.REGISTER_LOOPJ, requestParams, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                try {
                    // The body is read as JSON with a "Code" and a "Message" field, where Code 0
                    // means success; a parse error or a missing key is caught and only printed, so
                    // the user sees no message.
                    String str = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(str);
                    String notice = jsonObject.getString("Message");
                    int code = jsonObject.getInt("Code");

                    // On success the toast and finish happen only if the fragment is still
                    // attached to an activity.
                    if (code == 0) {
                        if (getActivity() != null) {
                            UITOOL.showToast(getActivity(), "注册成功");
                            getActivity().finish();
                        }
                    }
                    else {
                        // A non-zero Code shows the server's Message text to the user.
                        UITOOL.showToast(getActivity(), notice);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error)
            {
                // A network or HTTP failure shows a generic retry toast, and only while the
                // fragment is attached.
                if (getActivity() != null) {
                    UITOOL.showToast(getActivity(), "注册失败，请检查网络后重试");
                }
            }
        });
    }

    /**
     * 判断手机号是否合法, 并请求验证码
     */
    public void judgeMobileNum(String mobileNum)
    {
        //手机号格式不正确弹出情况
        if (mobileNum != null && !"".equals(mobileNum)) {
            // A null or empty number gets the cannot-be-empty toast, and a number rejected by
            // UITOOL.isMobile gets the format toast; only a number passing both reaches
            // requestData.
            if (UITOOL.isMobile(mobileNum)) {
                //获取网络请求data的数据的两个参数以及网络请求接口token的计算
                String time = String.valueOf(System.currentTimeMillis());
                // The token is the MD5 of a fixed prefix followed by the current time in
                // milliseconds, and the same time string is sent as ct, so the token and ct always
                // come from one clock reading.
                String token = MD5.toMd5("YOUR_SMS_TOKEN_SALT" + time);

                requestData(mobileNum, token, time);
            }
            else {
                UITOOL.showToast(getActivity(), "手机号格式不正确");
            }
        }
        else {
            UITOOL.showToast(getActivity(), "手机号不能为空");
        }
    }

    //请求网络接口, 以获取验证码
    private void requestData(String tele, String token, String time)
    {
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", tele);
        requestParams.put("token", token);
        requestParams.put("ct", time);
        // Sends hasRegister as false along with the mobile, token and ct parameters.
        requestParams.put("hasRegister", false);

        // Asynchronous GET to the SMS endpoint, using the same client and therefore the same
        // timeout and cancellation as registration.
        client.get(ApiUrl.Send_SMS_LOOPJ, requestParams, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                try {
                    String str = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(str);
                    String notice = jsonObject.getString("Message");
                    int code = jsonObject.getInt("Code");
                    if (code == 0) {
                        // Code 0 sends a broadcast with action "0"; any other code shows the
                        // server's Message.
                        getActivity().sendBroadcast(new Intent("0"));
                    }
                    else {
                        UITOOL.showToast(getActivity(), notice);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error)
            {
                if (getActivity() != null) {
                    // Transport failure shows a retry toast if the fragment is still attached.
                    UITOOL.showToast(getActivity(), "验证码获取失败，请稍后重试");
                }
            }
        });
    }

    //滑动到所选择的editText控件的位置
    private ResizeLayout.OnResizeListener mResizeListener = new ResizeLayout.OnResizeListener()
    {
        @Override
        public void onResizeDo(int w, int h, int oldw, int oldh)
        {
            // A smaller new height means the layout shrank, for example when the keyboard opens;
            // growth or no change is ignored. Example: oldh 1200 and h 700 posts message 0, and
            // the handler scrolls to the name field.
            if (h < oldh) {
                if (mHandler == null) {
                    // The handler is bound to the name field, so it scrolls to that field
                    // whichever field has focus.
                    mHandler = new ResizeChangeStateHandler(mScrollView, name_edit);
                }
                // Posting a message runs the scroll later from the handler's message queue, not
                // inside the resize callback itself.
                mHandler.sendEmptyMessage(0);
            }
        }
    };

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the views ButterKnife injected, then broadcasts "1" and finishes the activity
        // when one is still attached.
        ButterKnife.reset(this);
        if (getActivity() != null){
            getActivity().sendBroadcast(new Intent("1"));
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (client != null) {
            // Cancels pending requests and interrupts ones in progress, so their callbacks do not
            // act on a destroyed fragment; the client is then nulled for afterCreate to rebuild.
            client.cancelAllRequests(true);
        }
        client = null;
    }
}
