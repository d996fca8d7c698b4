package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

/**
 * Study progress of one course content that still has to be reported to the server. Online
 * playback reports whether the content was finished; offline playback reports the minutes
 * studied. The row is deleted once the server accepted it.
 */
public class StudyProgress extends Model {

    @Column(name = "userName")
    private String userName;

    /**
     * The course content id.
     */
    @Column(name = "resourceId")
    private long resourceId;

    @Column(name = "offline")
    private boolean offline;

    @Column(name = "studyMins")
    private int studyMins;

    @Column(name = "finish")
    private boolean finish;

    public boolean isOffline() {
        return offline;
    }

    public long getResourceId() {
        return resourceId;
    }

    public int getStudyMins() {
        return studyMins;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setStudyMins(int studyMins) {
        this.studyMins = studyMins;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
