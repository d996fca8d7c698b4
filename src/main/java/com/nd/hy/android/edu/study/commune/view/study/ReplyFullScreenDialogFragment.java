/*
 * Shows a full-screen dialog for typing a reply of at most 200 characters, with a live counter,
 * emoji stripping and a draft that outlives the dialog. afterCreate sizes the window, fills the
 * editor from any saved ReplySketch draft, and then wires the text watcher and click handlers.
 * Send validates the text and, for type 3, posts it through the talk service. The isSuccess flag
 * set by that request decides in onDismiss whether the draft row is deleted or saved. Drafts are
 * keyed by the logged-in user name and convertSaveKey(), so getReplySketch, saveCache and
 * deleteCache must all use that same key.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.commune.data.model.ReplySketch;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.ToastUtils;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import rx.functions.Action1;

public class ReplyFullScreenDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = ReplyFullScreenDialogFragment.class.getSimpleName();
    @InjectView(R.id.et_quiz_content)
    EditText mEtContent;
    @InjectView(R.id.tv_reply_count)
    TextView mTvLengthTips;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.tv_send)
    TextView mTvSend;
    @InjectView(R.id.pb_sending)
    ProgressBar mPbSending;
    @InjectView(R.id.tv_center)
    TextView tvCenter;
    /**
     * Carries the same key that newInstance stores the data under. Its getType() picks the hint,
     * the submit path and the draft key.
     */
    @Restore("reply_extra_data")
    ReplyExtraData data;
    /**
     * Set only by the submit callbacks. It is true after a successful send, so onDismiss deletes
     * the draft instead of saving it.
     */
    private boolean isSuccess;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reply_full_screen;
    }

    /**
     * Fragments must be built here so that data is in the arguments before afterCreate reads it.
     */
    public static ReplyFullScreenDialogFragment newInstance(ReplyExtraData data) {
        final ReplyFullScreenDialogFragment fragment = new ReplyFullScreenDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("reply_extra_data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView restores the draft text before bindListener adds the watcher, so restoring does
        // not pass through the emoji filter. initView updates the counter itself.
        initDialog();
        initView();
        bindListener();
    }

    /**
     * 初始化弹出框
     */
    private void initDialog() {
        // 设置 dialog 全屏
        final Dialog dialog = getDialog();
        // Copies the display's pixel size into the window layout params so the dialog covers the
        // whole screen. setAttributes applies the changed params.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // Only type 3 changes the hint and title; other types keep the layout's own text.
        switch (data.getType()) {
            case 3:
                mEtContent.setHint(getResources().getString(R.string.talk_hint));
                tvCenter.setText(R.string.talk);
                break;
            default:
                break;
        }

        // Starts at the full 200-character allowance; this is replaced below when a draft exists.
        mTvLengthTips.setText(200 + "");

        String sketchContent = getSketchContent();
        // A restored draft enables send and puts the cursor at its end. The counter uses the same
        // rule as updateLengthTips: a 50-character draft shows 150 in gray, and a 230-character
        // draft shows -30 in red.
        if (!TextUtils.isEmpty(sketchContent)) {
            mEtContent.setText(sketchContent);
            mEtContent.setSelection(sketchContent.length());
            mTvSend.setEnabled(true);
            if (sketchContent.length() <= 200) {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
                mTvLengthTips.setText((200 - sketchContent.length()) + "");
            } else {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
                mTvLengthTips.setText("-" + (sketchContent.length() - 200));
            }
        }

        // Delaying 300 ms lets the dialog show before focus is requested and the soft keyboard is
        // opened.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mEtContent.setFocusable(true);
                mEtContent.setFocusableInTouchMode(true);
                mEtContent.requestFocus();
                final InputMethodManager inputManager = (InputMethodManager) mEtContent.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtContent, 0);
            }
        }, 300);
    }

    /**
     * Returns null when no draft row exists for the current user and key.
     */
    private String getSketchContent() {
        ReplySketch replySketch = getReplySketch();
        return replySketch == null ? null : replySketch.getContent();
    }

    private void bindListener() {
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View view) {
        // Taps that FastClickUtils judges too quick a repeat are dropped, which keeps a double tap
        // on send from submitting twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_send:
                // Disables and hides send and shows the progress bar. The validation failures in
                // sendReply and the submit error callback restore them.
                mTvSend.setEnabled(false);
                mPbSending.setVisibility(View.VISIBLE);
                mTvSend.setVisibility(View.GONE);
                sendReply();
                break;
            default:
                break;
        }
    }

    /**
     * Empty text disables send. Text of only spaces still enables it, and sendReply rejects that
     * after trimming. The counter shows the characters left, in gray, up to 200, and the overflow
     * with a minus sign, in red, above that: 201 characters gives -1.
     */
    private void updateLengthTips(String content) {
        if (content.length() == 0) {
            mTvSend.setEnabled(false);
        } else {
            mTvSend.setEnabled(true);
        }
        if (content.length() <= 200) {
            mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
            mTvLengthTips.setText((200 - content.length()) + "");
        } else {
            mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
            mTvLengthTips.setText("-" + (content.length() - 200));
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field rather than the changed range and compares it with its
            // emoji-stripped form. On any difference the user is told and the field is replaced.
            String content = mEtContent.getText().toString();
            String filtered = EmojiFilter.filterEmoji(content);
            if (!content.equals(filtered)) {
                ToastUtils.toast(getContext().getResources().getString(R.string.talk_not_support_emoji));
                mEtContent.setText(filtered);
                // Only the filtered text puts the cursor at the end; other edits keep it in place.
                mEtContent.setSelection(mEtContent.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including the replacement made in onTextChanged, so the
            // counter and send state follow the filtered text.
            updateLengthTips(mEtContent.getText().toString());
        }
    };

    private void sendReply() {
        String content = mEtContent.getText().toString();
        // Whitespace-only text and text over 200 characters are refused with a message, and the
        // send button is restored. The length check counts untrimmed characters, matching the
        // counter.
        if (content.trim().length() == 0) {
            showMessage(getResources().getString(R.string.common_reply_length_empty));
            mTvSend.setEnabled(true);
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else if (content.length() > 200) {
            showMessage(getResources().getString(R.string.common_reply_length_too_long));
            mTvSend.setEnabled(true);
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else {
            // Only type 3 has a submit path.
            switch (data.getType()) {
                case 3:
                    submitTalk(content);
                    break;
                default:
                    break;
            }
        }
    }

    private void submitTalk(String content) {

        // On success, isSuccess is set before dismissal so onDismiss deletes the draft, and
        // talk_refresh is posted on the event bus. On error the flag is cleared so the draft is
        // kept, the send button comes back, and the throwable's message is shown.
        bindLifecycle(getDataLayer().getTalkService().writeTalk(content))
                .subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void aBoolean) {
                        isSuccess = true;
                        EventBus.postEvent("talk_refresh");
                        onDismiss(false);
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        isSuccess = false;
                        mTvSend.setEnabled(true);
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);
                        showMessage(throwable.getMessage());
                    }
                });

    }

    /**
     * With isCancel false a success message is shown first. dismiss runs 500 ms later, so the
     * message is visible before the dialog closes.
     */
    private void onDismiss(final boolean isCancel) {
        if (!isCancel) {
            showMessage("提交成功");
        }

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (isSuccess) {
            deleteCache();
        } else {
            saveCache();
        }
        super.onDismiss(dialog);
    }

    /**
     * Deletes the draft row inside an ActiveAndroid transaction; with no row there is nothing to
     * do.
     */
    private void deleteCache() {
        ReplySketch replySketch = getReplySketch();
        if (replySketch != null) {
            ActiveAndroid.beginTransaction();
            replySketch.delete();
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * An empty field removes any existing draft rather than storing an empty one. Otherwise the
     * existing row for this user and key is updated, or a new one is created, so repeated saves
     * reuse the same row.
     */
    private void saveCache() {
        String content = mEtContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            deleteCache();
        } else {
            ReplySketch replySketch = getReplySketch();
            if (replySketch == null) {
                replySketch = new ReplySketch();
            }
            replySketch.setUid(AuthProvider.INSTANCE.getUserName());
            replySketch.setContent(content);
            replySketch.setReplyId(convertSaveKey());
            ActiveAndroid.beginTransaction();
            replySketch.save();
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Matches uid to the current user name and replyId to convertSaveKey(). executeSingle yields
     * one row or null.
     */
    private ReplySketch getReplySketch() {

        String uid = AuthProvider.INSTANCE.getUserName();
        ProviderCriteria providerCriteria = new ProviderCriteria("uid", uid)
                .addEq("replyId", convertSaveKey());
        ReplySketch replySketch = new Select().from(ReplySketch.class).where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams()).executeSingle();
        return replySketch;
    }

    /**
     * For type 3 the key is the user name followed by -talk, so user u1 gives u1-talk. Every other
     * type gives null.
     */
    private String convertSaveKey() {
        String replyKey = null;
        switch (data.getType()) {
            case 3:
                replyKey = AuthProvider.INSTANCE.getUserName() + "-talk";
                break;
            default:
                break;
        }
        return replyKey;
    }

}
