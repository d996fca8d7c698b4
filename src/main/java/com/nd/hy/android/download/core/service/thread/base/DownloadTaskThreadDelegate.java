package com.nd.hy.android.download.core.service.thread.base;

import com.nd.hy.android.download.core.data.model.DownloadResource;

/**
 * How a resource thread reports to the task thread that runs it.
 */
public interface DownloadTaskThreadDelegate {

    /**
     * The resource's fileSize or downloadSize changed.
     */
    void onResourceProgress(DownloadResource resource);
}
