package com.nd.hy.android.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.nd.hy.android.download.core.base.Config;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler.ResourceCreator;
import com.nd.hy.android.download.core.service.thread.DeleteFileThread;
import com.nd.hy.android.download.core.service.thread.DownloadTaskThread;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.hy.android.download.core.service.thread.base.DownloadThreadListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps download tasks and their resources as database rows and runs them. Waiting tasks are
 * started in the order they were added, at most MAX_RUNNING_TASKS at a time. Each change of a
 * task is saved and announced by a local broadcast (Config.ACTION_DOWNLOAD_EVENT). Tasks paused
 * for the network are queued again when a network connects.
 */
public class DownloadManager {

    private static final String TAG = DownloadManager.class.getSimpleName();
    private static final int MAX_RUNNING_TASKS = 2;

    private static DownloadManager sInstance;

    private final Context mContext;
    private final String mRootDirectory;
    private final Map<Long, DownloadTaskThread> mRunningThreads = new HashMap<>();
    private boolean mAnalyzeDNS;
    private AbsRepositoryHandler mDefaultRepositoryHandler;
    private DownloadThreadFactory mDownloadThreadFactory = new DownloadThreadFactory();

    /**
     * rootPath is the folder files are saved in; when null, the app's own download folder is used.
     * Tasks that were running when the process ended are queued again. A new application (the app
     * started again in the same process) gets a new manager.
     */
    public static synchronized void init(Context context, String rootPath) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DownloadManager(context.getApplicationContext(), rootPath);
        }
    }

    public static DownloadManager getInstance() {
        return sInstance;
    }

    private DownloadManager(Context context, String rootPath) {
        mContext = context;
        if (TextUtils.isEmpty(rootPath)) {
            File dir = context.getExternalFilesDir("download");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "download");
            }
            rootPath = dir.getAbsolutePath();
        }
        mRootDirectory = rootPath;
        new File(mRootDirectory).mkdirs();
        Config.DOWNLOAD_ROOT_DIRECTORY = mRootDirectory;

        List<DownloadTask> interrupted = new Select().from(DownloadTask.class)
                .where("status = ? or status = ?", DownloadStatus.STATUS_PREPARING, DownloadStatus.STATUS_DOWNLOADING)
                .execute();
        for (DownloadTask task : interrupted) {
            task.setStatus(DownloadStatus.STATUS_WAITING);
            task.save();
        }

        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isNetworkConnected()) {
                    resumeNetworkPausedTasks();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        schedule();
    }

    /**
     * Host names are left to the platform to resolve; the flag is only kept.
     */
    public void setAnalyzeDNS(boolean analyzeDNS) {
        mAnalyzeDNS = analyzeDNS;
    }

    public void setDefaultRepositoryHandler(AbsRepositoryHandler handler) {
        mDefaultRepositoryHandler = handler;
    }

    public void setDownloadThreadFactory(DownloadThreadFactory factory) {
        mDownloadThreadFactory = factory;
    }

    public String getRootDownloadDirectory() {
        return mRootDirectory;
    }

    /**
     * Saves the task and its resources. It is queued at once when the creator says startDirectly,
     * otherwise it is kept paused.
     */
    public DownloadTask add(TaskCreator creator) {
        DownloadTask task = new DownloadTask();
        task.setTitle(creator.getTitle());
        task.setDescription(creator.getDescription());
        task.setExtraData(creator.getExtraData());
        task.setStatus(creator.isStartDirectly() ? DownloadStatus.STATUS_WAITING : DownloadStatus.STATUS_PAUSE);
        ActiveAndroid.beginTransaction();
        try {
            task.save();
            for (ResourceCreator resourceCreator : creator.getResources()) {
                DownloadResource resource = new DownloadResource();
                resource.setTaskId(task.getTaskId());
                resource.setUri(resourceCreator.getUri());
                resource.setExtraData(resourceCreator.getExtraData());
                resource.setStatus(DownloadStatus.STATUS_WAITING);
                resource.setFileSize(-1);
                resource.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        notifyChanged(task);
        schedule();
        return task;
    }

    /**
     * Queues a paused, failed or network-paused task again.
     */
    public synchronized void start(long taskId) {
        DownloadTask task = loadTask(taskId);
        if (task == null || mRunningThreads.containsKey(taskId)) {
            return;
        }
        switch (task.getStatus()) {
            case STATUS_PAUSE:
            case STATUS_PAUSE_FOR_NETWORK:
            case STATUS_PAUSE_FOR_NETWORK_CHANGE:
            case STATUS_ERROR:
                task.setStatus(DownloadStatus.STATUS_WAITING);
                task.save();
                notifyChanged(task);
                schedule();
                break;
            default:
                break;
        }
    }

    /**
     * Stops a waiting, running or network-paused task and marks it paused.
     */
    public synchronized void pause(long taskId) {
        DownloadTaskThread thread = mRunningThreads.remove(taskId);
        DownloadTask task;
        if (thread != null) {
            thread.stopDownload();
            task = thread.getDownloadTask();
        } else {
            task = loadTask(taskId);
        }
        if (task == null) {
            return;
        }
        switch (task.getStatus()) {
            case STATUS_WAITING:
            case STATUS_PREPARING:
            case STATUS_DOWNLOADING:
            case STATUS_PAUSE_FOR_NETWORK:
            case STATUS_PAUSE_FOR_NETWORK_CHANGE:
                task.setStatus(DownloadStatus.STATUS_PAUSE);
                task.save();
                notifyChanged(task);
                break;
            default:
                break;
        }
        schedule();
    }

    public synchronized void pauseAll() {
        List<DownloadTask> tasks = new Select().from(DownloadTask.class)
                .where("status in (?, ?, ?, ?, ?)", DownloadStatus.STATUS_WAITING, DownloadStatus.STATUS_PREPARING,
                        DownloadStatus.STATUS_DOWNLOADING, DownloadStatus.STATUS_PAUSE_FOR_NETWORK,
                        DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE)
                .execute();
        for (DownloadTask task : tasks) {
            pause(task.getTaskId());
        }
    }

    /**
     * Stops the task and removes it and its resources. With deleteFile its files (finished or
     * partial) are deleted too, unless another resource uses the same path.
     */
    public synchronized void delete(long taskId, boolean deleteFile) {
        DownloadTaskThread thread = mRunningThreads.remove(taskId);
        if (thread != null) {
            thread.stopDownload();
        }
        DownloadTask task = loadTask(taskId);
        if (task == null) {
            return;
        }
        List<DownloadResource> resources = task.getResources();
        ActiveAndroid.beginTransaction();
        try {
            for (DownloadResource resource : resources) {
                resource.delete();
            }
            Model.delete(DownloadTask.class, taskId);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        if (deleteFile) {
            for (DownloadResource resource : resources) {
                new DeleteFileThread(resource).start();
            }
        }
        notifyChanged(task);
        schedule();
    }

    /**
     * Tasks that are queued, preparing or downloading.
     */
    public int getDownloadingCount() {
        return new Select().from(DownloadTask.class)
                .where("status in (?, ?, ?)", DownloadStatus.STATUS_WAITING, DownloadStatus.STATUS_PREPARING,
                        DownloadStatus.STATUS_DOWNLOADING)
                .execute().size();
    }

    private DownloadTask loadTask(long taskId) {
        return new Select().from(DownloadTask.class).where("_id = ?", taskId).executeSingle();
    }

    /**
     * Starts waiting tasks, oldest first, while fewer than MAX_RUNNING_TASKS run.
     */
    private synchronized void schedule() {
        if (mRunningThreads.size() >= MAX_RUNNING_TASKS) {
            return;
        }
        List<DownloadTask> waiting = new Select().from(DownloadTask.class)
                .where("status = ?", DownloadStatus.STATUS_WAITING).orderBy("_id").execute();
        for (DownloadTask task : waiting) {
            if (mRunningThreads.size() >= MAX_RUNNING_TASKS) {
                break;
            }
            if (mRunningThreads.containsKey(task.getTaskId())) {
                continue;
            }
            DownloadTaskThread thread = new DownloadTaskThread(mContext, task, mDownloadThreadFactory, mListener);
            mRunningThreads.put(task.getTaskId(), thread);
            thread.start();
        }
    }

    private synchronized void resumeNetworkPausedTasks() {
        List<DownloadTask> tasks = new Select().from(DownloadTask.class)
                .where("status = ? or status = ?", DownloadStatus.STATUS_PAUSE_FOR_NETWORK,
                        DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE)
                .execute();
        for (DownloadTask task : tasks) {
            task.setStatus(DownloadStatus.STATUS_WAITING);
            task.save();
            notifyChanged(task);
        }
        schedule();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void notifyChanged(DownloadTask task) {
        Intent intent = new Intent(Config.ACTION_DOWNLOAD_EVENT);
        intent.putExtra("taskId", task.getTaskId());
        intent.putExtra("status", task.getStatus().name());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Reports of the task threads. A report of a thread that was paused or deleted meanwhile is
     * dropped, so it cannot overwrite that change.
     */
    private final DownloadThreadListener mListener = new DownloadThreadListener() {

        @Override
        public void onStart(DownloadTask task) {
            synchronized (DownloadManager.this) {
                if (isRunning(task)) {
                    task.setStatus(DownloadStatus.STATUS_PREPARING);
                    task.save();
                    notifyChanged(task);
                }
            }
        }

        @Override
        public void onProgress(DownloadTask task, int progress) {
            synchronized (DownloadManager.this) {
                if (isRunning(task)) {
                    task.setProgress(progress);
                    task.setStatus(DownloadStatus.STATUS_DOWNLOADING);
                    task.save();
                    notifyChanged(task);
                }
            }
        }

        @Override
        public void onSpeed(DownloadTask task, long speed) {
            // Speed is not kept or shown.
        }

        @Override
        public void onCompleted(DownloadTask task) {
            finish(task, DownloadStatus.STATUS_COMPLETED);
        }

        @Override
        public void onPauseForNetwork(DownloadTask task) {
            finish(task, DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
        }

        @Override
        public void onError(DownloadTask task, Throwable e) {
            Log.w(TAG, "task " + task.getTaskId() + " failed", e);
            finish(task, DownloadStatus.STATUS_ERROR);
        }

        private boolean isRunning(DownloadTask task) {
            DownloadTaskThread thread = mRunningThreads.get(task.getTaskId());
            return thread != null && thread.getDownloadTask() == task;
        }

        private void finish(DownloadTask task, DownloadStatus status) {
            synchronized (DownloadManager.this) {
                if (!isRunning(task)) {
                    return;
                }
                mRunningThreads.remove(task.getTaskId());
                task.setStatus(status);
                if (status == DownloadStatus.STATUS_COMPLETED) {
                    task.setProgress(100);
                }
                task.save();
                notifyChanged(task);
                schedule();
            }
        }
    };
}
