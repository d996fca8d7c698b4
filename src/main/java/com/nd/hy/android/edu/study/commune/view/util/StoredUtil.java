package com.nd.hy.android.edu.study.commune.view.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Storage helpers: the size and cleaning of the app's cache directories, and free space.
 */
public class StoredUtil {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /**
     * @return bytes held in the internal and external cache directories of the app
     */
    public static long getCacheDirSize() {
        long size = 0;
        for (File dir : getCacheDirs(AppContextUtil.getContext())) {
            size += getFileSize(dir);
        }
        return size;
    }

    /**
     * Deletes everything inside the cache directories, keeping the directories themselves. Runs
     * on the calling thread.
     */
    public static void cleanCacheDirectory() {
        for (File dir : getCacheDirs(AppContextUtil.getContext())) {
            deleteChildren(dir);
        }
    }

    /**
     * Measures the cache size on a background thread and posts it (a Long, in bytes) as the
     * given event.
     */
    public static void getPackageStats(final Context context, final String eventName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long size = 0;
                for (File dir : getCacheDirs(context)) {
                    size += getFileSize(dir);
                }
                EventBus.postEvent(eventName, size);
            }
        }).start();
    }

    /**
     * Formats a byte count, e.g. 1536 as "1.50KB".
     */
    public static String formatSize2Str(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < KB) {
            return size + "B";
        } else if (size < MB) {
            return format.format((double) size / KB) + "KB";
        } else if (size < GB) {
            return format.format((double) size / MB) + "MB";
        }
        return format.format((double) size / GB) + "GB";
    }

    /**
     * @return the free space of the SD card (internal storage when no card is mounted), formatted
     */
    public static String getAvailaleSizeFormat() {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        StatFs statFs = new StatFs(root.getPath());
        long available = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
        return formatSize2Str(available);
    }

    private static File[] getCacheDirs(Context context) {
        File external = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            external = context.getExternalCacheDir();
        }
        if (external == null) {
            return new File[]{context.getCacheDir()};
        }
        return new File[]{context.getCacheDir(), external};
    }

    private static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
