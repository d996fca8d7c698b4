/*
 * Shows one chat user's profile, looked up by the restored mUserName, and offers add-friend,
 * accept-invitation, delete-friend and start-chat actions. afterCreate loads the stored invite
 * messages, sets the initial button state, wires the clicks, shows the loading state, and then
 * fetches the user from the data layer. The success callback fills the text fields, and setView
 * picks which buttons to show from the friend flag and any pending invitation from that user. The
 * add, delete and accept actions each run in a SafeAsyncTask: onPreExecute shows a ProgressDialog,
 * call does the chat SDK and database work, and onSuccess or onException updates the screen.
 * Because the views are reset in onDestroyView, several callbacks check view fields for null
 * before using them.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.chat.module.db.InviteMessgeDao;
import com.nd.hy.android.commune.chat.module.db.UserDao;
import com.nd.hy.android.commune.chat.module.domain.InviteMessage;
import com.nd.hy.android.commune.chat.module.ui.ChatActivity;
import com.nd.hy.android.commune.chat.module.widget.EaseAlertDialog;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.ChatReadContCache;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.callback.IOnClickListener;
import com.nd.hy.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;

import java.util.List;

import rx.functions.Action1;

public class ChatPersonalInfoFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.simple_header)
    SimpleHeader mSimpleHeader;
    @InjectView(R.id.iv_user)
    SimpleDraweeView mIvUser;
    @InjectView(R.id.rl_photo)
    LinearLayout mRlPhoto;
    @InjectView(R.id.tv_screen_name)
    TextView mTvScreenName;
    @InjectView(R.id.ll_name)
    LinearLayout mLlName;
    @InjectView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @InjectView(R.id.ll_phone_number)
    LinearLayout mLlPhoneNumber;
    @InjectView(R.id.tv_work_unit)
    TextView mTvWorkUnit;
    @InjectView(R.id.ll_work_unit)
    LinearLayout mLlWorkUnit;
    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.btn_add)
    Button mBtnAdd;
    @InjectView(R.id.btn_del)
    Button mBtnDel;
    @InjectView(R.id.btn_send)
    Button mBtnSend;
    /**
     * Used only by addContact. pd is shared by delContact and acceptInvitation, and each of them
     * overwrites it in onPreExecute, so a second task started before the first ends replaces the
     * reference.
     */
    ProgressDialog progressDialog;
    /**
     * Restored under the key user_name. It is the chat account name used for the profile lookup,
     * the self checks, the invitation match and every contact operation.
     */
    @Restore("user_name")
    private String mUserName;
    private User mUser;
    ProgressDialog pd;
    /**
     * Set by setView to a pending invitation from mUserName. It stays null unless the add button
     * was given the verified_by_friend text.
     */
    InviteMessage mInviteMessage;
    private InviteMessgeDao messgeDao;
    /**
     * Loaded once in readBeinviteed and not reloaded after an invitation is accepted. setView
     * scans it for invitations from mUserName.
     */
    List<InviteMessage> msgs;
    /**
     * When true, setView and initView hide the send button, even in the friend branch that shows
     * it.
     */
    @Restore("is_from_chat")
    private boolean isFromChat;

    /**
     * Filled in acceptInvitation's onPreExecute. str3 is the prefix of the failure toast in that
     * task's onException.
     */
    String str1 = "";
    String str3 = "";


    public static ChatPersonalInfoFragment newInstance() {
        ChatPersonalInfoFragment fragment = new ChatPersonalInfoFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_personal_info;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters. readBeinviteed must run before remoteUserInfo, because the callback's
        // setView reads msgs. showLoading comes first so that the loader stays visible until the
        // callback calls hideLoading or showErr. The view-touching steps rely on the injected
        // fields already being set.
        initHeader();
        readBeinviteed();
        initView();
        bindListener();
        showLoading();
        remoteUserInfo();
    }

    /**
     * 获取验证消息
     */
    protected void readBeinviteed() {
        // messgeDao is kept for acceptInvitation's status update. The local dao below is used only
        // to read the list.
        messgeDao = new InviteMessgeDao(getContext());
        InviteMessgeDao dao = new InviteMessgeDao(getContext());
        msgs = dao.getMessagesList();
    }


    /**
     * When log in your account, you shouldn't be able to chat with yourself.
     */
    protected void initView() {

        // On the user's own profile, all three action buttons are hidden.
        if (EMChatManager.getInstance().getCurrentUser().equals(mUserName)) {
            mBtnAdd.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.GONE);
            mBtnDel.setVisibility(View.GONE);
        } else if (isFromChat) {
            mBtnSend.setVisibility(View.GONE);
        }
    }

    /**
     * @param isFriend 设置显示按钮及显示状态
     */
    protected void setView(boolean isFriend) {

        // Skips all work when the views have been reset after onDestroyView, since the network
        // callback can arrive late. The text set on mBtnAdd here decides which branch onClick
        // takes.
        if (mBtnAdd != null) {

            if (EMChatManager.getInstance().getCurrentUser().equals(mUserName)) {
                mBtnAdd.setVisibility(View.GONE);
                mBtnSend.setVisibility(View.GONE);
                mBtnDel.setVisibility(View.GONE);

            } else {

                // For a friend, the screen offers send and delete. Otherwise it offers add, with
                // the add_friend text as the default.
                if (isFriend) {
                    mBtnAdd.setVisibility(View.GONE);
                    mBtnSend.setVisibility(View.VISIBLE);
                    mBtnDel.setVisibility(View.VISIBLE);

                } else {
                    mBtnAdd.setText(getActivity().getResources().getString(R.string.add_friend));
                    mBtnSend.setVisibility(View.GONE);
                    mBtnAdd.setVisibility(View.VISIBLE);
                    mBtnDel.setVisibility(View.GONE);

                    if (msgs != null && msgs.size() > 0) {
                        // The loop has no break, so the last matching invitation wins. Example:
                        // msgs holds two invitations from "bob", the first AGREED and the second
                        // BEINVITEED. When viewing bob as a non-friend, only the second matches,
                        // so mInviteMessage is that message and the button reads
                        // verified_by_friend.
                        for (final InviteMessage msg : msgs) {
                            if (StringUtil.isNotBlank(mUserName) && mUserName.equals(msg.getFrom())
                                    && msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {
                                mBtnAdd.setVisibility(View.VISIBLE);
                                mInviteMessage = msg;
                                mBtnAdd.setText(getActivity().getResources().getString(R.string.verified_by_friend));
                            }
                        }
                    }
                }

                // Applied after the friend branch, so it overrides the VISIBLE set there.
                if (isFromChat) {
                    mBtnSend.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 同意好友请求后显示发送和删除按钮，隐藏添加按钮
     */
    private void reSetView() {
        // Called after an invitation is accepted. The null check covers the case where the views
        // were reset before the task finished.
        if (mBtnSend != null) {
            mBtnSend.setVisibility(View.VISIBLE);
            mBtnAdd.setVisibility(View.GONE);
            mBtnDel.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.wait_for_loading);
            // Clears the failure icon that showErr sets, so a retry shows only the loading text.
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void hideLoading() {
        if (getActivity() != null && mVgEmptyContainer != null) {
            // Hides the whole empty-state container, loader and text together, which reveals the
            // profile content.
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    protected void showErr() {
        if (getActivity() != null && mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            // The text becomes load_fail, a newline, then load_retry at 0.8 of the normal size.
            // onClick retries only while the text contains load_fail, so taps on the loading text
            // are ignored.
            SpannableStringBuilder builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_fail));
            builder.append("\n");
            SpannableString retryText = new SpannableString(getActivity().getResources().getString(R.string.load_retry));
            retryText.setSpan(new RelativeSizeSpan(0.8f), 0, retryText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(retryText);
            mTvEmpty.setText(builder);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
        }
    }

    /**
     * @description 远程获取从环信服务器获取数据
     */
    private void remoteUserInfo() {
        // On success, the loaded user is stored, the fields are filled, and setView gets true only
        // for a non-null user whose isFriend() is true. On failure, the throwable's message is
        // shown and the tappable error state replaces the loader.
        bindLifecycle(getDataLayer().getUserService().searchUserFromHuanxin(mUserName)).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                hideLoading();
                mUser = user;
                setDataView();
                if (user != null && user.isFriend()) {
                    setView(user.isFriend());
                } else {
                    setView(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
                showErr();
            }
        });
    }

    /**
     * @description 远程获取是否为好友
     */
    private void justIsMyFriend() {
        // Works like remoteUserInfo but updates only the buttons. A null Boolean is treated as not
        // a friend.
        bindLifecycle(getDataLayer().getUserService().justIsMyFriend(mUserName)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                hideLoading();
                if (aBoolean != null) {
                    setView(aBoolean);
                } else {
                    setView(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
                showErr();
            }
        });
    }

    private void initHeader() {
        mSimpleHeader.setCenterText(R.string.detail_personal_info);
        // This fragment is the left view's listener. The back tap is handled in onClick's
        // tv_header_left case, which finishes the activity.
        mSimpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    private void setDataView() {
        // With a null user nothing is written, so the layout's existing text stays.
        if (mUser != null) {
            showUserImage(mUser.getAccountPhotoUrl());
            mTvUserName.setText(mUser.getUsername());
            mTvScreenName.setText(mUser.getScreenName());
            mTvPhoneNumber.setText(mUser.getMobile());
            mTvWorkUnit.setText(mUser.getWorkUnit());
        }
    }

    private void bindListener() {
        mBtnAdd.setOnClickListener(this);
        mBtnDel.setOnClickListener(this);
        mTvEmpty.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
    }


    private void showUserImage(String url) {
        // A null url passes a null Uri instead of calling Uri.parse.
        mIvUser.setImageURI(url == null ? null : Uri.parse(url));
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtils reports as a fast double click are dropped entirely.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {

                case R.id.tv_empty:  //错误提示
                    // Retries only from the error state that showErr writes.
                    if (mTvEmpty.getText() != null && mTvEmpty.getText().toString().contains(getString(R.string.load_fail))) {
                        showLoading();
                        remoteUserInfo();
                    }
                    break;

                case R.id.btn_send:  //开始聊天
                    // Opens ChatActivity with mUserName as the "userId" extra, using the slide_in
                    // and slide_out transition.
                    startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", mUserName));
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    break;

                case R.id.btn_add:  //确认添加好友、确认好友请求
                    // The branch is chosen by the button's current text. After a successful add
                    // request, the text becomes wait_send_successful and the button is disabled,
                    // so neither branch matches.
                    if (getString(R.string.add_friend).equals(mBtnAdd.getText())) { //若为添加好友按钮
                        showDiakog();
                    } else if (getString(R.string.verified_by_friend).equals(mBtnAdd.getText())) { //若为确认好友按钮
                        if (mInviteMessage != null) {
                            acceptInvitation(mInviteMessage);
                        }
                    }
                    break;

                case R.id.btn_del:  //删除好友
                    // Requires the loaded user, because showDeleDialog formats its title from
                    // mUser.getScreenName().
                    if (mUser != null) {
                        showDeleDialog();
                    }
                    break;

                case R.id.tv_header_left: //返回键
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @description 添加联系人
     */
    public void showDiakog() {

        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                final String mDialogTitle = String.format(getString(R.string.sure_to_add_friend), mUser != null ? mUser.getScreenName() : mUserName);
                CommonDialogFragment mDialogFragment = CommonDialogFragment.newInstance(
                        mDialogTitle, getString(R.string.cancel), getString(R.string.add_friend));
                mDialogFragment.setOnClickListener(new IOnClickListener() {
                    @Override
                    public void onLeftBtnCallBack() {
                    }

                    @Override
                    public void onRightBtnCallBack() {
                        addContact();
                    }

                });
                return mDialogFragment;
            }
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * @description 删除好友
     */
    public void showDeleDialog() {

        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {

            @Override
            public DialogFragment build() {
                final String mDialogTitle = String.format(getString(R.string.sure_to_del_friend), mUser.getScreenName());
                CommonDialogFragment mDialogFragment = CommonDialogFragment.newInstance(
                        mDialogTitle, getString(R.string.btn_confirm), getString(R.string.cancel));
                mDialogFragment.setOnClickListener(new IOnClickListener() {
                    @Override
                    public void onLeftBtnCallBack() {
                        delContact();
                    }

                    @Override
                    public void onRightBtnCallBack() {
                    }

                });

                return mDialogFragment;
            }
        }, CommonDialogFragment.class.getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields. Async callbacks that finish after this meet null views,
        // which the guarded helpers skip.
        ButterKnife.reset(this);
    }

    public void addContact() {

        // Refuses the own account before any request is made.
        if (EMChatManager.getInstance().getCurrentUser().equals(mUserName)) {
            new EaseAlertDialog(getActivity(), R.string.not_add_myself).show();
            return;
        }

        // A user already in the contact list gets one of two messages, depending on whether the
        // name is on the blacklist, and no request is sent.
        if (ChatHelper.getInstance().getContactList().containsKey(mUserName)) {
            //提示已在好友列表中(在黑名单列表里)，无需添加
            if (EMContactManager.getInstance().getBlackListUsernames().contains(mUserName)) {
                new EaseAlertDialog(getActivity(), R.string.user_already_in_contactlist).show();
                return;
            }
            new EaseAlertDialog(getActivity(), R.string.This_user_is_already_your_friend).show();
            return;
        }

        new SafeAsyncTask<Void>() {
            @Override
            protected void onPreExecute() throws Exception {
                progressDialog = new ProgressDialog(getActivity());
                String stri = getResources().getString(R.string.Is_sending_a_request);
                progressDialog.setMessage(stri);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public Void call() throws Exception {
                doAddAction();
                return null;
            }

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showMessage(getString(R.string.send_successful));
                // Shows the pending text and disables the button, so a second request cannot be
                // sent from this screen.
                mBtnAdd.setText(getString(R.string.wait_send_successful));
                mBtnAdd.setEnabled(false);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showMessage(getString(R.string.Request_add_buddy_failure));
            }
        }.execute();
    }

    /**
     * Runs inside the task's call, off the main thread. An EaseMobException thrown here reaches
     * onException, which shows Request_add_buddy_failure.
     */
    public void doAddAction() throws EaseMobException {

        String s = getResources().getString(R.string.Add_a_friend);
        EMContactManager.getInstance().addContact(mUserName, s);
    }

    public void delContact() {

        new SafeAsyncTask<Void>() {
            @Override
            protected void onPreExecute() throws Exception {
                final String st = getResources().getString(R.string.deleting);
                pd = new ProgressDialog(getActivity());
                pd.setMessage(st);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }

            @Override
            public Void call() throws Exception {
                doDelAction();
                return null;
            }

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                // Wrapped in a try because getActivity() can be null if the fragment has detached
                // by now. The failure is logged instead of crashing. The sticky refresh_contact
                // event is posted before the activity finishes.
                try {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    //刷新联系人列表
                    EventBus.postEventSticky("refresh_contact");
                    getActivity().finish();

                } catch (Exception e) {
                    Ln.e(e);
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                final String st2 = getResources().getString(R.string.Delete_failed);
                if (pd != null) {
                    pd.dismiss();
                }
                // The user sees Delete_failed followed by the exception's message.
                showMessage(st2 + e.getMessage());
            }
        }.execute();
    }

    public void doDelAction() throws EaseMobException {

        // The remote delete runs first. If it throws, the local contact row, the in-memory contact
        // list and the stored invite messages are left untouched.
        EMContactManager.getInstance().deleteContact(mUserName);
        UserDao userDao = new UserDao(getActivity());
        userDao.deleteContact(mUserName);
        ChatHelper.getInstance().getContactList().remove(mUserName);

        InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
        inviteMessgeDao.deleteMessage(mUserName);
    }

    /**
     * agree beinvited
     *
     * @param msg
     */
    private void acceptInvitation(final InviteMessage msg) {

        new SafeAsyncTask<Void>() {
            @Override
            protected void onPreExecute() throws Exception {
                pd = new ProgressDialog(getContext());
                str1 = getContext().getResources().getString(R.string.Are_agree_with);
                str3 = getContext().getResources().getString(R.string.Agree_with_failure);
                pd.setMessage(str1);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }

            @Override
            public Void call() throws Exception {
                //调用sdk的同意方法
                EMChatManager.getInstance().acceptInvitation(msg.getFrom());
                msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
                //更新db
                ContentValues values = new ContentValues();
                // The enum's ordinal is what is stored, so reordering InviteMesageStatus constants
                // would change the meaning of rows already saved.
                values.put("status", msg.getStatus().ordinal());
                messgeDao.updateMessage(msg.getId(), values);

                return null;
            }

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                try {
                    pd.dismiss();
                    EventBus.postEventSticky("refresh_contact");
                    //红点数减一
                    ChatReadContCache.reduce(AuthProvider.INSTANCE.getUserName(), 1);

                    // The confirmation text message and reSetView run only when a chat interface
                    // is set and the invitation has no group id. In other cases the buttons keep
                    // the verified_by_friend state until the screen reloads.
                    if (ChatHelper.getInstance().getmChatInterface() != null && msg.getGroupId() == null) {
                        try {
                            EMMessage message = EMMessage.createTxtSendMessage(getContext().getResources().getString(R.string.Has_agreed_to_your_friend_request_message), msg.getFrom());
                            EMChatManager.getInstance().sendMessage(message, null);
                        } catch (Exception e) {
                            Ln.e(e);
                        }

                        reSetView();
                    }

                } catch (Exception e) {
                    Ln.e(e);
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // The failure toast is shown only when pd is non-null. Its text is str3 followed
                // by the exception's message.
                if (pd != null) {
                    pd.dismiss();
                    Toast.makeText(getContext(), str3 + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
