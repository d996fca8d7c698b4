package com.nd.hy.android.download.core.service.thread;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.service.thread.base.AbsDownloadResourceThread;
import com.nd.hy.android.download.core.service.thread.base.DownloadTaskThreadDelegate;

/**
 * Makes the thread that fetches one resource. Set a subclass with
 * DownloadManager.setDownloadThreadFactory to change how files are fetched or named.
 */
public class DownloadThreadFactory {

    public AbsDownloadResourceThread createResourceThread(Context context, DownloadResource resource, DownloadTaskThreadDelegate delegate) {
        return new DownloadFileThread(context, resource, delegate);
    }
}
