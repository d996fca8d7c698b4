/*
 * Callbacks a task thread makes about its task: its start, progress as a percent, speed, and the
 * outcomes completed, paused for network and error.
 */
package com.nd.hy.android.download.core.service.thread.base;

import com.nd.hy.android.download.core.data.model.DownloadTask;

/**
 * What a task thread reports about its task.
 */
public interface DownloadThreadListener {

    void onStart(DownloadTask task);

    void onProgress(DownloadTask task, int progress);

    void onSpeed(DownloadTask task, long speed);

    void onCompleted(DownloadTask task);

    void onPauseForNetwork(DownloadTask task);

    void onError(DownloadTask task, Throwable e);
}
