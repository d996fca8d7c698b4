// Stand-in for ActiveAndroid's util.Log (logs under the given tag through android.util.Log).
package com.activeandroid.util;

public final class Log {

    private static final String TAG = "ActiveAndroid";

    private Log() {
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    public static int e(String msg, Throwable tr) {
        return android.util.Log.e(TAG, msg, tr);
    }
}
