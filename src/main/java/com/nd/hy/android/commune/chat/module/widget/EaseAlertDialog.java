/*
 * Shows a string-resource message with an OK button that only closes the dialog.
 */
package com.nd.hy.android.commune.chat.module.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A notice with one OK button.
 */
public class EaseAlertDialog extends AlertDialog {

    public EaseAlertDialog(Context context, int msgId) {
        super(context);
        setMessage(context.getString(msgId));
        // A null listener means tapping OK just dismisses the dialog.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
    }
}
