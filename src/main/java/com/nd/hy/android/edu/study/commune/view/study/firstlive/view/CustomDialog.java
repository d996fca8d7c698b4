/*
 * Builder collects a title, button texts and listeners, and each create(type) call inflates the
 * layout and returns a new CustomDialog filled from them. A button's listener receives the dialog
 * and BUTTON_POSITIVE or BUTTON_NEGATIVE. A button without a listener does nothing and leaves the
 * dialog open.
 */
package com.nd.hy.android.edu.study.commune.view.study.firstlive.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.R;

/**
 * Message dialog of the live room: a title with a confirm button, and a cancel button in the
 * two-button form. The button listeners decide themselves when to dismiss.
 */
public class CustomDialog extends Dialog {

    /**
     * Passed to create(int); any value other than TYPE_CONFIRM_CANCEL hides the cancel button just
     * as TYPE_CONFIRM does.
     */
    public static final int TYPE_CONFIRM_CANCEL = 0;
    public static final int TYPE_CONFIRM = 1;

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * type 0 (TYPE_CONFIRM_CANCEL) shows confirm and cancel, type 1 (TYPE_CONFIRM) confirm only.
         */
        public CustomDialog create(int type) {
            final CustomDialog dialog = new CustomDialog(context);
            // Must be requested before setContentView, which Dialog requires for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated without a parent; the dialog window becomes its parent through
            // setContentView.
            View layout = LayoutInflater.from(context).inflate(R.layout.live_custom_dialog, null);
            ((TextView) layout.findViewById(R.id.tv_custom_dialog_title)).setText(title);

            Button positiveButton = (Button) layout.findViewById(R.id.btn_custom_dialog_positive);
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the dialog itself, so it can dismiss it or keep it open.
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });

            Button negativeButton = (Button) layout.findViewById(R.id.btn_custom_dialog_negative);
            // Only exactly 0 shows the cancel button; 1 or any other value hides it.
            if (type == TYPE_CONFIRM_CANCEL) {
                negativeButton.setText(negativeButtonText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            } else {
                // With the cancel button gone, the confirm button is the only action.
                negativeButton.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
