package com.nd.hy.android.commons.util.device;

import android.content.Context;

/**
 * Unit conversions against the display metrics.
 */
public class ResourceUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
