/*
 * Shows a confirm dialog that slides in at the bottom of the screen and spans its full width, with
 * a title, a confirm button and a cancel button. The constructors only store the title, optional
 * button text and optional listener. onCreate inflates dialog_login_confirm, fills the views and
 * sets up the window. Confirm runs the listener if one is set and then closes the dialog; cancel
 * and outside taps only close it.
 */
package com.nd.hy.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.R;

public class MyConfirmDialog extends Dialog {


    protected Context  mContext;
    protected TextView mTvTitle;
    protected Button   mBtnConfirm;
    protected Button   mBtnCancel;
    private String title;
    private OnConfirmListener confirmListener;
    /**
     * Null keeps the confirm label defined in the layout.
     */
    private String confirmBtnText;

    /**
     * Without a listener, confirm only closes the dialog unless setOnConfirmListener is called
     * before the tap.
     */
    public MyConfirmDialog(final Context context, final String title) {
        super(context, R.style.ConfirmDialog);
        this.mContext = context;
        this.title = title;
    }

    public MyConfirmDialog(final Context context, final String title, OnConfirmListener confirmListener) {
        super(context, R.style.ConfirmDialog);
        this.mContext = context;
        this.title = title;
        this.confirmListener = confirmListener;
    }

    public MyConfirmDialog(final Context context, final String title, final String confirmBtnText, OnConfirmListener confirmListener) {
        super(context, R.style.ConfirmDialog);
        this.mContext = context;
        this.title = title;
        this.confirmBtnText = confirmBtnText;
        this.confirmListener = confirmListener;
    }

    /**
     * The views are looked up here, so mTvTitle and the buttons are null until the dialog has been
     * created.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_login_confirm);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);

        mTvTitle.setText(title);
        if (confirmBtnText != null) {
            mBtnConfirm.setText(confirmBtnText);
        }
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The listener field is read at click time, so a listener set after showing still
                // takes effect.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        // Outside taps close the dialog without calling the listener, the same as cancel.
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // The width matches the screen and the height wraps the content, so the dialog sits as a
        // full-width sheet at the bottom.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setWindowAnimations(R.style.DialogWindowAnimVertical);
    }

    /**
     * May be called before or after the dialog is shown; the latest listener set is the one a
     * confirm tap calls.
     */
    public void setOnConfirmListener(final OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
