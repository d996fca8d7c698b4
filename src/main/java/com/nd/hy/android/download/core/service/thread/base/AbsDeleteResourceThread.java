package com.nd.hy.android.download.core.service.thread.base;

import com.nd.hy.android.download.core.data.model.DownloadResource;

/**
 * Removes what a deleted resource left behind, off the caller's thread.
 */
public abstract class AbsDeleteResourceThread extends Thread {

    protected final DownloadResource mResource;

    public AbsDeleteResourceThread(DownloadResource resource) {
        mResource = resource;
    }

    @Override
    public void run() {
        onDelete(mResource);
    }

    protected abstract void onDelete(DownloadResource downloadResource);
}
