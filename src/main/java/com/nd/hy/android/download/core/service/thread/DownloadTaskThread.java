/*
 * Runs a task's resources one at a time: each resource gets a thread from the factory, which is
 * started and then joined, so only one resource downloads at once. The task thread passes itself
 * as the delegate, so resource progress comes back through onResourceProgress and is summed over
 * every resource of the task. A resource thread's stored error is rethrown, which ends the task
 * before later resources start. stopDownload reaches the running resource thread through
 * mResourceThread.
 */
package com.nd.hy.android.download.core.service.thread;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.thread.base.AbsDownloadResourceThread;
import com.nd.hy.android.download.core.service.thread.base.AbsDownloadTaskThread;
import com.nd.hy.android.download.core.service.thread.base.DownloadTaskThreadDelegate;
import com.nd.hy.android.download.core.service.thread.base.DownloadThreadListener;

import java.io.File;
import java.util.List;

/**
 * Runs a task: fetches its resources one after another, each on a thread from the factory,
 * skipping those already complete. Task progress is over the bytes of all its resources.
 */
public class DownloadTaskThread extends AbsDownloadTaskThread implements DownloadTaskThreadDelegate {

    private final DownloadThreadFactory mFactory;
    /**
     * Assigned at the start of doDownload, before any resource thread can call onResourceProgress.
     */
    private List<DownloadResource> mResources;
    /**
     * Volatile because stopDownload reads it from another thread.
     */
    private volatile AbsDownloadResourceThread mResourceThread;

    public DownloadTaskThread(Context context, DownloadTask downloadTask, DownloadThreadFactory factory,
                              DownloadThreadListener listener) {
        super(context, downloadTask, listener);
        mFactory = factory;
    }

    @Override
    protected void doDownload() throws Throwable {
        mResources = mDownloadTask.getResources();
        for (DownloadResource resource : mResources) {
            if (mInterrupt) {
                return;
            }
            // A completed record whose file is gone from disk is downloaded again.
            if (resource.getStatus() == DownloadStatus.STATUS_COMPLETED
                    && !TextUtils.isEmpty(resource.getLocalPath()) && new File(resource.getLocalPath()).exists()) {
                continue;
            }
            AbsDownloadResourceThread thread = mFactory.createResourceThread(mContext, resource, this);
            // Published before the interrupt check, so a stop that comes after this line is either
            // seen below or passed on to this thread by stopDownload.
            mResourceThread = thread;
            if (mInterrupt) {
                return;
            }
            thread.start();
            thread.join();
            // After a stop, whatever error the resource thread ended with is ignored.
            if (mInterrupt) {
                return;
            }
            if (thread.getError() != null) {
                throw thread.getError();
            }
        }
    }

    @Override
    public void stopDownload() {
        super.stopDownload();
        AbsDownloadResourceThread thread = mResourceThread;
        if (thread != null) {
            thread.stopDownload();
        }
    }

    @Override
    public void onResourceProgress(DownloadResource resource) {
        long total = 0;
        long downloaded = 0;
        for (DownloadResource r : mResources) {
            // Unknown sizes (-1) are left out of the total, but their bytes are still counted, so
            // the sum can pass 100. For example, 100,000 of 100,000 plus 30,000 from an
            // unknown-size resource gives 130, which is capped to 100.
            if (r.getFileSize() > 0) {
                total += r.getFileSize();
            }
            downloaded += r.getDownloadSize();
        }
        mDownloadTask.setFileSize(total);
        onProgress(total > 0 ? (int) Math.min(100, downloaded * 100 / total) : 0);
    }
}
