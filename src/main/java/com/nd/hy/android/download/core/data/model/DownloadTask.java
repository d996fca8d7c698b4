package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A download task: one or more resources fetched together. progress (0-100) and fileSize (the
 * sum of the known resource sizes; 0 or less while unknown) cover all its resources.
 */
@Table(name = "DownloadTask", id = "_id")
public class DownloadTask extends Model {

    @Column(name = "title")
    private String title;

    @Column(name = "description")
    private String description;

    @Column(name = "extraData")
    private String extraData;

    @Column(name = "status")
    private DownloadStatus status;

    @Column(name = "progress")
    private int progress;

    @Column(name = "fileSize")
    private long fileSize;

    public DownloadTask() {
    }

    public long getTaskId() {
        return getId();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * The task's resources in the order they were added, read from the database on each call.
     */
    public List<DownloadResource> getResources() {
        return new Select().from(DownloadResource.class).where("taskId = ?", getTaskId()).orderBy("_id").execute();
    }
}
