/*
 * Deletes the stored file of a DownloadResource, but only when no other download record points to
 * the same local path, so a file shared by two records survives the removal of one of them. It
 * supplies the onDelete step for AbsDeleteResourceThread. A completed resource loses the file at
 * its localPath, while an unfinished one loses the partial file at localPath plus ".download".
 */
package com.nd.hy.android.download.core.service.thread;

import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.query.Select;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.service.thread.base.AbsDeleteResourceThread;

import java.io.File;

/**
 * 下载文件删除线程
 * <p/>
 * 根据DownloadResource删除文件
 */
public class DeleteFileThread extends AbsDeleteResourceThread {

    public DeleteFileThread(DownloadResource resource) {
        super(resource);
    }

    @Override
    protected void onDelete(DownloadResource downloadResource) {
        // TextUtils.isEmpty is true for both null and "", so a record that never got a path
        // deletes nothing and skips the duplicate query.
        if (TextUtils.isEmpty(downloadResource.getLocalPath())) {
            return;
        }

        //查本地路径与其它下载项是否重复
        boolean exists = new Select().from(DownloadResource.class)
                .where(String.format("%s <> ? and %s = ?", "_id", "localPath"),
                        Long.valueOf(downloadResource.getResId()), downloadResource.getLocalPath())
                .exists();

        //本地路径与其它下载项重复则不允许删文件
        if (!exists) {
            // The query above matches rows with a different _id and the same localPath; if two
            // records both use /sd/a.mp4, deleting one keeps the file for the other.
            File file;
            // Only STATUS_COMPLETED means the final name exists; any other status means the data
            // still sits in the ".download" partial file.
            if (downloadResource.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                file = new File(downloadResource.getLocalPath());
            } else {
                // get partDownload File Name when status not download completed.
                file = new File(downloadResource.getLocalPath() + ".download");
            }

            Log.d("DeleteFileThread", "delete file: " + file.toString());

            // The boolean result is ignored, so a missing file or a failed delete passes silently.
            file.delete();
        }

    }

}
