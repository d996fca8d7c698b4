/*
 * Maps the base thread's hooks onto the resource record and saves each change at once: preparing
 * at the start, completed when doDownload returns without a stop, and error or pause-for-network
 * on failure. onProgress ignores its percent and has the delegate recompute from the sizes stored
 * on the resource.
 */
package com.nd.hy.android.download.core.service.thread.base;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.exception.NetworkStateException;

/**
 * Fetches one resource for a task thread. The resource's status is kept up to date in the
 * database; progress goes to the task thread through the delegate.
 */
public abstract class AbsDownloadResourceThread extends AbsDownloadThread {

    protected final DownloadResource mResource;
    protected final DownloadTaskThreadDelegate mDelegate;

    public AbsDownloadResourceThread(Context context, DownloadResource resource, DownloadTaskThreadDelegate delegate) {
        super(context);
        mResource = resource;
        mDelegate = delegate;
    }

    public DownloadResource getResource() {
        return mResource;
    }

    @Override
    public void onPrepare() {
        mResource.setStatus(DownloadStatus.STATUS_PREPARING);
        mResource.save();
    }

    @Override
    public void onProgress(int progress) {
        mDelegate.onResourceProgress(mResource);
    }

    @Override
    public void onComplete() {
        mResource.setStatus(DownloadStatus.STATUS_COMPLETED);
        mResource.save();
    }

    @Override
    public void onError(Throwable e) {
        Log.w("AbsDownloadResourceThread", "resource " + mResource.getResId() + " failed", e);
        // Only a NetworkStateException gives pause-for-network; any other throwable, an
        // IOException included, gives error. After a stop this is not called, so a pause status
        // set by the subclass stays.
        mResource.setStatus(e instanceof NetworkStateException
                ? DownloadStatus.STATUS_PAUSE_FOR_NETWORK : DownloadStatus.STATUS_ERROR);
        mResource.save();
    }
}
