/*
 * Shows a frameless dialog with a title, an optional tip line and one button that only closes it.
 * newInstance stores the two strings in the arguments bundle under "title" and "tip", the same
 * keys the @Restore fields name. afterCreate fills the injected views, stretches the window to the
 * full screen width and wires the button.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;

public class CommonOneBtnDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = CommonOneBtnDialogFragment.class.getSimpleName();

    /**
     * The key must match the bundle key written in newInstance(String, String), or the field stays
     * unset.
     */
    @Restore(value = "title")
    private String title;
    @Restore(value = "tip")
    private String tip;
    @InjectView(R.id.btn_left)
    Button btnLeft;

    @InjectView(R.id.tv_tip)
    TextView tvTip;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Passes a null tip.
     */
    public static CommonOneBtnDialogFragment newInstance(String title) {
        return newInstance(null, title);
    }


    public static CommonOneBtnDialogFragment newInstance(String tip, String title) {
        CommonOneBtnDialogFragment commonOneBtnDialogFragment = new CommonOneBtnDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("tip", tip);
        commonOneBtnDialogFragment.setArguments(bundle);
        return commonOneBtnDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with the app's CustomDlg theme; it must be set in onCreate, before the dialog
        // is built.
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_one_btn;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // A blank tip uses GONE, not INVISIBLE, so the empty line takes no space and the title
        // sits alone.
        if (StringUtil.isBlank(tip)) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setText(tip);
        }

        tvTitle.setText(title);

        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width becomes the display width in pixels, e.g. 1080 on a 1080-px-wide screen; the
        // height is left as the layout gives it.
        params.width = dm.widthPixels;
        dialog.getWindow().setAttributes(params);
        btnLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Allows dismissal even after the host's state was saved, where plain dismiss() would
        // throw.
        dismissAllowingStateLoss();
    }
}
