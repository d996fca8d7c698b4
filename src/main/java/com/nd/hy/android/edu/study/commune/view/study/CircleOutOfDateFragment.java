/*
 * Shows the circle-out-of-date layout as a dialog stretched to the full screen width, and closes
 * it when its button is tapped. onCreate sets the style before the dialog is built. afterCreate
 * then widens the dialog's window and connects the button. This needs getDialog() and
 * getActivity() to be non-null at that point.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.InjectView;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;

/**
 * 类描述 圈子已经过期对话框
 */
public class CircleOutOfDateFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = CircleOutOfDateFragment.class.getSimpleName();

    @InjectView(R.id.btn_left)
    Button btnLeft;

    public static CircleOutOfDateFragment newInstance() {
        CircleOutOfDateFragment dialog = new CircleOutOfDateFragment();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 2: no title style
        setStyle(2, R.style.CustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_circle_out_of_date;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        Dialog dialog = getDialog();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The window's current attributes are read, changed and written back. Only the width is
        // changed, to the display's pixel width, for example 1080 on a 1080-pixel-wide screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = metrics.widthPixels; // 设置宽度
        dialog.getWindow().setAttributes(lp);
        btnLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where plain dismiss would throw an exception.
        dismissAllowingStateLoss();
    }
}
