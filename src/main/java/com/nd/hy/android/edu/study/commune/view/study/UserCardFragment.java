/*
 * Shows a form for a learning card number and its password, and posts them to the server to bind
 * the card to the logged-in user. afterCreate creates one AsyncHttpClient, sets up the header,
 * takes the inner edit text and clear icon out of each CustomEditText, and attaches listeners. Two
 * flags, IsAccount and IsPassword, track whether each field holds text, and the submit button is
 * enabled only while both are set. A click goes through juege, which checks the input and calls
 * requestSubmit. Every path that ends without success enables the button again.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.view.util.BasicUiUtils;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.login.ResizeChangeStateHandler;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 学习卡绑定
 */
public class UserCardFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Created in afterCreate with a 20-second timeout and used by requestSubmit. onDestroy cancels
     * its requests and sets it to null.
     */
    private AsyncHttpClient client;
    @InjectView(R.id.bind_Card_header)
    SimpleHeader mFrgHeader;
    @InjectView(R.id.login_bind_cardpassword)
    CustomEditText mPassword;
    @InjectView(R.id.cet_login_bindcard)
    CustomEditText mAccount;
    @InjectView(R.id.btn_login_useCard)
    Button mBtnLogin;
    @InjectView(R.id.user_card)
    ResizeLayout mResizeLayout;
    @InjectView(R.id.user_card_content)
    ScrollView mScrollView;


    /**
     * Filled in bindView. The content views are the inner EditTexts of the two CustomEditTexts,
     * and the delete views are their iv_cet_icon children, whose visibility the focus listeners
     * switch.
     */
    private View mAccountContentView;
    private View mAccountDeleteView;
    private View mPasswordContentView;
    private View mPasswordDeleteView;
    /**
     * Say whether the account and password fields hold text. bindListener sets them from the
     * starting contents, the text watchers keep them current, and together they decide whether
     * mBtnLogin is enabled.
     */
    boolean IsAccount = false;
    boolean IsPassword = false;

    private ResizeChangeStateHandler mHandler;
    /**
     * Reacts only when the height shrinks. For example, oldh 1200 and h 700 give change 500 and
     * send message 0, while a growing or equal height does nothing.
     */
    private ResizeLayout.OnResizeListener mResizeListener = new ResizeLayout.OnResizeListener() {
        /**
         *  键盘刚开始弹起 的时候算一次 键盘隐藏时候也算一次
         */
        @Override
        public void onResizeDo(int w, int h, int oldw, int oldh) {
            // 高度变小说明键盘弹起
            int change = oldh - h;
            if (change > 0) {
                // The handler is built on the first shrink and reused for later ones.
                if (mHandler == null) {
                    mHandler = new ResizeChangeStateHandler(mScrollView, mAccount);
                }
                mHandler.sendEmptyMessage(0);
            }
        }
    };

    public static UserCardFragment newInstance(){
       return new UserCardFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_card;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20000); // 设置链接超时
        }
        // bindView must fill the content and delete views before bindListener attaches listeners
        // to them.
        initHeader();
        bindView();
        bindListener();

    }

    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.bind_card));
        // Passing this as the listener sends the back icon's clicks to onClick, where the
        // tv_header_left case finishes the activity.
        mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    private void bindView() {
        mAccountContentView=mAccount.getEditText();
        mAccountDeleteView=mAccount.findViewById(R.id.iv_cet_icon);
        mPasswordContentView=mPassword.getEditText();
        mPasswordDeleteView=mPassword.findViewById(R.id.iv_cet_icon);
        mAccount.getEditText();
        mPassword.getEditText().setLongClickable(false);
    }


    private void bindListener() {
        mPassword.setLongClickable(false);
        mBtnLogin.setOnClickListener(this);
        mResizeLayout.registerResizeListener(mResizeListener);
        // Sets the flags from any text already present, so the button starts enabled only when
        // both fields are non-empty.
        if (!TextUtils.isEmpty(mAccount.getContentText())) {
            IsAccount=true;
        }
        if (!TextUtils.isEmpty(mPassword.getContentText())) {
            IsPassword=true;
        }
        if (IsAccount && IsPassword) {
            mBtnLogin.setEnabled(true);
        }else{
            mBtnLogin.setEnabled(false);
        }
        mAccountContentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus hides the clear icon. Gaining focus shows it only if the account
                // has text, and otherwise leaves it as it was.
                if (!b) {
                    mAccountDeleteView.setVisibility(View.GONE);
                }else{//单一，就是根据是否获得焦点，且有文本才显示delet
                    if (!TextUtils.isEmpty(mAccount.getContentText())) {
                        mAccountDeleteView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        EditText contentView = (EditText) mAccountContentView;
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A non-empty account enables the button only if the password is also filled.
                // Emptying the field always disables the button.
                if (charSequence.length()>0) {
                    IsAccount=true;
                    if (IsPassword) {
                        mBtnLogin.setEnabled(true);
                    }
                }else{
                    IsAccount=false;
                    mBtnLogin.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        EditText contentView2= (EditText) mPasswordContentView;
        contentView2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as the account watcher, with the two fields swapped.
                if (charSequence.length()>0) {
                    IsPassword=true;
                    if (IsAccount) {
                        mBtnLogin.setEnabled(true);
                    }
                }else{
                    IsPassword=false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mPasswordContentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b){
                    mPasswordDeleteView.setVisibility(View.GONE);
                }else {
                    if (!TextUtils.isEmpty(mPassword.getContentText())) {
                        mPasswordDeleteView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()) {
            // Back: finishes the host activity when attached; while detached, the click does
            // nothing.
            case R.id.tv_header_left:
                // 后退
                if (getActivity() != null) {
                    getActivity().finish();
                    mBtnLogin.setEnabled(true);
                }
                break;
            case R.id.btn_login_useCard: {
                juege();
            }
            break;
            default:
                break;
        }

    }
    /**
     * Hides the keyboard on every click, then ignores the click if FastClickUtils counts it as a
     * fast repeat. Otherwise it disables the button before reading the inputs, so a second submit
     * cannot start. If either input is null or empty, it enables the button again and shows a
     * toast, checking the card number first.
     */
    private void juege() {

        BasicUiUtils.hiddenKeyboard(UserCardFragment.class, getActivity(), getActivity());
        if (!FastClickUtils.isFastDoubleClick()) {

            mBtnLogin.setEnabled(false);
            String cardNum = mAccount.getEditTextInput();
            String cardSec = mPassword.getEditTextInput();
            if (cardNum != null && !"".equals(cardNum)) {
                if (cardSec != null && !"".equals(cardSec)) {
                    // The button stays disabled until a response or failure callback enables it
                    // again.
                    requestSubmit(cardNum, cardSec);
                } else {
                    mBtnLogin.setEnabled(true);
                    UITOOL.showToast(getActivity(), "密码不能为空");
                }
            } else {
                mBtnLogin.setEnabled(true);
                UITOOL.showToast(getActivity(), "学习卡不能为空");
            }
        }
    }

    /**
     * Sends the card number and password as form fields of a POST to ApiUrl.UseLearningCard. The
     * MASUSS value of the current login is sent as a cookie.
     */
    private void requestSubmit(String cardNum, String cardSec) {

        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams params = new RequestParams();
        params.put("cardNo",cardNum);
        params.put("cardPwd",cardSec);

        // addHeader stores these headers on the shared client itself, not only on this one
        // request.
        client.addHeader("Cookie","MASUSS="+masuss);
        client.addHeader("User-Agent","ableskyapp,android");
        client.addHeader("Referer","http://studyapp.example/login.do");

        // Expects a JSON body with a string Message and an integer Code, where Code 0 means the
        // card was bound.
        client.post(ApiUrl.UseLearningCard, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decodes the body with the platform default charset. Malformed JSON, a
                    // missing key or a null body throws into the catch, which only enables the
                    // button again and shows no message.
                    String result = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(result);
                    String notice = jsonObject.getString("Message");
                    int code=jsonObject.getInt("Code");

                    if (code==0) {
                        mBtnLogin.setEnabled(true);
                        // The fragment may have been detached while the request ran, so the toast
                        // and finish are skipped when there is no activity.
                        if (getActivity() != null) {
                            UITOOL.showToast(getActivity(), "学习卡绑定成功");
                            getActivity().finish();
                        }
                    } else {
                        mBtnLogin.setEnabled(true);
                        // For any non-zero Code, the server's Message text is shown as the toast.
                        UITOOL.showToast(getActivity(), notice);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mBtnLogin.setEnabled(true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // HTTP or network errors only enable the button again, without a message.
                mBtnLogin.setEnabled(true);
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six injected views through the view injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBtnLogin is null-checked because onDestroyView has already reset it.
        // cancelAllRequests(true) may interrupt a submit that is still running.
        if (client != null) {
            BasicUiUtils.hiddenKeyboard(UserCardFragment.class, getActivity(), getActivity());
            if (mBtnLogin != null) {
                mBtnLogin.setEnabled(true);
            }
            client.cancelAllRequests(true);
        }
        client = null;
    }
}
