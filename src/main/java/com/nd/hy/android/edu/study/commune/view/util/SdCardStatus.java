package com.nd.hy.android.edu.study.commune.view.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Knows the app's own directory on the SD card, named at start-up.
 */
public class SdCardStatus {

    private static Context sContext;
    private static String sDirName;

    public static void init(Context context, String dirName) {
        sContext = context.getApplicationContext();
        sDirName = dirName;
    }

    /**
     * @return the app directory on the SD card, created if needed
     * @throws IllegalStateException when init was not called, the card is not mounted or the
     *                               directory cannot be created
     */
    public static String getDefaulstCacheDirInSdCard() {
        if (sContext == null || sDirName == null) {
            throw new IllegalStateException("SdCardStatus is not initialised");
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new IllegalStateException("SD card is not mounted");
        }
        File dir = new File(Environment.getExternalStorageDirectory(), sDirName);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create " + dir.getAbsolutePath());
        }
        return dir.getAbsolutePath();
    }
}
