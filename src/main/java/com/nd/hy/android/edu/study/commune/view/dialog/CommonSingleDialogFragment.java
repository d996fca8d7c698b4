/*
 * Shows a single-button notice dialog with a title and button text taken from its arguments. The
 * text flows from newInstance through onCreate into the injected views in afterCreate. The dialog
 * cannot be cancelled, so pressing the button is the only way it closes, after an optional
 * callback.
 */
package com.nd.hy.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.edu.study.commune.view.callback.IOnClickListener;

public class CommonSingleDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @InjectView(R.id.btn)
    Button mBtn;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    private String title;
    private String rightText;
    private IOnClickListener mOnClickListener;

    public void setOnClickListener(IOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Only a right-button text is stored, since the one button reports through onRightBtnCallBack.
     */
    public static CommonSingleDialogFragment newInstance(String title, String rightText) {
        CommonSingleDialogFragment fragment = new CommonSingleDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("rightText", rightText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave title and button text null.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            rightText = args.getString("rightText");
        }
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_single_common;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Both outside taps and the back key are blocked, so the button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        mTvTitle.setText(title);
        mBtn.setText(rightText);
        mBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                if (mOnClickListener != null) {
                    // As with the listener in CommonDialogFragment, this callback is not kept in
                    // the arguments, so it is absent after the system rebuilds the fragment.
                    mOnClickListener.onRightBtnCallBack();
                }
                break;

            default:
                break;
        }
        dismissAllowingStateLoss();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogWindowAnimFade;
    }

}
