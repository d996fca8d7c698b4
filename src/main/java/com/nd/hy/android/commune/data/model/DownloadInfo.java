/*
 * ActiveAndroid row model. Each @Column field maps to a table column of the same name, holding a
 * download's ids, display text and state (status, progress, byte counts). getNewDownloadInfo
 * copies these values into an instance with no row id. The fields are set only through setters,
 * and none of them checks its value.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.util.Date;

/**
 * A video download of one course content, kept per user. Status follows the downloader's codes
 * (100 waiting, 200 downloading, 300 paused, 400 finished); the title is the key of the entry.
 */
public class DownloadInfo extends Model {

    /**
     * Ids are kept as text here, while DownloadNeedInfo keeps course and resource ids as long, so
     * values passed between them need converting.
     */
    @Column(name = "courseContentId")
    private String courseContentId;

    @Column(name = "courseId")
    private String courseId;

    @Column(name = "courseTitle")
    private String courseTitle;

    @Column(name = "title")
    private String title;

    @Column(name = "videoId")
    private String videoId;

    /**
     * Stored as given; a value outside the codes listed above is saved unchanged.
     */
    @Column(name = "status")
    private int status;

    @Column(name = "progress")
    private int progress;

    @Column(name = "progressText")
    private String progressText;

    @Column(name = "definition")
    private int definition;

    @Column(name = "createTime")
    private Date createTime;

    @Column(name = "userName")
    private String userName;

    /**
     * Bytes downloaded so far.
     */
    @Column(name = "downsize")
    private long downsize;

    /**
     * Total bytes of the file, 0 while unknown.
     */
    @Column(name = "size")
    private long size;

    public String getCourseContentId() {
        return courseContentId;
    }

    public void setCourseContentId(String courseContentId) {
        this.courseContentId = courseContentId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getDownsize() {
        return downsize;
    }

    public void setDownsize(long downsize) {
        this.downsize = downsize;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * A copy of every field in a new, not yet saved row, so the whole list can be written again
     * after the stored rows are cleared.
     */
    public DownloadInfo getNewDownloadInfo() {
        // The copy carries no id from Model, so saving it inserts a new row instead of updating
        // the source row.
        DownloadInfo copy = new DownloadInfo();
        copy.courseContentId = courseContentId;
        copy.courseId = courseId;
        copy.courseTitle = courseTitle;
        copy.title = title;
        copy.videoId = videoId;
        copy.status = status;
        copy.progress = progress;
        copy.progressText = progressText;
        copy.definition = definition;
        // The Date object is shared, not cloned, so changing it in place affects both instances.
        copy.createTime = createTime;
        copy.userName = userName;
        copy.downsize = downsize;
        copy.size = size;
        // Every column field is copied. A column added to the class must be copied here too, or
        // its value is lost when the list is rewritten.
        return copy;
    }
}
