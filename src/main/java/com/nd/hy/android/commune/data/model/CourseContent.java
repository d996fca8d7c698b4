/*
 * Holds one content item of a course, read from JSON and cached as an ActiveAndroid row. Annotated
 * fields come from the server keys of the same names; courseName and userId have no JSON key and
 * are set by the caller through setCourseName and setUserId before saving. Times and progress stay
 * strings as received, and only studyProgress and ccvid can be changed after parsing, through
 * their setters.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseContent extends Model implements Serializable {

    @Column
    @JsonProperty("ccvid")
    private String ccvid;

    @Column
    @JsonProperty("contentTitle")
    private String contentTitle;

    @Column
    @JsonProperty("contentType")
    private String contentType;

    @Column
    @JsonProperty("timesLeft")
    private int timesLeft;

    @Column
    @JsonProperty("convertStatus")
    private String convertStatus;

    @Column
    @JsonProperty("courseContentPhoto")
    private String courseContentPhoto;

    @Column
    @JsonProperty("studyLength")
    private String studyLength;

    @Column
    @JsonProperty("length")
    private String length;

    @Column
    @JsonProperty("courseId")
    private long courseId;

    @Column
    @JsonProperty("studyProgress")
    private String studyProgress;

    @Column

    @JsonProperty("courseContentId")
    private long courseContentId;

    @Column
    @JsonProperty("videoUrl")
    private String videoUrl;
    @Column
    private String courseName;

    /**
     * The field userId is stored in the column userName, as in CourseInfo.
     */
    @Column(name = "userName")
    private String userId;


    public String getCcvid() {
        return ccvid;
    }

    public void setCcvid(String ccvid) {
        this.ccvid = ccvid;
    }

    public long getCourseContentId() {
        return courseContentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public int getTimesLeft() {
        return timesLeft;
    }

    public String getConvertStatus() {
        return convertStatus;
    }

    public String getCourseContentPhoto() {
        return courseContentPhoto;
    }

    public String getStudyLength() {
        return studyLength;
    }

    public String getLength() {
        return length;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getStudyProgress() {
        return studyProgress;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Overwrites the progress string on the object only; the table holds the new value once the
     * row is saved again.
     */
    public void setStudyProgress(String studyProgress) {
        this.studyProgress = studyProgress;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }
}
