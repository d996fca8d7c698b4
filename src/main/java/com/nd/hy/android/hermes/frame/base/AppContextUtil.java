package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own.
 */
public class AppContextUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    @SuppressWarnings("deprecation")
    public static int getColor(int resId) {
        return sContext.getResources().getColor(resId);
    }
}
