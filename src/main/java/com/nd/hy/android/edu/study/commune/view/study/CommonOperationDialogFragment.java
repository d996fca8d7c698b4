/*
 * A full-width dialog anchored to the bottom of the screen that offers reply or delete actions for
 * one item, chosen by the integer type in OperationExtraData. afterCreate sizes the window, then
 * shows either a two-button row (top and bottom) or a single sure button, depending on the type.
 * It then wires every button to one click handler. A click either opens a
 * CommonReplyDialogFragment that carries a reply type and the same payload, or posts an EventBus
 * event with the payload. The dialog dismisses itself after any action or cancel click. The data
 * field is shared state that every handler reads.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.model.OperationExtraData;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;

/**
 * 通用回复，删除对话框
 */
public class CommonOperationDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = CommonOperationDialogFragment.class.getSimpleName();

    /**
     * The key must match the one newInstance writes into the arguments; initView and onClick call
     * data.getType() without a null check.
     */
    @Restore("operation_extra_data")
    OperationExtraData data;
    @InjectView(R.id.ll_two_button)
    LinearLayout llTwoButton;
    @InjectView(R.id.tv_top)
    TextView mTvTop;
    @InjectView(R.id.tv_bottom)
    TextView mTvBottom;
    @InjectView(R.id.tv_sure)
    TextView tvSure;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * 实例化对象
     */
    public static CommonOperationDialogFragment newInstance(OperationExtraData operationExtraData) {
        CommonOperationDialogFragment fragment = new CommonOperationDialogFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key the @Restore field names, so the payload comes back after the
        // fragment is recreated.
        bundle.putSerializable("operation_extra_data", operationExtraData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the layout and CustomDlg alone set the
        // look.
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_reply_operation;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView and bindListener both use the injected views and data, so both must be set by
        // this point.
        initDialog();
        initView();
        bindListener();
    }
    
    private void initDialog() {
        Dialog dialog = getDialog();
        //设置弹出的View在屏幕的底部
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //宽度设置为屏幕的宽度
        final DisplayMetrics metrics = new DisplayMetrics();
        // The screen's pixel width becomes the window width, so on a 1080-pixel-wide display
        // lp.width is 1080 and the dialog spans edge to edge.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = metrics.widthPixels;
        // The attributes are read, changed and written back, because editing the copy alone does
        // not resize the window.
        dialog.getWindow().setAttributes(lp);
    }

    //根据数据类型显示不同按钮
    private void initView() {
        // Types 0, 6 and 10 show the two-button row with reply on top and delete below. Types 1, 7
        // and 9 show a single reply button. Types 2, 3, 4, 5 and 8 show a single delete button
        // with type-specific wording. Any other type leaves the layout's default visibility
        // untouched.
        switch (data.getType()) {
            case 0:
            case 6:
                llTwoButton.setVisibility(View.VISIBLE);
                tvSure.setVisibility(View.GONE);
                mTvTop.setText(R.string.reply);
                mTvBottom.setText(R.string.delete);
                break;
            case 1:
            case 7:
                llTwoButton.setVisibility(View.GONE);
                tvSure.setVisibility(View.VISIBLE);
                tvSure.setText(R.string.reply);
                break;
            case 2:
                llTwoButton.setVisibility(View.GONE);
                tvSure.setVisibility(View.VISIBLE);
                tvSure.setText(R.string.delete_reply);
                break;
            case 3:
                llTwoButton.setVisibility(View.GONE);
                tvSure.setVisibility(View.VISIBLE);
                tvSure.setText(R.string.delete_comment);
                break;
            case 4:
            case 5:
                llTwoButton.setVisibility(View.GONE);
                tvSure.setVisibility(View.VISIBLE);
                tvSure.setText(getString(R.string.delete_talk));
                break;
            case 8:
                llTwoButton.setVisibility(View.GONE);
                tvSure.setVisibility(View.VISIBLE);
                tvSure.setText(getString(R.string.delete_classdiscuss_mainBBS));
                break;
            case 9:
                llTwoButton.setVisibility(View.GONE);
                tvSure.setVisibility(View.VISIBLE);
                tvSure.setText(R.string.reply);
                break;
            case 10:
                llTwoButton.setVisibility(View.VISIBLE);
                tvSure.setVisibility(View.GONE);
                mTvTop.setText(R.string.reply);
                mTvBottom.setText(R.string.delete);
                break;
            default:
                break;
        }
    }

    /**
     * All four clickable views share onClick, which dispatches by view id.
     */
    private void bindListener() {
        mTvTop.setOnClickListener(this);
        mTvBottom.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap that FastClickUtils counts as a rapid repeat is dropped, so a double tap cannot
        // open two reply dialogs or post a delete twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // The top button maps list type 0 to reply type 1, 6 to 6 and 10 to 9. This dialog
            // dismisses right after starting the reply dialog.
            case R.id.tv_top:
                switch (data.getType()) {
                    case 0:
                        showCommentReplyDialog();
                        break;
                    case 6:
                        showTalkCommentReply();
                        break;
                    case 10:
                        ClassDiscussCommentReply();
                        break;
                    default:
                        break;
                }
                dismiss();
                break;
            // Here dismiss runs before the event is posted. Type 0 only asks for confirmation;
            // types 6 and 10 post delete_talk_comment at once; other types just close.
            case R.id.tv_bottom:
                dismiss();
                switch (data.getType()) {
                    case 0:
                        confirmDeleteComment();
                        break;

                    case 6:
                        EventBus.postEvent("delete_talk_comment", data.getData());
                        break;
                    case 10:
                        EventBus.postEvent("delete_talk_comment", data.getData());
                        break;
                    default:
                        break;
                }
                break;
            // Types 1, 7 and 9 open a reply dialog. Types 2, 3, 4, 5 and 8 each post their own
            // event name with the payload, and the subscribers do the deletion.
            case R.id.tv_sure:
                switch (data.getType()) {
                    case 1:
                        showCommentReplyDialog();
                        break;
                    case 2:
                        EventBus.postEvent("deleteReply", data.getData());
                        break;
                    case 3:
                        EventBus.postEvent("deleteComment", data.getData());
                        break;
                    case 4:
                        EventBus.postEvent("delete_talk_from_main", data.getData());
                        break;
                    case 5:
                        EventBus.postEvent("delete_talk", data.getData());
                        break;
                    case 7:
                        showTalkCommentReply();
                        break;
                    case 8:
                        EventBus.postEvent("CLASS_DISCUSS_DELETE_MAIN_BBS_return", data.getData());
                        break;
                    case 9:
                        ClassDiscussCommentReply();
                        break;
                    default:
                        break;
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    //重新评论
    private void showCommentReplyDialog() {
        // The builder is passed in rather than a ready fragment. The reply dialog receives type 1
        // and the same payload and is shown under its own TAG.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(1
                    , data.getData()));
            }
        }, CommonReplyDialogFragment.TAG);
    }

    //课堂讨论中对说说回复操作弹框
    private void showTalkCommentReply() {
        // Same as showCommentReplyDialog but with reply type 6, used for list types 6 and 7.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment
                    .newInstance(new ReplyExtraData<>(6, data.getData()));
            }
        }, CommonReplyDialogFragment.TAG);
    }

    //课堂讨论中班级讨论贴的回复
    private void ClassDiscussCommentReply() {
        // Reply type 9, used for list types 9 and 10.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment
                    .newInstance(new ReplyExtraData<>(9, data.getData()));
            }
        }, CommonReplyDialogFragment.TAG);
    }

    //删除评论,再次确认点击删除，弹出确认框
    private void confirmDeleteComment() {
        // Nothing is deleted here; a subscriber to deleteCommentAsk receives the payload and
        // decides what to do.
        EventBus.postEvent("deleteCommentAsk",data.getData());
    }

}
