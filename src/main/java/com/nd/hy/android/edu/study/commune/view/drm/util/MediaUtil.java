package com.nd.hy.android.edu.study.commune.view.drm.util;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.io.File;
import java.io.IOException;

/**
 * Location of downloaded videos: one file per DataSet title, named title + ext, in the app's
 * external "video" directory.
 */
public class MediaUtil {

    private static final String DOWNLOAD_DIR = "video";

    /**
     * Creates the directory and an empty file when missing; an existing file is kept as it is so a
     * download can continue. Returns null when storage is unavailable or the file cannot be made.
     */
    public static File createFile(String title, String ext) {
        File dir = getDownloadDir();
        if (dir == null) {
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, title + ext);
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    public static boolean isFileExist(String title, String ext) {
        File dir = getDownloadDir();
        return dir != null && new File(dir, title + ext).exists();
    }

    public static File getFile(String title, String ext) {
        File dir = getDownloadDir();
        return dir == null ? null : new File(dir, title + ext);
    }

    private static File getDownloadDir() {
        return AppContextUtil.getContext().getExternalFilesDir(DOWNLOAD_DIR);
    }
}
