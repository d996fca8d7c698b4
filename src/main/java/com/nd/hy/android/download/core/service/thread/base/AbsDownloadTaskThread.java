/*
 * Turns the lifecycle hooks of AbsDownloadThread into calls on a DownloadThreadListener, passing
 * the DownloadTask the thread was built with. Every hook checks for a null listener and does
 * nothing without one. Progress is dropped once mInterrupt is set, completion is reported after a
 * 250 ms pause, and errors are split into a pause for network problems versus a plain error.
 */
package com.nd.hy.android.download.core.service.thread.base;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.exception.NetworkStateException;

/**
 * 基于DownloadTask的下载任务线程类
 */
public abstract class AbsDownloadTaskThread extends AbsDownloadThread {
    protected static final String TAG = AbsDownloadTaskThread.class.getSimpleName();

    protected DownloadTask        mDownloadTask;
    protected DownloadThreadListener mListener;

    public AbsDownloadTaskThread(Context context, DownloadTask downloadTask, DownloadThreadListener listener) {
        super(context);
        mDownloadTask = downloadTask;
        mListener = listener;
    }

    public long getTaskId() {
        return mDownloadTask.getTaskId();
    }

    public DownloadTask getDownloadTask() {
        return mDownloadTask;
    }

    @Override
    public void onPrepare() {
        Log.d(TAG, mDownloadTask.getTaskId() + " onStart");
        if (mListener != null) {
            mListener.onStart(mDownloadTask);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Once the thread is interrupted, progress values are no longer forwarded, so a stopped
        // task stops updating its listener.
        if (!mInterrupt) {
            if (mListener != null) {
                Log.d(TAG, "onProgress :" + mDownloadTask.getTaskId() + "=" + progress);
                mListener.onProgress(mDownloadTask, progress);
            }

        }
    }

    @Override
    public void onSpeed(long speed) {
        if (mListener != null) {
            mListener.onSpeed(mDownloadTask, speed);
        }
    }

    @Override
    public void onComplete() {
        try {
            // Completion is reported 250 ms late; if the sleep is interrupted, the exception is
            // only printed and onCompleted is still called.
            sleep(250);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (mListener != null) {
            mListener.onCompleted(mDownloadTask);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mListener != null) {
            // The branch tests the inherited mError field, not the parameter e. A
            // NetworkStateException is reported through onPauseForNetwork, and any other error
            // through onError.
            if (mError instanceof NetworkStateException) {
                mListener.onPauseForNetwork(mDownloadTask);
            } else {
                mListener.onError(mDownloadTask, mError);
            }
        }
    }
}
