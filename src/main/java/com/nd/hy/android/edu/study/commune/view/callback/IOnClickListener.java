/*
 * Interface with two no-argument callbacks, one for a left button and one for a right button.
 */
package com.nd.hy.android.edu.study.commune.view.callback;

public interface IOnClickListener {
    void onLeftBtnCallBack();

    void onRightBtnCallBack();
}
