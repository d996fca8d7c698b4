/*
 * Persists one file of a download task as a row in the DownloadResource table, linked to its task
 * by taskId and written through ActiveAndroid's save. DownloadManager.add creates these rows with
 * status WAITING and fileSize -1. The class holds only columns and plain accessors, and no setter
 * checks its value.
 */
package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One file of a task. localPath is where the finished file is; while it downloads the data is at
 * localPath + ".download". extraData is the file-name hint given to TaskCreator.addResource.
 * fileSize is -1 while unknown.
 */
@Table(name = "DownloadResource", id = "_id")
public class DownloadResource extends Model {

    /**
     * Row id of the owning DownloadTask; DownloadTask.getResources finds a task's resources
     * through this column.
     */
    @Column(name = "taskId")
    private long taskId;

    @Column(name = "uri")
    private String uri;

    @Column(name = "localPath")
    private String localPath;

    @Column(name = "extraData")
    private String extraData;

    /**
     * ActiveAndroid stores the enum by its name, so renaming a constant leaves rows already saved
     * under the old name unreadable as that status.
     */
    @Column(name = "status")
    private DownloadStatus status;

    @Column(name = "fileSize")
    private long fileSize;

    @Column(name = "downloadSize")
    private long downloadSize;

    /**
     * ActiveAndroid needs this no-argument constructor to build the rows it loads.
     */
    public DownloadResource() {
    }

    /**
     * getId is null until the row is saved, so calling this earlier throws when the value is
     * unboxed.
     */
    public long getResId() {
        return getId();
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }
}
