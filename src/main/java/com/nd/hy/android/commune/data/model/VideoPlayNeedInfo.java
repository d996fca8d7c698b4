/*
 * Mutable, serializable holder for what the player needs to open one course content: course and
 * content ids, a title, the offline flag and the two possible sources.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * What the player needs for one course content: played from videoPath when offline, otherwise
 * streamed from videoUrl.
 */
public class VideoPlayNeedInfo implements Serializable {

    private long courseId;

    private long resourceId;

    private String resoruceTitle;

    /**
     * Selects between videoPath and videoUrl; neither setter checks this flag, so callers must
     * keep the flag and the matching source consistent.
     */
    private boolean offline;

    private String videoUrl;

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

    public String getResoruceTitle() {
        return resoruceTitle;
    }

    public void setResoruceTitle(String resoruceTitle) {
        this.resoruceTitle = resoruceTitle;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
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
