/*
 * Keeps one current Downloader with its title, progress and stop flag. startDownload reuses the
 * title's Downloader from DownloaderHelper's shared map or creates and stores one, pauses any
 * other running download, then resumes or starts it. Each start attaches a TaskListener for its
 * title. The listener always writes DataSet for its own title, but touches the service fields only
 * while that title is current, since a replaced downloader can still call back. The stop broadcast
 * and onDestroy call stopDownload, and the binder lets screens poll the fields.
 */
package com.nd.hy.android.edu.study.commune.view.drm.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.format.Formatter;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.nd.hy.android.commune.data.model.DownloadInfo;
import com.nd.hy.android.edu.study.commune.view.drm.util.DataSet;
import com.nd.hy.android.edu.study.commune.view.drm.util.DownloaderHelper;
import com.nd.hy.android.edu.study.commune.view.drm.util.MediaUtil;

import java.io.File;

/**
 * Runs one video download at a time. Started with the DataSet title to download; bound by the
 * screens that poll its progress. Every status change is written to DataSet and broadcast as
 * "demo.service.downloading" with extras title, status and, on failure, errorCode.
 */
public class DownloadService extends Service {

    public static final String ACTION_DOWNLOADING = "demo.service.downloading";
    /**
     * Broadcast that stops the current download and then the service.
     */
    public static final String ACTION_STOP = "demo.stop.service.download";

    /**
     * Stored for a failed download; any status other than 100/200/300/400 is shown as an error.
     */
    private static final int STATUS_ERROR = -1;

