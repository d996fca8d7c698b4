/*
 * Shows a full-width two-button confirmation dialog whose title and button texts come from the
 * arguments bundle. The flow is newInstance, then onCreate copies the texts into fields, and
 * afterCreate puts them on the injected views. A click on either button calls the matching
 * IOnClickListener method, if one is set, and then always dismisses the dialog.
 */
package com.nd.hy.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.edu.study.commune.view.callback.IOnClickListener;

public class CommonDialogFragment extends BaseDialogFragment  implements View.OnClickListener{

    @InjectView(R.id.btn_left)
    Button mBtnLeft;
    @InjectView(R.id.btn_right)
    Button mBtnRight;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    private String title;
    private String leftText;
    private String rightText;
    /**
     * Held only in memory, not in the arguments, so an instance rebuilt by the system has no
     * listener; its buttons then just dismiss it.
     */
    private IOnClickListener mOnClickListener;

    public void setOnClickListener(IOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * The texts go into the arguments bundle, so an instance rebuilt by the system keeps them.
     */
    public static CommonDialogFragment newInstance(String title, String leftText, String rightText) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("leftText", leftText);
        args.putString("rightText", rightText);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments were set, the three texts stay null and the views show empty text.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            leftText = args.getString("leftText");
            rightText = args.getString("rightText");
        }
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Dialog dialog = getDialog();

        DisplayMetrics dm = new DisplayMetrics();
        // Needs the fragment to be attached, since getActivity is used to read the screen metrics.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        // 设置Dialog的宽度
        wl.width = dm.widthPixels;
        dialog.getWindow().setAttributes(wl);
        mTvTitle.setText(title);
        mBtnLeft.setText(leftText);
        mBtnRight.setText(rightText);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_left:
                if (mOnClickListener!=null){
                    mOnClickListener.onLeftBtnCallBack();
                }
                break;
            case R.id.btn_right:
                if (mOnClickListener!=null){
                    mOnClickListener.onRightBtnCallBack();
                }
                break;
            default:
                break;
        }
        // Runs after either branch, so every click closes the dialog. Allowing state loss lets the
        // dismissal go through even if the host's state was already saved.
        dismissAllowingStateLoss();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogWindowAnimFade;
    }

}
