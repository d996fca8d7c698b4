package com.nd.hy.android.download.core.base;

/**
 * Download library settings. DOWNLOAD_ROOT_DIRECTORY is set by DownloadManager.init and is the
 * folder new files are saved in.
 */
public class Config {

    public static String DOWNLOAD_ROOT_DIRECTORY;

    /**
     * Action of the local broadcast sent on every task change.
     */
    public static final String ACTION_DOWNLOAD_EVENT = "com.nd.hy.android.component.download.DownloadService";
}