    private final DownloadBinder binder = new DownloadBinder();
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopDownload();
            stopSelf();
        }
    };

    private Downloader downloader;
    private String title;
    /**
     * Volatile because listener callbacks write it on the download thread while binder calls read
     * it.
     */
    private volatile int progress;
    private volatile String progressText;
    /**
     * True while no download is running or paused: before the first start, after a finish, an
     * error, a cancel or a stop request.
     */
    private volatile boolean stop = true;

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(stopReceiver, new IntentFilter(ACTION_STOP));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without a title starts nothing.
        if (intent != null) {
            String startTitle = intent.getStringExtra("title");
            if (startTitle != null) {
                startDownload(startTitle);
            }
        }
        // The service is not recreated after the system kills it, so no download restarts by
        // itself.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stopReceiver);
        stopDownload();
        super.onDestroy();
    }

    /**
     * Synchronized with stopDownload and with handleCancel's block, so downloader, title and stop
     * change together.
     */
    private synchronized void startDownload(String startTitle) {
        DownloadInfo downloadInfo = DataSet.getDownloadInfo(startTitle);
        // An unknown title is ignored, and the current download goes on.
        if (downloadInfo == null) {
            return;
        }
        Downloader next = DownloaderHelper.mDownloaderHashMap.get(startTitle);
        if (next == null) {
            File file = MediaUtil.createFile(startTitle, ".pcm");
            if (file == null) {
                return;
            }
            next = new Downloader(file, downloadInfo.getVideoId(), "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
            // A definition of -1 leaves the downloader's default.
            if (downloadInfo.getDefinition() != -1) {
                next.setDownloadDefinition(downloadInfo.getDefinition());
            }
            // Kept in the shared map, so a later start for the same title finds it, paused state
            // included.
            DownloaderHelper.mDownloaderHashMap.put(startTitle, next);
        }
        // Only one download runs: the one in progress is paused before the new one starts.
        if (downloader != null && downloader != next && downloader.getStatus() == Downloader.DOWNLOAD) {
            downloader.pause();
        }
        downloader = next;
        title = startTitle;
        // Seeded from the saved record, so the binder shows the last known progress before the
        // first callback.
        progress = downloadInfo.getProgress();
        progressText = downloadInfo.getProgressText();
        stop = false;
        // A new listener on every start replaces any earlier one on the same downloader.
        next.setDownloadListener(new TaskListener(startTitle));
        if (next.getStatus() == Downloader.PAUSE) {
            next.resume();
        } else {
            next.start();
        }
    }

    private synchronized void stopDownload() {
        if (downloader != null) {
            // Detached first: after a stop request (logout) DataSet must not be written again.
            downloader.setDownloadListener(null);
            downloader.pause();
        }
        // Clearing title makes isCurrent false for every listener, so late callbacks leave the
        // fields alone.
        downloader = null;
        title = null;
        stop = true;
    }

    /**
     * title is null when nothing is current, which gives false.
     */
    private boolean isCurrent(String taskTitle) {
        return taskTitle.equals(title);
    }

    /**
     * An errorCode of -1 means none, and the extra is left out. setPackage keeps delivery to
     * receivers in this app.
     */
    private void sendStatus(String taskTitle, int status, int errorCode) {
        Intent intent = new Intent(ACTION_DOWNLOADING);
        intent.setPackage(getPackageName());
        intent.putExtra("title", taskTitle);
        intent.putExtra("status", status);
        if (errorCode != -1) {
            intent.putExtra("errorCode", errorCode);
        }
        sendBroadcast(intent);
    }

    /**
     * Listener of one title's Downloader; callbacks arrive on the download thread.
     */
    private class TaskListener implements DownloadListener {

        private final String taskTitle;

        TaskListener(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        @Override
        public void handleProcess(long start, long end, String videoId) {
            // For example, 30 MB of 120 MB gives 25. With end 0 the percent is 0 and both sides of
            // the text use start.
            int percent = end > 0 ? (int) (start * 100 / end) : 0;
            String text = Formatter.formatFileSize(DownloadService.this, start) + "/"
                    + Formatter.formatFileSize(DownloadService.this, end > 0 ? end : start);
            if (isCurrent(taskTitle)) {
                progress = percent;
                progressText = text;
            }
            DownloadInfo downloadInfo = DataSet.getDownloadInfo(taskTitle);
            if (downloadInfo != null) {
                downloadInfo.setDownsize(start);
                downloadInfo.setSize(end > 0 ? end : start);
                downloadInfo.setProgress(percent);
                downloadInfo.setProgressText(text);
                // Progress is written through updateDownloadInfoNoSvae, while status changes below
                // go through updateDownloadInfo.
                DataSet.updateDownloadInfoNoSvae(downloadInfo);
            }
        }

        @Override
        public void handleStatus(String videoId, int status) {
            DownloadInfo downloadInfo = DataSet.getDownloadInfo(taskTitle);
            if (downloadInfo != null) {
                downloadInfo.setStatus(status);
                // Progress is forced to 100 whatever the last process callback gave.
                if (status == Downloader.FINISH) {
                    downloadInfo.setProgress(100);
                }
                DataSet.updateDownloadInfo(downloadInfo);
            }
            if (status == Downloader.FINISH) {
                // Removed from the map, so a new start for this title creates a fresh downloader.
                DownloaderHelper.mDownloaderHashMap.remove(taskTitle);
                if (isCurrent(taskTitle)) {
                    progress = 100;
                    stop = true;
                }
            }
            sendStatus(taskTitle, status, -1);
        }

        @Override
        public void handleException(DreamwinException exception, int status) {
            DownloadInfo downloadInfo = DataSet.getDownloadInfo(taskTitle);
            if (downloadInfo != null) {
                // STATUS_ERROR is stored in place of the status parameter, and the exception's
                // error code goes out in the broadcast.
                downloadInfo.setStatus(STATUS_ERROR);
                DataSet.updateDownloadInfo(downloadInfo);
            }
            if (isCurrent(taskTitle)) {
                stop = true;
            }
            sendStatus(taskTitle, STATUS_ERROR, exception.getErrorCode().Value());
        }

        @Override
        public void handleCancel(String videoId) {
            // Here only the map entry and the current fields are cleared; the DataSet record is
            // left as it is.
            DownloaderHelper.mDownloaderHashMap.remove(taskTitle);
            if (isCurrent(taskTitle)) {
                synchronized (DownloadService.this) {
                    downloader = null;
                    title = null;
                    stop = true;
                }
            }
        }
    }

    public class DownloadBinder extends Binder {

        public String getTitle() {
            return title;
        }

        public int getProgress() {
            return progress;
        }

        public String getProgressText() {
            return progressText;
        }

        public boolean isStop() {
            return stop;
        }

        /**
         * stop stays false, since a paused download does not count as stopped.
         */
        public void pause() {
            Downloader current = downloader;
            if (current != null) {
                current.pause();
            }
        }

        /**
         * Resumes the current download.
         */
        public void download() {
            Downloader current = downloader;
            if (current != null) {
                // Set before resume, so pollers see a running download at once.
                stop = false;
                current.resume();
            }
        }

        public void cancel() {
            Downloader current = downloader;
            if (current != null) {
                current.cancel();
            }
        }

        public int getDownloadStatus() {
            Downloader current = downloader;
            // WAIT is reported while there is no current downloader.
            return current == null ? Downloader.WAIT : current.getStatus();
        }
    }
}
