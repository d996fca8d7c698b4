/*
 * A reusable two-button confirmation dialog that fills the screen width. newInstance packs the
 * title and button labels into the arguments bundle, onCreate reads them back, and afterCreate
 * finds the views, widens the window and fills in the text. A tap on either button reports to the
 * optional IOnClickListener and then closes the dialog.
 */
package com.nd.hy.android.commune.chat.module.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.commune.chat.module.R;
import com.nd.hy.android.commune.chat.module.view.callback.IOnClickListener;

public class CommonDialogFragment extends ChatBaseDialogFragment implements View.OnClickListener {

    TextView mTvTitle;
    Button mBtnLeft ;
    Button mBtnRight;

    /**
     * Kept only in this field and not in the arguments, so an instance the system recreates has no
     * listener until setOnClickListener is called again.
     */
    private IOnClickListener mOnClickListener;

    public void setOnClickListener(IOnClickListener onClickListener){
        mOnClickListener = onClickListener;
    }

    public static CommonDialogFragment newInstance(String title, String leftText, String rightText) {
        CommonDialogFragment dialog = new CommonDialogFragment();
        // Storing the texts as arguments lets them survive the fragment being recreated, which
        // constructor parameters would not.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("leftText", leftText);
        args.putString("rightText", rightText);
        dialog.setArguments(args);
        return dialog;
    }

    private String title;
    private String leftText;
    private String rightText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            leftText = args.getString("leftText");
            rightText = args.getString("rightText");
        }
        // STYLE_NO_FRAME drops the default frame, so the CustomDlg style and the dialog_common
        // layout set the whole look.
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        Dialog dialog = getDialog();
        //设置dialog的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Stretches the window to the full screen width in pixels instead of the width the theme
        // would give it.
        lp.width = dm.widthPixels;
        dialog.getWindow().setAttributes(lp);

        mTvTitle.setText(title);
        mBtnLeft.setText(leftText);
        mBtnRight.setText(rightText);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    public void initView(){
        // getView() must already be non-null here, so this only works once the layout has been
        // inflated.
        mTvTitle = (TextView) getView().findViewById(R.id.tv_title);
        mBtnLeft = (Button) getView().findViewById(R.id.btn_left);
        mBtnRight = (Button) getView().findViewById(R.id.btn_right);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.btn_left == i) {
            if (mOnClickListener != null) {
                mOnClickListener.onLeftBtnCallBack();
            }
        } else if (R.id.btn_right == i) {
            if (mOnClickListener != null) {
                mOnClickListener.onRightBtnCallBack();
            }
        }
        // Runs on every click, even when no listener is set; the state-loss variant avoids an
        // exception if the activity has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogWindowAnimFade;
    }
}
