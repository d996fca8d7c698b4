/*
 * A bottom-anchored dialog where the user writes a course comment, a reply, a question, a talk
 * comment or a class discussion reply. The type in ReplyExtraData decides the hint and title, the
 * length limit (1000 for types 8 and 9, 200 otherwise), the send route and the draft key.
 * afterCreate sets up the window, the views and restored draft, the listeners and the HTTP client.
 * Typed text passes through an emoji filter and a remaining-characters counter. Send validates the
 * text, then either subscribes to a data-layer observable or, for discussion types, posts a form
 * with AsyncHttpClient. On dismiss the draft row in the ReplySketch table is deleted after a
 * success or saved otherwise, and initView restores it the next time the same target is opened.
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
import android.util.Log;
import android.view.Gravity;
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
import com.nd.hy.android.commune.data.model.ClassDiscuss;
import com.nd.hy.android.commune.data.model.ClassDiscussReply;
import com.nd.hy.android.commune.data.model.CourseComment;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.commune.data.model.ReplySketch;
import com.nd.hy.android.commune.data.model.TalkCommentEntry;
import com.nd.hy.android.commune.data.model.TalkListEntry;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.dao.CommentDao;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.ToastUtils;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import org.apache.http.Header;

import rx.functions.Action1;

public class CommonReplyDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = CommonReplyDialogFragment.class.getSimpleName();

    /**
     * Type codes passed to replyTalk. "1" is a new comment on a talk and is sent with parent
     * comment id 0. "2" is a reply to an existing comment and carries that comment's id.
     */
    private static final String TYPE_TALK_COMMENT = "1";
    private static final String TYPE_TALK_REPLY = "2";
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
     * The annotation key matches the bundle key newInstance writes. Methods here switch on
     * data.getType() and cast data.getData() to the class that type implies, so a type paired with
     * the wrong payload class throws ClassCastException.
     */
    @Restore("reply_extra_data")
    ReplyExtraData data;
    /**
     * Only the send callbacks set this. onDismiss(DialogInterface) reads it to choose between
     * deleting and saving the draft. It stays false on cancel and on failure, so the typed text is
     * kept.
     */
    private boolean isSuccess;

    /**
     * The payload travels as a Serializable fragment argument, so it survives the fragment being
     * recreated.
     */
    public static CommonReplyDialogFragment newInstance(ReplyExtraData data) {
        CommonReplyDialogFragment fragment = new CommonReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("reply_extra_data", data);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has no frame. initDialog then stretches the window to full screen width.
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_reply;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With ADJUST_PAN the window is shifted up when the keyboard opens instead of being
        // resized.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    /**
     * Order matters. initView may put a restored draft into the field before bindListener attaches
     * the TextWatcher, so restoring a draft triggers neither the emoji check nor a toast. For that
     * reason initView sets the counter itself. The HTTP client is created once per fragment
     * instance with a 20000 ms timeout.
     */
    @Override
    protected void afterCreate(Bundle bundle) {
        initDialog();
        initView();
        bindListener();
        if (null == client) {
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }

    }

    /**
     * Pins the dialog to the bottom edge and sets its width to the display width in pixels, e.g.
     * 1080 on a 1080-pixel-wide screen.
     */
    private void initDialog() {
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = dm.widthPixels;
        dialog.getWindow().setAttributes(lp);
    }



    private void initView() {
        // Types 1, 6 and 9 read a display name from the payload for the "reply to" hint. Any type
        // not listed keeps the layout's default hint and title.
        switch (data.getType()) {
            case 0:
                mEtContent.setHint(getResources().getString(R.string.course_comment_hint));
                tvCenter.setText(R.string.course_discuss);
                break;
            case 1:
                CourseComment courseComment = (CourseComment) data.getData();
                mEtContent.setHint(String.format(getResources().getString(R.string.reply_user), courseComment.getScreenName()));
                tvCenter.setText(R.string.reply_discuss);
                break;
            case 2:
                mEtContent.setHint(getString(R.string.submit_question_hint));
                tvCenter.setText(R.string.submit_question);
                break;
            case 6:
                TalkCommentEntry.TalkComment talkComment = (TalkCommentEntry.TalkComment) data.getData();
                mEtContent.setHint(String.format(getResources().getString(R.string.reply_user), talkComment.getReplyScreenName()));
                tvCenter.setText(R.string.reply_comment);

                break;
            case 4:
            case 5:
                mEtContent.setHint(getString(R.string.write_talk_comment));
                tvCenter.setText(getString(R.string.talk_commnet));
                break;
            case 8:
                //小组圈子
                mEtContent.setHint(getString(R.string.class_discuss_com));
                tvCenter.setText(getString(R.string.class_discuss_comm));
                break;
            case 9:
                //小组圈子回复
                ClassDiscussReply classDiscussReply = (ClassDiscussReply) data.getData();
                mEtContent.setHint("回复 " + classDiscussReply.getUserScreenName() + ":");
                tvCenter.setText(R.string.reply);

                break;
            default:
                break;
        }
        // Restores a saved draft and sets the counter as remaining = limit - length. For example,
        // a 1030-character draft under the 1000 limit shows red "-30", and a 150-character draft
        // under the 200 limit shows gray "50". The cursor moves to the end of the restored text.
        if (data.getType() == 8 || data.getType() == 9) {
            mTvLengthTips.setText("1000");
            String sketchContent = getSketchContent();
            if (!TextUtils.isEmpty(sketchContent)) {
                mEtContent.setText(sketchContent);
                mEtContent.setSelection(sketchContent.length());
                if (sketchContent.length() <= 1000) {
                    mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
                    mTvLengthTips.setText("" + (1000 - sketchContent.length()));
                } else {
                    mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
                    mTvLengthTips.setText("-" + (sketchContent.length() - 1000));
                }
            }
        } else {
            mTvLengthTips.setText("200");
            String sketchContent = getSketchContent();
            if (!TextUtils.isEmpty(sketchContent)) {
                mEtContent.setText(sketchContent);
                mEtContent.setSelection(sketchContent.length());
                if (sketchContent.length() <= 200) {
                    mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
                    mTvLengthTips.setText("" + (200 - sketchContent.length()));
                } else {
                    mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
                    mTvLengthTips.setText("-" + (sketchContent.length() - 200));
                }
            }
        }


        // The focus request and keyboard run 300 ms later, after the dialog is shown. The null
        // check skips them if the injected fields were cleared during that delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (null != mEtContent) {
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();
                    final InputMethodManager inputManager = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtContent, 0);
                }
            }
        }, 300);

    }

    /**
     * Returns null when no draft row exists for the current user and target key.
     */
    private String getSketchContent() {
        ReplySketch replySketch = getReplySketch();
        return replySketch == null ? null : replySketch.getContent();
    }

    /**
     * Both buttons go through onClick. The watcher keeps the counter and the emoji filter live
     * from now on.
     */
    private void bindListener() {
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);

    }

    @Override
    public void onClick(View v) {
        // Clicks judged too quick by FastClickUtils are dropped entirely. On send, the button is
        // swapped for the progress bar before sendReply. Each early return and each failure
        // callback swaps them back.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dismiss();
                    break;
                case R.id.tv_send:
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
            // Reads the whole field, not just the changed range. setText with the stripped text
            // re-enters this watcher. The second pass finds no emoji, so it stops. Only the filtered
            // text puts the cursor at the end; other edits keep it in place.
            String editable = mEtContent.getText().toString();
            String str = EmojiFilter.filterEmoji(editable);
            if (!editable.equals(str)) {
                ToastUtils.toast(getContext().getResources().getString(R.string.talk_not_support_emoji));
                mEtContent.setText(str);
                mEtContent.setSelection(mEtContent.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field again rather than s, so after the emoji filter's setText the counter
            // reflects the filtered text.
            updateLengthTips(mEtContent.getText().toString());
        }
    };

    // Class discussion replies allow 1000 characters, all other types 200
    private void updateLengthTips(String editable) {
        // Same counter rule as initView. For example, 205 characters under the 200 limit turn the
        // label red and show "-5". Exactly 200 shows gray "0".
        if (data.getType() == 8 || data.getType() == 9) {
            if (editable.length() <= 1000) {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
                mTvLengthTips.setText("" + (1000 - editable.length()));
            } else {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
                mTvLengthTips.setText("-" + (editable.length() - 1000));
            }
        } else {
            if (editable.length() <= 200) {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
                mTvLengthTips.setText("" + (200 - editable.length()));
            } else {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
                mTvLengthTips.setText("-" + (editable.length() - 200));
            }
        }

    }


    /**
     * Whitespace-only text is rejected. The length checks use the untrimmed text, so leading and
     * trailing spaces count toward the limit; for example, 198 letters plus 3 spaces (201
     * characters) is refused under the 200 limit.
     */
    private void sendReply() {
        String content = mEtContent.getText().toString();

        if (content.trim().length() == 0) {
            showMessage(getResources().getString(R.string.common_reply_length_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        } else if ((data.getType() == 8 || data.getType() == 9) && content.length() > 1000) {
            showMessage(getResources().getString(R.string.common_reply_length_too_long_send));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        } else if (!(data.getType() == 8 || data.getType() == 9) && content.length() > 200) {
            showMessage(getResources().getString(R.string.common_reply_length_too_long));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        }
        // Types 4 and 5 send the same request and differ only in the event posted on success. Type
        // 9 falls through to case 8 and shares its request builder.
        switch (data.getType()) {
            case 0:
                replyCourse(content);
                break;
            case 1:
                replyUserReply(content);
                break;
            case 2:

                submitQuestion(content);
                break;
            case 4:
                submitTalkComment(content, true);
                break;
            case 5:
                submitTalkComment(content, false);
                break;
            case 6:
                replyTalkComment(content);
                break;
            case 9:
                //小组圈子回复
            case 8:
                classDiscussReplies(content);
            default:
                break;
        }
    }

    /**
     * The payload here is the course id as a Long. On success the comment list is told to refresh
     * via an event before the delayed dismiss. On failure the send button returns and the error
     * message is shown.
     */
    private void replyCourse(String content) {
        bindLifecycle(getDataLayer().getCourseService().addComment((Long) data.getData(), content))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        isSuccess = true;
                        EventBus.postEvent("refreshCommentData");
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

    /**
     * The server answers with the new reply's id. CommentDao.addReply then records it locally
     * under the course id and comment id with the sent text, which is why content is final.
     */
    private void replyUserReply(final String content) {
        final CourseComment courseComment = (CourseComment) data.getData();
        bindLifecycle(getDataLayer().getCourseService().replyComment(courseComment.getCommnetId(), content))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long replyId) {
                        isSuccess = true;
                        onDismiss(false);
                        CommentDao.addReply(courseComment.getCourseId(), courseComment.getCommnetId(), replyId, content);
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

    /**
     * The Boolean result is not inspected; any emitted value counts as success.
     */
    private void submitQuestion(String content) {
        bindLifecycle(getDataLayer().getUserService().questionSubmit(content))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        isSuccess = true;
                        EventBus.postEvent("refreshQuestion");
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

    /**
     * Sends the current user's name, the talk id, parent comment id 0 and type "1". With
     * isFromMain the event carries the talk item itself; otherwise a plain refresh event is
     * posted.
     */
    private void submitTalkComment(String content, final boolean isFromMain) {
        bindLifecycle(getDataLayer().getTalkService().replyTalk(content,
                AuthProvider.INSTANCE.getUserName(), ((TalkListEntry.TalkItem) data.getData()).getTalkId(), 0L, TYPE_TALK_COMMENT))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long s) {
                        isSuccess = true;
                        onDismiss(false);
                        if (isFromMain) {
                            EventBus.postEvent("notify_main_comment_change", data.getData());
                        } else {
                            EventBus.postEvent("refresh_talk_comment");
                        }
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

    /**
     * Created in afterCreate and used only by classDiscussReplies. The other routes go through the
     * data layer.
     */
    private AsyncHttpClient client;

    /**
     * Unlike the other routes, this posts a form directly. It authenticates with the cached login
     * value in a Cookie header, and the request is not tied to the fragment lifecycle with
     * bindLifecycle. The handler's callbacks update views, so they rely on being delivered on the
     * thread that created the handler.
     */
    private void classDiscussReplies(String content) {
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams requestParams = new RequestParams();
        if (data.getType() == 8) {
            Log.i("sfdsfsfds", "班级研讨回复");
            ClassDiscuss classDiscuss = (ClassDiscuss) data.getData();
            requestParams.put("circleId", classDiscuss.getCircleId());
            requestParams.put("threadId", classDiscuss.getId());
            requestParams.put("content", content);
        } else if (data.getType() == 9) {
            //新的班级研讨回复
            Log.i("sfdsfsfds", "新的班级研讨回复");
            ClassDiscussReply classDiscussReply = (ClassDiscussReply) data.getData();
            requestParams.put("circleId", classDiscussReply.getCircleId());
            requestParams.put("threadId", classDiscussReply.getThreadId());
            // For type 9 a prefix with the target user's name is added here. The 1000-character
            // check in sendReply ran on the text before this prefix, so the posted content can be
            // longer than 1000.
            requestParams.put("content", "回复" + classDiscussReply.getUserScreenName() + ": " + " " + content);
        }
        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "exampleapp,android");
        client.addHeader("Referer", "http://studyapp.example/login.do");
        client.post(ApiUrl.classDiscussReplies, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                new String(responseBody);
                isSuccess = true;
                //发消息通知上一个界面刷新数据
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
     * Addresses the reply to the comment's replyUserName, with the comment's talk id and comment
     * id and type "2". Success refreshes the talk comment list.
     */
    private void replyTalkComment(String content) {
        final TalkCommentEntry.TalkComment talkComment = (TalkCommentEntry.TalkComment) data.getData();
        bindLifecycle(getDataLayer().getTalkService().replyTalk(content,
                talkComment.getReplyUserName(), talkComment.getTalkId(), talkComment.getCommentId(), TYPE_TALK_REPLY))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        isSuccess = true;
                        onDismiss(false);
                        EventBus.postEvent("refresh_talk_comment");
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


    /**
     * Distinct from the DialogInterface overload below. Every caller here passes false, so the
     * success toast always shows. dismiss waits 500 ms, which leaves the toast time to appear
     * before the dialog closes.
     */
    private void onDismiss(boolean isCancel) {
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
        // Every dismissal path arrives here: cancel, back, outside touch, and the delayed dismiss
        // after success. Only a success discards the draft; anything else saves the current text.
        if (isSuccess) {
            deleteCache();
        } else {
            saveCache();
        }

        // Called after the draft work, because saveCache still reads mEtContent and data.
        super.onDismiss(dialog);
    }

    private void deleteCache() {
        // Types 0 and 2 also post an empty string so that listeners clear any draft they are
        // showing. Other types only lose their database row.
        switch (data.getType()) {
            case 0:
                EventBus.postEvent("commentCatchReplySketch", "");
                break;
            case 2:
                EventBus.postEvent("questionCatchReplySketch", "");
                break;
            default:
        }

        ReplySketch replySketch = getReplySketch();
        if (replySketch != null) {
            // The delete runs inside a committed ActiveAndroid transaction. When no row matches,
            // nothing is touched.
            ActiveAndroid.beginTransaction();
            replySketch.delete();
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }
    }

    private void saveCache() {
        String content = mEtContent.getText().toString();
        // Empty text removes any existing draft instead of storing an empty row.
        if (TextUtils.isEmpty(content)) {
            deleteCache();
        } else {
            // Reusing the found row keeps at most one draft per user and key, because the save
            // updates it in place.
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
            // Mirrors deleteCache. Types 0 and 2 pass the saved text to listeners so they can show
            // it.
            switch (data.getType()) {
                case 0:
                    EventBus.postEvent("commentCatchReplySketch", content);
                    break;
                case 2:
                    EventBus.postEvent("questionCatchReplySketch", content);
                    break;
                default:
            }
        }
    }

    /**
     * Matches both uid and replyId, so drafts of different users on the same device stay separate.
     */
    private ReplySketch getReplySketch() {
        String uid = AuthProvider.INSTANCE.getUserName();
        ProviderCriteria providerCriteria = new ProviderCriteria("uid", uid)
                .addEq("replyId", convertSaveKey());
        ReplySketch replySketch = new Select().from(ReplySketch.class)
                .where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams())
                .executeSingle();

        return replySketch;
    }

    /**
     * Builds the draft key from the user name and the target's ids. For example, user "u1"
     * replying under type 1 to course 5, comment 7 gets "u1-5-7". Type 8 with id 42 gets
     * "u1-class_discuss_comm42". Types 4 and 5 share the key for the same talk. Any unlisted type
     * yields null.
     */
    private String convertSaveKey() {
        String replyKey = null;
        String uid = AuthProvider.INSTANCE.getUserName();
        switch (data.getType()) {
            case 0:
                replyKey = uid + "-" + String.valueOf((long) data.getData());
                break;
            case 1:
                CourseComment courseComment = (CourseComment) data.getData();
                replyKey = uid + "-" + courseComment.getCourseId() + "-" + courseComment.getCommnetId();
                break;
            case 2:
                replyKey = uid + "-question";
                break;
            case 3:
                replyKey = uid + "-talk";
                break;
            case 4:
            case 5:
                TalkListEntry.TalkItem talkItem = (TalkListEntry.TalkItem) data.getData();
                replyKey = uid + "-" + talkItem.getTalkId();
                break;
            case 6:
                TalkCommentEntry.TalkComment talkComment = (TalkCommentEntry.TalkComment) data.getData();
                replyKey = uid + "-" + talkComment.getTalkId() + "-" + talkComment.getCommentId();
                break;
            case 8:
                ClassDiscuss classDiscuss = (ClassDiscuss) data.getData();
                long id = classDiscuss.getId();
                replyKey = uid + "-class_discuss_comm" + id;
                break;
            case 9:
                ClassDiscussReply classDiscussReply = (ClassDiscussReply) data.getData();
                long replyid = classDiscussReply.getId();
                long threadId = classDiscussReply.getThreadId();
                replyKey = uid + "-class_discuss_reply" + replyid + "-" + threadId;


                break;
            default:
                break;
        }
        return replyKey;
    }
}
