package com.nd.hy.android.download.core.data.model;

/**
 * Status of a task or resource: WAITING (queued) → PREPARING (thread started) → DOWNLOADING →
 * COMPLETED. PAUSE is a user pause; PAUSE_FOR_NETWORK(_CHANGE) waits for the network and resumes
 * by itself; ERROR is a failure. A paused or failed task is started again from WAITING.
 */
public enum DownloadStatus {
    STATUS_WAITING,
    STATUS_PREPARING,
    STATUS_DOWNLOADING,
    STATUS_PAUSE,
    STATUS_PAUSE_FOR_NETWORK,
    STATUS_PAUSE_FOR_NETWORK_CHANGE,
    STATUS_ERROR,
    STATUS_COMPLETED
}
