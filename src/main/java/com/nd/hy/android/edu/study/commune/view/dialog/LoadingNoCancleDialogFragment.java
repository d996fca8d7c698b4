/*
 * Shows the same loading layout and fade as LoadingDialogFragment, but with both outside taps and
 * the back key blocked. Closing is left to explicit dismissal or to the host pausing, which always
 * dismisses it.
 */
package com.nd.hy.android.edu.study.commune.view.dialog;

import android.os.Bundle;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;

public class LoadingNoCancleDialogFragment extends BaseDialogFragment {

    public static final String TAG = LoadingNoCancleDialogFragment.class.getSimpleName();

    public static LoadingNoCancleDialogFragment newInstance() {
        LoadingNoCancleDialogFragment fragment = new LoadingNoCancleDialogFragment();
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
        getDialog().setCanceledOnTouchOutside(false);
        // With cancel disabled, the back key no longer closes it, so the code that showed it must
        // dismiss it.
        getDialog().setCancelable(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the host is the only automatic way this dialog closes.
        dismiss();
    }
}
