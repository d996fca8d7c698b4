// Stand-in for the BokeCC video SDK downloader: fetches a lesson video from the local replacement server.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.nd.hy.android.commune.data.base.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Downloads the bytes served at http://RAW_API/video/&lt;videoId&gt; into the given file. A paused or
 * interrupted download continues from the current file length with a Range request.
 */
public class Downloader {

    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    private static final int TIMEOUT = 20000;
    private static final long PROCESS_INTERVAL = 500;

    private final File file;
    private final String videoId;
    /**
     * In this stub userId and apiKey are stored but never read, and the request in download sends
     * no credentials. The BokeCC SDK uses them to identify the account when it looks the video up
     * with its own service.
     */
    private final String userId;
    private final String apiKey;
    /**
     * In this stub the definition is stored but never read, so the one file that the server gives
     * for the video id is always fetched. The BokeCC SDK chooses the video quality from this
     * value.
     */
    private int definition = -1;

    private volatile int status = WAIT;
    private volatile Thread worker;
    private volatile DownloadListener listener;

    public Downloader(File file, String videoId, String userId, String apiKey) {
        this.file = file;
        this.videoId = videoId;
        this.userId = userId;
        this.apiKey = apiKey;
    }

    public void setDownloadDefinition(int definition) {
        this.definition = definition;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public synchronized void start() {
        if (status == DOWNLOAD || status == FINISH) {
            return;
        }
        status = DOWNLOAD;
        final Thread previous = worker;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A paused worker may still be finishing its last write; wait for it so both
                // never append to the file at once.
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                download();
            }
        }, "cc-download-" + videoId);
        worker = thread;
        notifyStatus(DOWNLOAD);
        thread.start();
    }

    public void resume() {
        start();
    }

    public synchronized void pause() {
        if (status != DOWNLOAD) {
            return;
        }
        status = PAUSE;
        notifyStatus(PAUSE);
    }

    public synchronized void cancel() {
        status = WAIT;
        worker = null;
        DownloadListener l = listener;
        if (l != null) {
            l.handleCancel(videoId);
        }
    }

    private boolean isCurrent() {
        return worker == Thread.currentThread() && status == DOWNLOAD;
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            long offset = file.length();
            // In this stub the video comes over plain HTTP from the host in Config.RAW_API, by its
            // id alone, not from the BokeCC service.
            URL url = new URL("http://" + Config.RAW_API + "/video/" + URLEncoder.encode(videoId, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416 && offset > 0) {
                // Nothing left past the current length: the file is already complete.
                finish(offset);
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                fail(ErrorCode.INVALID_REQUEST, "HTTP " + code);
                return;
            }
            long length = parseLength(connection.getHeaderField("Content-Length"));
            long total = length < 0 ? -1 : offset + length;

            OutputStream out;
            try {
                out = new FileOutputStream(file, offset > 0);
            } catch (IOException e) {
                fail(ErrorCode.PROCESS_FAIL, e.getMessage());
                return;
            }
            long done = offset;
            long lastReport = 0;
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (!isCurrent()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROCESS_INTERVAL) {
                        lastReport = now;
                        notifyProcess(done, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!isCurrent()) {
                return;
            }
            if (total > 0 && done < total) {
                fail(ErrorCode.NETWORK_ERROR, "connection closed at " + done + " of " + total);
                return;
            }
            finish(done);
        } catch (IOException e) {
            fail(ErrorCode.NETWORK_ERROR, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static long parseLength(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void finish(long size) {
        synchronized (this) {
            if (!isCurrent()) {
                return;
            }
            status = FINISH;
        }
        notifyProcess(size, size);
        notifyStatus(FINISH);
    }

    private void fail(ErrorCode errorCode, String message) {
        synchronized (this) {
            if (!isCurrent()) {
                return;
            }
            // Left paused so that resume() retries from the bytes already written.
            status = PAUSE;
        }
        DownloadListener l = listener;
        if (l != null) {
            l.handleException(new DreamwinException(errorCode, message), PAUSE);
        }
    }

    private void notifyProcess(long done, long total) {
        DownloadListener l = listener;
        if (l != null) {
            l.handleProcess(done, total, videoId);
        }
    }

    private void notifyStatus(int newStatus) {
        DownloadListener l = listener;
        if (l != null) {
            l.handleStatus(videoId, newStatus);
        }
    }
}
