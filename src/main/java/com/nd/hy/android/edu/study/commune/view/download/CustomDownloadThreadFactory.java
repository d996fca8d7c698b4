/*
 * Plugs a custom file-naming strategy into the download library by overriding the hook that builds
 * a thread for each download resource.
 */
package com.nd.hy.android.edu.study.commune.view.download;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.hy.android.download.core.service.thread.base.AbsDownloadResourceThread;
import com.nd.hy.android.download.core.service.thread.base.DownloadTaskThreadDelegate;

public class CustomDownloadThreadFactory extends DownloadThreadFactory {
    @Override
    public AbsDownloadResourceThread createResourceThread(Context context, DownloadResource resource, DownloadTaskThreadDelegate delegate) {
        // Every resource thread is a PlusDownloadFileThread, whose processFilePath then decides
        // where the file is saved.
        return new PlusDownloadFileThread(context, resource, delegate);
    }
}
