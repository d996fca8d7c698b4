/*
 * Shows a frameless, fading loading indicator from the dialog_loading layout. Outside taps do not
 * close it, but the back key still can, and it dismisses itself whenever its host pauses.
 */
package com.nd.hy.android.edu.study.commune.view.dialog;

import android.os.Bundle;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;

public class LoadingDialogFragment extends BaseDialogFragment {

    public static final String TAG = LoadingDialogFragment.class.getSimpleName();

    public static LoadingDialogFragment newInstance() {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }


    @Override
    protected int getAnimStyle() {
        return R.style.DialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Only outside taps are blocked; the dialog stays cancelable with the back key.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing on pause means a loading dialog never remains when the user returns; callers
        // must show it again if work is still running.
        dismiss();
    }
}
