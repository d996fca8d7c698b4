/*
 * Fetches one resource on its own thread and stores it under its local path. doDownload checks
 * connectivity, settles the local path (saving the resource only if it changed), then calls
 * download. download streams the HTTP body into the temp file, saving downloadSize and calling
 * onProgress only when the whole percent changes, and swaps the temp file in at the end. Each
 * connection made by getConnection is recorded in mConnections and disconnected in doDownload's
 * finally block, so getConnection is meant to be called only from inside doDownload. An
 * IOException while the network is gone becomes a NetworkStateException.
 */
package com.nd.hy.android.download.core.service.thread;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.download.core.base.Config;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.exception.NetworkStateException;
import com.nd.hy.android.download.core.service.thread.base.AbsDownloadResourceThread;
import com.nd.hy.android.download.core.service.thread.base.DownloadTaskThreadDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a resource over HTTP into localPath + ".download", going on from the bytes already
 * there (Range request), and renames it to localPath when complete. Without a network the
 * download fails with a NetworkStateException.
 */
public class DownloadFileThread extends AbsDownloadResourceThread {

    protected static final String TAG = DownloadFileThread.class.getSimpleName();

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    /**
     * Filled by getConnection and emptied after the disconnects, so each run starts with an empty
     * list.
     */
    private final List<HttpURLConnection> mConnections = new ArrayList<>();

    public DownloadFileThread(Context context, DownloadResource resource, DownloadTaskThreadDelegate delegate) {
        super(context, resource, delegate);
    }

    @Override
    protected void doDownload() throws Throwable {
        try {
            // Checked before any file or database work, so nothing is saved for a run that cannot
            // connect.
            if (!isNetworkConnected()) {
                throw new NetworkStateException("No network");
            }
            String localPath = processFilePath(mResource);
            // Saving the chosen path keeps later runs on the same path, so they find the same temp
            // file and resume from it.
            if (!localPath.equals(mResource.getLocalPath())) {
                mResource.setLocalPath(localPath);
                mResource.save();
            }
            download(localPath);
        } catch (IOException e) {
            // After stopDownload the IOException is rethrown unchanged, and the base class then
            // skips onError. Only a failure seen while the network is down is mapped to the
            // pause-for-network case.
            if (!mInterrupt && !isNetworkConnected()) {
                throw new NetworkStateException("Network lost", e);
            }
            throw e;
        } finally {
            // Runs on success, failure and pause alike.
            for (HttpURLConnection connection : mConnections) {
                connection.disconnect();
            }
            mConnections.clear();
        }
    }

    private void download(String localPath) throws IOException, DownloadException {
        File file = new File(localPath);
        File tempFile = new File(localPath + ".download");
        File parent = file.getParentFile();
        // parent is null when localPath has no directory part; then nothing needs creating.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new DownloadException("Cannot create " + parent);
        }

        // The resume point is the temp file's length. For example, 40,000 bytes already there
        // gives the header "Range: bytes=40000-".
        long downloaded = tempFile.exists() ? tempFile.length() : 0;
        HttpURLConnection conn = getConnection(mResource.getUri());
        if (downloaded > 0) {
            conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
        }
        // getResponseCode sends the request, so the Range header must be set before this call.
        int code = conn.getResponseCode();
        boolean append;
        if (code == HttpURLConnection.HTTP_PARTIAL) {
            append = true;
        } else if (code == HttpURLConnection.HTTP_OK) {
            // The server sends the whole file, so it is written from the start.
            append = false;
            downloaded = 0;
        } else {
            // Any other code fails the download, for example 404, or 416 when the server rejects
            // the range.
            throw new DownloadException("HTTP " + code + " for " + mResource.getUri());
        }
        long length = parseLength(conn.getHeaderField("Content-Length"));
        // For a 206 reply Content-Length counts only the rest, so for example 40,000 + 60,000
        // gives a total of 100,000. A missing or unreadable header gives -1, an unknown total.
        long total = length >= 0 ? downloaded + length : -1;

        // Saved before the first read, so the task thread's sum already sees this resource's size.
        mResource.setFileSize(total);
        mResource.setDownloadSize(downloaded);
        mResource.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        mResource.save();
        // With the numbers above, percent(40000, 100000) gives 40.
        int lastPercent = percent(downloaded, total);
        onProgress(lastPercent);

        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(tempFile, append);
        try {
            byte[] buffer = new byte[8 * 1024];
            int read;
            // mInterrupt is checked before each read. A pause leaves the temp file in place for
            // the next Range request.
            while (!mInterrupt && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloaded += read;
                int percent = percent(downloaded, total);
                // With an unknown total the percent stays 0, so nothing is saved or reported until
                // the stream ends.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mResource.setDownloadSize(downloaded);
                    mResource.save();
                    onProgress(percent);
                }
            }
        } finally {
            out.close();
            in.close();
        }

        // Records the final count even when the last bytes did not move the percent.
        mResource.setDownloadSize(downloaded);
        if (mInterrupt) {
            mResource.setStatus(DownloadStatus.STATUS_PAUSE);
            mResource.save();
            return;
        }
        // A body cut short becomes an IOException, so doDownload can still map it to network loss,
        // and the temp file is kept for a resume. With an unknown total, any end of stream counts
        // as complete.
        if (total >= 0 && downloaded < total) {
            throw new IOException("Connection closed after " + downloaded + " of " + total + " bytes");
        }
        // The old file is removed first so the rename does not meet an existing target.
        if (file.exists() && !file.delete()) {
            throw new DownloadException("Cannot replace " + file);
        }
        if (!tempFile.renameTo(file)) {
            throw new DownloadException("Cannot rename " + tempFile + " to " + file);
        }
        // Replaces a total of -1 from an unknown Content-Length with the real byte count.
        mResource.setFileSize(downloaded);
        mResource.save();
        Log.d(TAG, mResource.getUri() + " saved to " + localPath);
    }

    /**
     * A preset local path is kept. Otherwise the file goes in the download root, named by the
     * resource's extra data, or by its id when there is none.
     */
    protected String processFilePath(DownloadResource resource) throws IOException, DownloadException {
        if (!TextUtils.isEmpty(resource.getLocalPath())) {
            return resource.getLocalPath();
        }
        // For example, resId 42 with no extra data gives DOWNLOAD_ROOT_DIRECTORY/resource_42. The
        // extra data is used as the file name as it stands.
        String filename = TextUtils.isEmpty(resource.getExtraData())
                ? "resource_" + resource.getResId() : resource.getExtraData();
        return Config.DOWNLOAD_ROOT_DIRECTORY + File.separator + filename;
    }

    /**
     * A new GET connection to uri (not yet connected); it is closed when the download ends.
     */
    protected HttpURLConnection getConnection(String uri) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setInstanceFollowRedirects(true);
        // Recorded so that doDownload's finally block disconnects it.
        mConnections.add(conn);
        return conn;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no active network, which counts as
        // offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives -1 for a missing or non-numeric header, which callers read as an unknown length.
     */
    private static long parseLength(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * For example, 55,000 of 100,000 gives 55. A total of 0 or -1 gives 0. The result is not
     * clamped, so it passes 100 if more bytes arrive than were declared.
     */
    private static int percent(long downloaded, long total) {
        return total > 0 ? (int) (downloaded * 100 / total) : 0;
    }
}
