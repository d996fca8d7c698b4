package com.nd.hy.android.download.core.service.thread.base;

import android.content.Context;

/**
 * A download thread: onPrepare, the work (doDownload), then onComplete. A throwable from either
 * is kept in mError and reported to onError. After stopDownload (mInterrupt) neither onComplete
 * nor onError is called.
 */
public abstract class AbsDownloadThread extends Thread {

    protected final Context mContext;
    protected volatile boolean mInterrupt;
    protected Throwable mError;

    public AbsDownloadThread(Context context) {
        mContext = context;
    }

    @Override
    public void run() {
        try {
            onPrepare();
            doDownload();
            if (!mInterrupt) {
                onComplete();
            }
        } catch (Throwable e) {
            mError = e;
            if (!mInterrupt) {
                onError(e);
            }
        }
    }

    /**
     * Asks the thread to stop as soon as it can.
     */
    public void stopDownload() {
        mInterrupt = true;
        interrupt();
    }

    public Throwable getError() {
        return mError;
    }

    protected abstract void doDownload() throws Throwable;

    public abstract void onPrepare();

    public abstract void onProgress(int progress);

    /**
     * Transfer speed in bytes per second; nothing is done with it unless a subclass overrides.
     */
    public void onSpeed(long speed) {
    }

    public abstract void onComplete();

    public abstract void onError(Throwable e);
}
