/*
 * Decides the disk path for a download. processFilePath keeps a preset local path. Otherwise it
 * tries these sources in order and stops at the first non-empty name: the Content-Disposition
 * filename, the last Content-Location segment, the resource's extra data, an MD5 of the URI, and
 * then an id-based default. The chosen name is joined to the configured download root.
 */
package com.nd.hy.android.edu.study.commune.view.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.download.core.base.Config;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.thread.DownloadFileThread;
import com.nd.hy.android.download.core.service.thread.base.DownloadTaskThreadDelegate;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlusDownloadFileThread extends DownloadFileThread {

    public PlusDownloadFileThread(Context context, DownloadResource resource, DownloadTaskThreadDelegate delegate) {
        super(context, resource, delegate);
    }

    @Override
    protected String processFilePath(DownloadResource resource) throws IOException, DownloadException {
        // 如果localPath已赋值，则直接返回
        String finalLocalPath;
        // A connection is opened only when no local path is preset; a preset path is returned
        // unchanged.
        if (TextUtils.isEmpty(resource.getLocalPath())) {
            HttpURLConnection conn = getConnection(resource.getUri());

            // 从返回的信息中获取文件名称。
            String contentDisposition = conn.getHeaderField("Content-Disposition");
            String contentLocation = conn.getHeaderField("Content-Location");
            String filename = null;

            if (TextUtils.isEmpty(filename) && contentDisposition != null) {
                // 从content-disposition获取文件名
                Matcher m = PATTERN_CONTENT_DISPOSITION.matcher(contentDisposition);
                if (m.find()) {
                    Log.d(TAG, "get filename from content-disposition");
                    filename = toFileName(m.group(1));
                }
            }

            if (TextUtils.isEmpty(filename) && contentLocation != null) {
                // 从content-Location获取文件名
                contentLocation = Uri.decode(contentLocation);
                // Locations that end in a slash or carry a query string are skipped, because their
                // tail is not a usable file name.
                if (contentLocation != null && !contentLocation.endsWith("/") && contentLocation.indexOf("?") < 0) {
                    Log.d(TAG, "get filename from content-location");
                    // lastIndexOf gives -1 when there is no slash, so index becomes 0 and the
                    // whole value is used; for example, /files/x.mp4 gives index 7 and the name
                    // x.mp4.
                    int index = contentLocation.lastIndexOf('/') + 1;
                    if (index > 0) {
                        filename = toFileName(contentLocation.substring(index));
                    } else {
                        filename = toFileName(contentLocation);
                    }
                }
            }

            if (TextUtils.isEmpty(filename)) {
                // 直接从外部传入获取文件名
                filename = resource.getExtraData();
            }

            if (TextUtils.isEmpty(filename)) {
                // 从uri中获取文件名
                String uri = Uri.decode(resource.getUri());
                if (uri != null && !uri.endsWith("/") && uri.indexOf('?') < 0) {
                    Log.d(TAG, "get filename from uri");
                    // The name is the MD5 of the whole decoded URI, so identical URIs map to the
                    // same file name.
                    filename = MD5.toMd5(uri);
                }
            }

            if (TextUtils.isEmpty(filename)) {
                Log.d(TAG, "set local path to default filename");
                // Last resort: for example, id 42 gives defaultFileName_42, so the name is never
                // empty here.
                filename = "defaultFileName_" + resource.getId();
            }

            // 文件最终路径
            finalLocalPath = Config.DOWNLOAD_ROOT_DIRECTORY + File.separator + filename;
            Log.i(TAG, resource.getUri() + " will be saved to " + finalLocalPath);
        } else {
            finalLocalPath = resource.getLocalPath();
        }

        return finalLocalPath;
    }

    private static String toFileName(String name) {
        if (name == null) {
            return null;
        }
        // Keeps the text after the last forward slash or backslash; for example, ..\a.txt becomes
        // a.txt, and with neither slash the index is -1 and the name is unchanged.
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(index + 1);
        // A bare . or .. is rejected as null, so the caller falls through to the next name source.
        if (".".equals(base) || "..".equals(base)) {
            return null;
        }
        return base;
    }

    /**
     * Matches only a double-quoted value after attachment; filename=, with optional spaces around
     * the equals sign; unquoted values do not match.
     */
    protected static final Pattern PATTERN_CONTENT_DISPOSITION = Pattern.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");
}
