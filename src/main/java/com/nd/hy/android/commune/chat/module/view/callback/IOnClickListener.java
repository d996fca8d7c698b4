package com.nd.hy.android.commune.chat.module.view.callback;

/**
 * The two buttons of CommonDialogFragment.
 */
public interface IOnClickListener {

    void onLeftBtnCallBack();

    void onRightBtnCallBack();
}
