/*
 * Serializable holder of what one download needs, with no JSON annotations or table mapping. Its
 * values arrive only through setters.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * What a course-content download needs: the ids, titles and the video address; videoPath is the
 * local file once downloaded.
 */
public class DownloadNeedInfo implements Serializable {

    /**
     * Ids are long here, while DownloadInfo stores them as text.
     */
    private long courseId;

    private long resourceId;

    /**
     * The name is spelled resourceTile in the field and its accessors alike, and Java
     * serialization uses that field name.
     */
    private String resourceTile;

    private String courseTitle;

    private String videoUrl;

    /**
     * Stays null until set, which includes any time before the file is downloaded.
     */
    private String videoPath;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceTile() {
        return resourceTile;
    }

    public void setResourceTile(String resourceTile) {
        this.resourceTile = resourceTile;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
