/*
 * Hides the soft keyboard by asking the input method service to drop input for the window of the
 * activity's focused view.
 */
package com.nd.hy.android.commons.view.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small UI helpers.
 */
public class BasicUiUtils {

    /**
     * Hides the soft keyboard from the activity's focused view.
     */
    public static void hiddenKeyboard(Class<?> caller, Context context, Activity activity) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
