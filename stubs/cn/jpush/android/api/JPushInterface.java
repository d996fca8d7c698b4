// Stand-in for the JPush SDK's JPushInterface: the push service is not part of this build, so calls only log.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {

    private static final String TAG = "JPushInterface";

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug + " (no push service)");
    }

    public static void init(Context context) {
        Log.d(TAG, "init (no push service)");
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.d(TAG, "deleteAlias " + sequence + " (no push service)");
    }

    public static void cleanTags(Context context, int sequence) {
        Log.d(TAG, "cleanTags " + sequence + " (no push service)");
    }
}
