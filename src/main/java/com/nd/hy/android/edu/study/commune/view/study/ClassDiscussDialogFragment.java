/*
 * A full-screen dialog where the user writes a title and body and submits them as a talk (type 3)
 * or as a class discussion post (type 7), chosen by the restored ReplyExtraData. afterCreate sizes
 * the window, fills both fields from drafts kept in the local ReplySketch table, wires the buttons
 * and creates the HTTP client. Send checks the lengths, then submits through the data layer or a
 * direct HTTP POST. Success sets isSuccess and closes the dialog after a short delay. On
 * dismissal, isSuccess decides whether the drafts are deleted or saved for the next opening.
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.commune.data.model.ReplySketch;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.ToastUtils;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import org.apache.http.Header;

import rx.functions.Action1;

public class ClassDiscussDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    public static final String TAG = ClassDiscussDialogFragment.class.getSimpleName();

    /**
     * Filled from the "reply_extra_data" argument set in newInstance. Its type selects the submit
     * path and the draft key, and its data is read as the Long circle id.
     */
    @Restore("reply_extra_data")
    ReplyExtraData data;

    /**
     * Created in afterCreate with a 20-second timeout and used only for the class discussion POST.
     */
    private AsyncHttpClient client;
    private long circleId;

    @InjectView(R.id.et_quiz_content)
    EditText mEtContent;
    @InjectView(R.id.et_quiz_title)
    EditText mEtTitle;
    @InjectView(R.id.tv_reply_count)
    TextView mTvLengthTips;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.tv_send)
    TextView mTvSend;
    @InjectView(R.id.pb_sending)
    ProgressBar mPbSending;
    @InjectView(R.id.tv_center)
    TextView  tvCenter;

    /**
     * 是否回复成功
     */
    private boolean isSuccess;


    /**
     * 创建 回复对话框
     *
     * @param data
     * @return
     */
    public static ClassDiscussDialogFragment newInstance(ReplyExtraData data) {
        ClassDiscussDialogFragment fragment = new ClassDiscussDialogFragment();
        Bundle bundle = new Bundle();
        // The key must match the @Restore name on the data field, because that is how the argument
        // gets back into it.
        bundle.putSerializable("reply_extra_data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.class_discuss_dialog_layout;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initDialog();
        initView();
        bindListener();
        // The client is created only while null, so a repeated afterCreate keeps the existing
        // client.
        if(client == null){
            client = new AsyncHttpClient();
            client.setTimeout(20 * 1000);
        }
    }

    /**
     * 初始化Dialog宽度、高度
     */
    private void initDialog() {
        Dialog dialog = getDialog();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width and height are set to the full display size in pixels, so the dialog covers the
        // screen.
        lp.width = metrics.widthPixels;
        lp.height = metrics.heightPixels;
        dialog.getWindow().setAttributes(lp);
    }



    private void initView() {
        // The value is unboxed as a Long and stored in circleId, which submitClassDiscuss later
        // sends as a form parameter.
        circleId = (Long) data.getData();
        // Only type 7 changes the hint and the header text; other types keep the layout's
        // defaults.
        switch (data.getType()){
            // 班级讨论
            case 7:
                mEtContent.setHint(getResources().getString(R.string.talk_hint_new));
                tvCenter.setText(R.string.class_discuss_new);
                break;
        }
        // Starts the counter at the full 1000-character allowance; it is replaced below if a body
        // draft exists.
        mTvLengthTips.setText("1000");
        String sketchContent = getSketchContent();
        String editContent = getEditSketchContent();
        // The title draft and the body draft are restored independently, each with the cursor
        // placed at its end.
        if(!TextUtils.isEmpty(editContent)){
            mEtTitle.setText(editContent);
            mEtTitle.setSelection(editContent.length());
        }
        if (!TextUtils.isEmpty(sketchContent)) {
            mEtContent.setText(sketchContent);
            mEtContent.setSelection(sketchContent.length());
            // Same rule as updateLengthTips: a 400-character draft shows 600 in gray, and a
            // 1003-character draft shows -3 in red.
            if (sketchContent.length() <= 1000) {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
                mTvLengthTips.setText("" + (1000 - sketchContent.length()));
            } else {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
                mTvLengthTips.setText("-" + (sketchContent.length() - 1000));
            }
        }

        // Focus and the soft keyboard are requested 300 ms later through a Handler on the current
        // thread, so the request runs after this setup has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtContent.setFocusable(true);
                mEtContent.setFocusableInTouchMode(true);
                mEtContent.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtContent, 0);
            }
        }, 300);
    }

    private String getSketchContent() {
        ReplySketch replySketch = getReplySketch();
        return replySketch == null ? null : replySketch.getContent();
    }

    private String getEditSketchContent() {
        ReplySketch replySketch = getReplyEditSketch();
        return replySketch == null ? null : replySketch.getContent();
    }

    private void bindListener() {
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtils reports as a fast double click are dropped, so a quick second
        // tap does not send twice.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dismiss();
                    break;
                case R.id.tv_send:
                    // The send button is swapped for the progress bar before sendReply runs. Each
                    // validation failure and each submit error swaps them back.
                    mPbSending.setVisibility(View.VISIBLE);
                    mTvSend.setVisibility(View.GONE);
                    sendReply();
                    break;
            }
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field rather than s and strips emoji with EmojiFilter. If anything
            // was removed, it warns the user and writes back the filtered text. Writing back
            // re-enters this watcher, but the text is then already filtered, so no second rewrite
            // happens.
            String editable = mEtContent.getText().toString();
            String str = EmojiFilter.filterEmoji(editable);
            if (!editable.equals(str)) {
                ToastUtils.toast(getContext().getResources().getString(R.string.talk_not_support_emoji));
                mEtContent.setText(str);
                // Only the filtered text puts the cursor at the end; other edits keep it in place.
                mEtContent.setSelection(mEtContent.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including the rewrite above, so the counter reflects the
            // filtered text.
            String str = mEtContent.getText().toString();
            updateLengthTips(str);
        }
    };

    private void updateLengthTips(String str) {
        // Shows the characters left out of 1000, counted in UTF-16 chars. For example, 250
        // characters show 750 in gray and 1020 characters show -20 in red.
        if (str.length() <= 1000) {
            mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
            mTvLengthTips.setText("" + (1000 - str.length()));
        } else {
            mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
            mTvLengthTips.setText("-" + (str.length() - 1000));
        }
    }

    private void sendReply() {
        String content = mEtContent.getText().toString();
        String editTitle = mEtTitle.getText().toString();

        // The checks run in order (blank title, title over 150, blank body, body over 1000), and
        // only the first failure is shown. Blankness is judged after trim, while the limits count
        // the untrimmed text, so a title of 151 characters fails even if some of them are spaces.
        if(editTitle.trim().length() == 0){
            showMessage(getResources().getString(R.string.common_title_length_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        }else if (editTitle.length() > 150) {
            showMessage(getResources().getString(R.string.common_title_length_too_long_new));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        }
        else if (content.trim().length() == 0) {
            showMessage(getResources().getString(R.string.common_reply_length_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else if (content.length() > 1000) {
            showMessage(getResources().getString(R.string.common_reply_length_too_long_send));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
        } else {

            // Type 3 submits the body only, while type 7 also sends the title.
            switch (data.getType()) {
                // 发表话题
                case 3:
                    submitTalk(content);
                    break;
                // 班级讨论
                case 7:
                    submitClassDiscuss(editTitle,content);
                    break;
            }

        }

    }

    private void submitTalk(String content) {
        // bindLifecycle ties the writeTalk request to this fragment's lifecycle. Success marks
        // isSuccess, posts "talk_refresh" and closes the dialog. Failure restores the send button
        // and shows the throwable's message.
        bindLifecycle(getDataLayer().getTalkService().writeTalk(content)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isSuccess = true;
                EventBus.postEvent("talk_refresh");
                onDismiss(false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                isSuccess = false;
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);
                showMessage(throwable.getMessage());
            }
        });
    }
    private void submitClassDiscuss(String title,String content) {

        // The cached login MASUSS value is sent as a cookie, together with circleId from initView
        // and the checked title and body as form parameters.
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams params = new RequestParams();
        params.put("circleId",circleId);
        params.put("title",title);
        params.put("content",content);

        client.addHeader("Cookie","MASUSS=" + masuss);
        client.addHeader("User-Agent","exampleapp,android" );
        client.addHeader("Referer","http://studyapp.example/login.do");

        // AsyncHttpResponseHandler calls onSuccess for 2xx responses. That path marks isSuccess,
        // posts "CLASS_DISCUSS_COMONT" and closes the dialog. Any other outcome restores the send
        // button and shows the error message.
        client.post(ApiUrl.ClassDiscuss_Comment,params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                new String(responseBody);
                isSuccess = true;
                EventBus.postEvent("CLASS_DISCUSS_COMONT");
                onDismiss(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isSuccess = false;
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);
                showMessage(error.getMessage());
            }
        });

    }

    /**
     * @param isCancel 是否是取消动作
     */
    private void onDismiss(boolean isCancel) {
        // A cancel skips the success message. Both paths dismiss 500 ms later, so the message
        // appears before the dialog closes.
        if (!isCancel) {
            showMessage("提交成功");
        }
        // 延时关闭对话框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal of the dialog, whether from cancel, back or a submit. After a
        // successful submit both drafts are deleted; otherwise the current title and body are
        // saved.
        if (isSuccess) {
            deleteContentCache();
            deleteEditContentCache();
        } else {
            saveCache();
            saveEditCache();
        }
        super.onDismiss(dialog);
    }

    private void deleteContentCache() {
        ReplySketch replySketch = getReplySketch();
        if (replySketch == null) {
            return;
        }
        // The delete runs inside an ActiveAndroid transaction, and calling
        // setTransactionSuccessful before endTransaction commits it.
        ActiveAndroid.beginTransaction();
        replySketch.delete();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    private void deleteEditContentCache() {
        ReplySketch replySketch = getReplyEditSketch();
        if (replySketch == null) {
            return;
        }
        ActiveAndroid.beginTransaction();
        replySketch.delete();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    private void saveCache() {
        String content = mEtContent.getText().toString();
        // An empty body deletes any stored draft rather than saving an empty one.
        if (TextUtils.isEmpty(content)) {
            deleteContentCache();
            return;
        }
        // Updates the row found for this user and key instead of adding another, and creates a row
        // only when none exists.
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

    private void saveEditCache() {
        // Works like saveCache but for the title field, stored under the type-independent edit
        // key.
        String content = mEtTitle.getText().toString();
        if (TextUtils.isEmpty(content)) {
            deleteEditContentCache();
            return;
        }
        ReplySketch replySketch = getReplyEditSketch();
        if (replySketch == null) {
            replySketch = new ReplySketch();
        }
        replySketch.setUid(AuthProvider.INSTANCE.getUserName());
        replySketch.setContent(content);
        replySketch.setReplyId(convertEditSaveKey());
        ActiveAndroid.beginTransaction();
        replySketch.save();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    /**
     * Looks up the body draft by user name and the type-specific key. Both cases build the same
     * query, and any type other than 3 or 7 returns null.
     */
    private ReplySketch getReplySketch() {
        String uid = AuthProvider.INSTANCE.getUserName();
        ReplySketch replySketch = null;
        switch (data.getType()) {
            case 3: {
                ProviderCriteria providerCriteria = new ProviderCriteria("uid", uid).addEq("replyId", convertSaveKey());
                replySketch = new Select().from(ReplySketch.class).where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams()).executeSingle();
                break;
            }
            case 7:{
                ProviderCriteria providerCriteria = new ProviderCriteria("uid", uid).addEq("replyId", convertSaveKey());
                replySketch = new Select().from(ReplySketch.class).where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams()).executeSingle();
                break;
            }
        }
        return replySketch;
    }

    private ReplySketch getReplyEditSketch() {
        String uid = AuthProvider.INSTANCE.getUserName();
        // The title draft key does not depend on the type, so talks and class discussions share
        // one title draft per user.
        ProviderCriteria providerCriteria = new ProviderCriteria("uid", uid).addEq("replyId", convertEditSaveKey());
        ReplySketch replySketch = new Select().from(ReplySketch.class).where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams()).executeSingle();
        return replySketch;
    }

    private String convertSaveKey() {
        // For user name u, this gives "u-talk" for type 3 and "u-classdiscuss" for type 7. Other
        // types give null.
        String replyKey = null;
        switch (data.getType()) {
            case 3:
                replyKey = AuthProvider.INSTANCE.getUserName() + "-talk";
                break;
            case 7:
                replyKey = AuthProvider.INSTANCE.getUserName() + "-classdiscuss";
                break;
        }
        return replyKey;
    }

    private String convertEditSaveKey() {
        // For user name u, this gives "u-talkedit" whatever the type.
        String replyKey =  AuthProvider.INSTANCE.getUserName() + "-talkedit";
        return replyKey;
    }
}
