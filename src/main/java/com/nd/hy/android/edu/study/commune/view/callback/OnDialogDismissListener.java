/*
 * Interface with one callback that receives the DialogInterface being dismissed.
 */
package com.nd.hy.android.edu.study.commune.view.callback;

import android.content.DialogInterface;

public interface OnDialogDismissListener {
    void onDismiss(DialogInterface dialog);
}
