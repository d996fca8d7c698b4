/*
 * Stores and reads a playback position for each user and video in a private SharedPreferences file
 * named "VideoProgress", using the key "<userID>_<videoID>". For example, user "u1" and video "v9"
 * use the key "u1_v9".
 */
package com.nd.hy.android.edu.study.commune.view.drm.play;

import android.content.Context;
import android.content.SharedPreferences;

public class MediaProgressUtil {

    public static final String ProgressTAG = "VideoProgress";

    public static void saveVideoProgress(String saveVideoID, String saveUserID, int currentPosition, Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sh = context.getSharedPreferences(ProgressTAG, 0);
        SharedPreferences.Editor editor = sh.edit();
        String key = saveUserID + "_" + saveVideoID;
        int value = currentPosition;

        editor.putInt(key, value);
        // commit writes synchronously on the calling thread before it returns.
        editor.commit();
    }

    public static int getVideoProgress(String saveVideoID, String saveUserID, Context context) {
        SharedPreferences sh = context.getSharedPreferences(ProgressTAG, 0);
        String key = saveUserID + "_" + saveVideoID;

        // -1 means no position has been saved for this user and video.
        return sh.getInt(key, -1);
    }

}
