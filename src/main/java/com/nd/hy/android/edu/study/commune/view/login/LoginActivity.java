/*
 * Runs the login screen: it collects an account and password, checks that the account exists,
 * signs in to the backend, signs in to the chat service, and then opens the main screen. Text
 * watchers keep the login button enabled only while both fields hold text, tracked in the
 * IsAccount and IsPassword flags. A login click runs checkUsername, doLogin, remoteUserInfo,
 * loginChat and finally invokeToMain, each step starting the next from its success callback. Every
 * failure after showLoading calls hideLoading to unlock the inputs, and failures after the backend
 * sign-in also log that session out. showLoading and hideLoading find the dialog fragment by tag,
 * so the shown dialog can still be reached after the field is replaced.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.commons.view.util.BasicUiUtils;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.MyBuddyInfoEntryMap;
import com.nd.hy.android.commune.data.model.ProjectInfo;
import com.nd.hy.android.commune.data.model.SimpleUser;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.dao.UserDao;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.dialog.LoadingNoCancleDialogFragment;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;
import com.nd.hy.android.hermes.frame.base.PageManager;

import java.util.List;

import rx.functions.Action1;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fragment tag of the loading dialog. showLoading and hideLoading both look the fragment up
     * under this tag instead of relying only on mDialogFragment.
     */
    private static final String LOGIN_LOADING_DIALOG_FRAGMENT = "loginDialogFragment";
    /**
     * The annotated fields below must stay non-private, because the generated injector assigns
     * them directly.
     */
    @InjectView(R.id.area)
    ResizeLayout mResizeLayout;

    @InjectView(R.id.sv_content)
    ScrollView mScrollView;

    @InjectView(R.id.simple_header)
    SimpleHeader mHeader;

    @InjectView(R.id.cet_login_password)
    CustomEditText mPassword;

    @InjectView(R.id.cet_login_idcard)
    CustomEditText mAccount;

    @InjectView(R.id.forget_password)
    TextView forgetPasswordTextView;

    @InjectView(R.id.btn_login_login)
    Button mBtnLogin;

    private int REGISTER_INFO_LOADER_ID = genLoaderId();

    /**
     * These flags record whether the account and password fields hold text. bindListener sets
     * their first values and the text watchers keep them current. The login button is enabled only
     * when both are true.
     */
    boolean IsAccount = false;
    boolean IsPassword = false;

    /**
     * The inner edit texts and clear icons of the two custom inputs, cached by bindView so that
     * showLoading and hideLoading can toggle them together.
     */
    private View mPasswordContentView;
    private View mPasswordDeleteView;
    private View mAccountContentView;
    private View mAccountDeleteView;
    private ProjectInfo mProjectInfo;
    private boolean isFromStudy;
    /**
     * Set only by onBackPressed. It makes finish play the slide-down exit animation.
     */
    private boolean isSigleProject;
    /**
     * Built on the first shrink of the layout and then reused for later resizes.
     */
    private ResizeChangeStateHandler mHandler;
    //进度等待
    private LoadingNoCancleDialogFragment mDialogFragment;


    /**
     * Besides returning the screen's layout, this sets the slide-up transition used when the
     * screen enters.
     */
    @Override
    protected int getLayoutId() {
        overridePendingTransition(R.anim.slide_up, R.anim.slide_no_anim);
        return R.layout.activity_login;
    }

    /**
     * Order matters here: bindListener attaches listeners to the content and delete views that
     * bindView caches, so calling it first would hit null fields. The soft keyboard starts hidden.
     */
    @Override
    protected void afterCreate(Bundle bundle) {
        mPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        initHeader();
        bindView();
        bindListener();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Caches the inner views, blocks long-press copy on the password, limits both inputs to 39
     * characters and fills in the last account used.
     */
    private void bindView() {
        mAccountContentView = mAccount.getEditText();
        mAccountDeleteView = mAccount.findViewById(R.id.iv_cet_icon);

        mPasswordContentView = mPassword.getEditText();
        mPasswordDeleteView = mPassword.findViewById(R.id.iv_cet_icon);

        EditText accountContent = mAccount.getEditText();
        EditText passWordContent = mPassword.getEditText();

        passWordContent.setLongClickable(false); // 禁止长按复制粘贴
        passWordContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(39)});
        accountContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(39)});

        if (Config.NO_DIGITS) {
            mPassword.resetDigits(null);
        }

        // A stored account is restored with the cursor at its end. For an 11-character account the
        // selection is set to 11.
        String lastAccount = AuthProvider.INSTANCE.getLastUserAccount();
        if (!TextUtils.isEmpty(lastAccount)) {
            mAccount.setText(lastAccount);
            mAccount.getEditText().setSelection(lastAccount.length());

        }
    }

    /**
     * Locks the button, both inputs and their clear icons, then shows the loading dialog. A
     * fragment already registered under the tag is reused, and show is skipped when it is already
     * added, so repeated calls do not stack dialogs.
     */
    private void showLoading() {
        mBtnLogin.setEnabled(false);
        mPasswordContentView.setEnabled(false);
        mPasswordDeleteView.setEnabled(false);
        mAccountContentView.setEnabled(false);
        mAccountDeleteView.setEnabled(false);
        FragmentManager manager = getSupportFragmentManager();
        mDialogFragment = (LoadingNoCancleDialogFragment) manager.findFragmentByTag(LOGIN_LOADING_DIALOG_FRAGMENT);
        if (mDialogFragment == null) {
            mDialogFragment = LoadingNoCancleDialogFragment.newInstance();
        }

        if (mDialogFragment != null && !mDialogFragment.isAdded()) {
            mDialogFragment.show(manager, LOGIN_LOADING_DIALOG_FRAGMENT);
        }

        // Any exception from setCancelable is only logged, so the login flow continues even if the
        // dialog cannot be made non-cancelable.
        try {
            mDialogFragment.setCancelable(false);
        } catch (Exception e) {
            Ln.e(e);
        }

    }

    /**
     * Both side views of the header use this activity as their click listener, and onClick tells
     * them apart by view id.
     */
    private void initHeader() {
        mHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        mHeader.setCenterText(this.getResources().getString(R.string.login));
        mHeader.bindRightView(0, "注册", this);

    }

    /**
     * Sets the first button state from any text already filled in, then installs listeners that
     * keep it current. For example, a restored account with an empty password sets IsAccount only,
     * so the button starts disabled.
     */
    private void bindListener() {
        // 不允许用户复制粘贴操作
        mPassword.setLongClickable(false);
        forgetPasswordTextView.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mResizeLayout.registerResizeListener(mResizeListener);

        if (!TextUtils.isEmpty(mAccount.getContentText())) {
            IsAccount = true;
        }

        if (!TextUtils.isEmpty(mPassword.getContentText())) {
            IsPassword = true;
        }
        if (IsAccount && IsPassword) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }

        // The clear icon hides when the account field loses focus. On gaining focus it shows only
        // if the field holds text, and a focused empty field leaves it as it was.
        mAccountContentView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mAccountDeleteView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(mAccount.getContentText())) {
                mAccountDeleteView.setVisibility(View.VISIBLE);
            }

        });


        // 设置修改事件监听 当内容不为空了 登陆按钮显示
        ((EditText) mAccountContentView).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            // s holds the whole new text after each edit. Non-empty text sets the flag and enables
            // the button only if the password flag is also set. Empty text clears the flag and
            // disables the button.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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


            // Mirrors the account watcher: the button turns on only when the account flag is also
            // set, and clearing the password always turns it off.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        // Applies the same focus rule to the password's clear icon as the account field uses.
        mPasswordContentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mPasswordDeleteView.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(mPassword.getContentText())) {
                    mPasswordDeleteView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides the soft keyboard whenever the screen stops, including when registration, password
     * recovery or the main screen opens on top of it.
     */
    @Override
    protected void onStop() {
        BasicUiUtils.hiddenKeyboard(LoginActivity.class, this, this);
        super.onStop();
    }

    /**
     * Rapid repeat clicks are dropped by FastClickUtils before any dispatch.
     */
    @Override
    public void onClick(View view) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_header_right:
                ContainerActivity.start(this, MenuFragmentTag.RegisterFragment, null);
                break;
            case R.id.btn_login_login:
                BasicUiUtils.hiddenKeyboard(LoginActivity.class, this, this);
                // Hides the keyboard and moves focus to the password input before validating. If a
                // field is empty, checkInput then moves focus to that field.
                mPassword.setFocusable(true);
                mPassword.setFocusableInTouchMode(true);
                mPassword.requestFocus();
                mPassword.requestFocusFromTouch();
                checkUsername();
                break;
            case R.id.forget_password:
                ContainerActivity.start(this, MenuFragmentTag.forgetPassword, null);
                break;
            case R.id.tv_header_left:
                onBackPressed();
                break;
            default:
                break;
        }

    }

    /**
     * Returns true only when both fields are non-empty. The account is checked first, so with both
     * empty only the missing-account message shows and the account field takes focus.
     */
    private boolean checkInput() {

        boolean res = false;

        String account = mAccount.getContentText();
        String password = mPassword.getContentText();


        if (TextUtils.isEmpty(account)) {
            showMessage(R.string.login_input_tip_no_acount);
            mAccount.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            showMessage(R.string.login_input_tip_no_pwd);
            mPassword.getEditText().requestFocus();
        } else {
            res = true;
        }
        return res;

    }


    private void remoteProjects() {
        invokeToMain();
    }

    private void jump2MyProjects() {

        ContainerActivity.start(this, MenuFragmentTag.MineProjectFragment, null);

    }

    /**
     * Fetches the profile for the name AuthProvider now holds and hands it to loginChat. If that
     * fetch fails, the error text is shown, the inputs are unlocked and the backend session is
     * logged out.
     */
    private void remoteUserInfo() {
        bind(getDataLayer().getUserService().getMyBuddyList(0, 0)).subscribe(new Action1<MyBuddyInfoEntryMap>() {
                                                                                 @Override
                                                                                 public void call(MyBuddyInfoEntryMap myBuddyInfoEntryMap) {

                                                                                 }
                                                                             }, new Action1<Throwable>() {
                                                                                 @Override
                                                                                 public void call(Throwable throwable) {

                                                                                 }
                                                                             }

        );

        bind(getDataLayer().getUserService().getUserInfo(AuthProvider.INSTANCE.getUserName(), null, null)).
                subscribe(new Action1<User>() {
                              @Override
                              public void call(User user) {
                                  Ln.d("loginChat:" + user.getUsername());
                                  ChatHelper.getInstance().setCurrentUserName(user.getUsername());
                                  loginChat(user);
                              }
                          }, new Action1<Throwable>() {
                              @Override
                              public void call(Throwable throwable) {
                                  showMessage(throwable.getMessage());
                                  hideLoading();
                                  AuthProvider.INSTANCE.logout();
                              }
                          }

                );
    }


    //--------------------------------------------------------------------------------------环信登录---------------------------------------------------------------------
    public void loginChat(User user) {
        //初始化数据库
        initSimpleUserDb();


        // A user without a username cannot sign in to chat, so this else branch fails the whole
        // login and logs the backend session out.
        if (user != null && !StringUtil.isBlank(user.getUsername())) {

            final String account = user.getUsername();
            // The chat password is derived, not typed: the username is lowercased, a fixed suffix
            // is appended and the result is hashed with MD5. Accounts that differ only in letter
            // case therefore get the same chat password.
            String password = account.toLowerCase() + "_CHAT_PASSWORD_SUFFIX";
            password =  MD5.toMd5(password);
            Log.i("我开始怀疑你了", "用户" + account);
            // login works asynchronously, and its result arrives through the callback methods
            // below.
            EMChatManager.getInstance().login(account, password, new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    Log.i("我开始怀疑你了", "登录成功");
                    ChatHelper.getInstance().setCurrentUserName(account);
                    ChatHelper.getInstance().registerGroupAndContactListener();
                    // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                    // ** manually load all local groups and conversations in case we are auto login
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();

                    //设置登录人的昵称
                    String nickNmae = user.getScreenName();

                    // A blank screen name falls back to the username, which was checked as
                    // non-blank above, so the nickname sent to chat is never blank.
                    if (StringUtil.isBlank(nickNmae)) {

                        nickNmae = user.getUsername();
                    }

                    // 更新当前用户的nickname
                    boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(nickNmae);
                    if (!updatenick) {
                        Log.e("LoginActivity", "update current user nick fail");
                    }
                    // 更新用户用户信息
                    ChatHelper.getInstance().getUserProfileManager().setCurrentUserInfo(nickNmae, user.getAccountPhotoUrl());
                    //跳入页面
                    runOnUiThread(new Runnable() {
                        // Hiding the dialog and starting the main screen touch views and
                        // activities, so the callback posts them to the UI thread.
                        public void run() {
                            hideLoading();
                            invokeToMain();
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(final int code, final String message) {
                    // Shows the failure on the UI thread, unlocks the inputs and logs out the
                    // backend session that succeeded earlier.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.i("我开始怀疑你了", "登录失败" + code + message);
                            showMessage(R.string.Login_failed);
                            //解锁控件
                            hideLoading();
                            //注销
                            AuthProvider.INSTANCE.logout();
                        }
                    });
                }
            });
        } else {
            Log.i("我开始怀疑你了", "用户我来了");
            showMessage("登录失败");
            //解锁控件
            hideLoading();
            //注销
            AuthProvider.INSTANCE.logout();
        }

    }

    /**
     * 填充user数据库
     */
    private void initSimpleUserDb() {
        // Copies locally stored users into UserHelp's user map, keyed by lowercased username, and
        // groups into its class map, keyed by chat group id. Entries with blank keys are skipped.
        // Any exception is only logged, so chat login still goes ahead.
        try {
            List<SimpleUser> simpleUserList = UserDao.getSimpeUser();
            if (simpleUserList != null && simpleUserList.size() > 0) {
                for (SimpleUser simpleUser : simpleUserList) {
                    //避免获取到用户名为空的人
                    if (!StringUtil.isBlank(simpleUser.getUsername())) {
                        // Because the key is lowercased, names such as "Alice" and "alice" share
                        // one key.
                        UserHelp.getmAllUsers().put(simpleUser.getUsername().toLowerCase(), simpleUser);
                    }
                }
            }
            List<ClusterForMobile> clusterForMobiles = UserDao.getClusterForMobiles();
            if (clusterForMobiles != null && clusterForMobiles.size() > 0) {
                for (ClusterForMobile clusterForMobile : clusterForMobiles) {
                    if (!StringUtil.isBlank(clusterForMobile.getChatGroupId())) {
                        UserHelp.getmAllClass().put(clusterForMobile.getChatGroupId(), clusterForMobile);
                    }
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    //--------------------------------------------------------------------------------------环信登录---------------------------------------------------------------------


    private void invokeToMain() {
        showMessage(R.string.login_success);
        goMain();
    }

    private void goMain() {
        // PageManager is asked to destroy pages except LoginActivity. This screen then starts
        // MainActivity before finishing itself.
        PageManager.INSTANCE.destroyExcept(LoginActivity.class);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * The slide-down exit animation plays only after onBackPressed has set isSigleProject.
     * Finishing after a successful login leaves the transition as it is.
     */
    @Override
    public void finish() {
        super.finish();
        if (isSigleProject) {
            overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_down);
        }
    }

    /**
     * Leaving by back, or through the header's left view, logs out any session started here. The
     * flag is set before super so that the finish reached from there sees it.
     */
    @Override
    public void onBackPressed() {
        isSigleProject = true;
        AuthProvider.INSTANCE.logout();
        super.onBackPressed();

    }

    /**
     * 检查用户名
     */
    private void checkUsername() {

        // Looks the typed account up first so that an unknown name gets its own message. The login
        // is then sent with the username the server returned, which need not match the typed text.
        if (checkInput()) {
            showLoading();
            String account = mAccount.getContentText();
            String password = mPassword.getContentText();

            bind(getDataLayer().getUserService().getUserInfo(account, false, 0L)).subscribe(new Action1<User>() {
                                                                                                        @Override
                                                                                                        public void call(User user) {
                                                                                                            if (user != null && StringUtil.isNotBlank(user.getUsername())) {
                                                                                                                //用户存在
                                                                                                                doLogin(user.getUsername(), password);
                                                                                                                Log.i("登录了", "进来了");
                                                                                                            } else {
                                                                                                                hideLoading();
                                                                                                                showMessage(R.string.username_not_exist);
                                                                                                            }

                                                                                                        }
                                                                                                    }, new Action1<Throwable>() {
                                                                                                        @Override
                                                                                                        public void call(Throwable throwable) {
                                                                                                            hideLoading();
                                                                                                            // A BizException with code 0 is shown as a network
                                                                                                            // error, and any other code as an unknown username.
                                                                                                            // Any other throwable is shown as a generic login
                                                                                                            // failure.
                                                                                                            if (throwable instanceof BizException) {
                                                                                                                BizException be = (BizException) throwable;
                                                                                                                if (be.getCode() == 0) {
                                                                                                                    showMessage(R.string.net_err_hint);
                                                                                                                } else {
                                                                                                                    showMessage(R.string.username_not_exist);
                                                                                                                }
                                                                                                            } else {
                                                                                                                showMessage(R.string.Login_failed);
                                                                                                            }

                                                                                                        }
                                                                                                    }
            );
        }
    }

    /**
     * 进行登录
     *
     * @param account  账号
     * @param password 密码
     */
    private void doLogin(final String account, final String password) {

        // On success the loading dialog stays up while remoteUserInfo continues the chain. A
        // refused login or an error unlocks the inputs and puts the server's hint or the exception
        // message into the retry text.
        bind(getDataLayer().getUserService().userLogin(account, password))

                .subscribe(loginResult -> {

                    if (loginResult.isSuccess()) {
                        Log.i("登录了", "登录了");
                        remoteUserInfo();
                    } else {
                        Log.i("登录了", "失败了");
                        hideLoading();
                        showMessage(String.format(this.getString(R.string.login_fail_and_retry), loginResult.getHintMessage()));
                    }


                }, throwable -> {
                    Log.i("登录了", "出异常");
                    hideLoading();
                    showMessage(String.format(this.getString(R.string.login_fail_and_retry), throwable.getMessage()));
                });
    }

    /**
     * Only a loss of height posts message 0 to the handler, which is built with the scroll view
     * and the account input. For example, h 500 with oldH 800 posts a message, while 800 after 500
     * does nothing.
     */
    private ResizeLayout.OnResizeListener mResizeListener = new ResizeLayout.OnResizeListener() {
        @Override
        public void onResizeDo(int w, int h, int oldW, int oldH) {
            if (h < oldH) {

                if (mHandler == null) {
                    mHandler = new ResizeChangeStateHandler(mScrollView,mAccount);
                }
                mHandler.sendEmptyMessage(0);

            }
        }
    };

    /**
     * Undoes showLoading: it re-enables the button, inputs and clear icons and dismisses the
     * tagged dialog if it is added. Nothing runs when mBtnLogin is null, and any exception is only
     * logged.
     */
    private void hideLoading() {
        try {
            if (mBtnLogin != null) {
                mBtnLogin.setEnabled(true);
                mPasswordContentView.setEnabled(true);
                mPasswordDeleteView.setEnabled(true);
                mAccountContentView.setEnabled(true);
                mAccountDeleteView.setEnabled(true);
                mDialogFragment = (LoadingNoCancleDialogFragment) getSupportFragmentManager().findFragmentByTag(LOGIN_LOADING_DIALOG_FRAGMENT);
                if (mDialogFragment == null) {
                    mDialogFragment = LoadingNoCancleDialogFragment.newInstance();
                }
                if (mDialogFragment != null && mDialogFragment.isAdded()) {
                    mDialogFragment.dismiss();
                }
            }

        } catch (Exception e) {
            Ln.e(e);
        }

    }
}
