/*
 * Reports whether the device runs Android 3.0 (API 11) or later.
 */
package com.nd.hy.android.commune.chat.module.video.util;

import android.os.Build;

public class Utils {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
