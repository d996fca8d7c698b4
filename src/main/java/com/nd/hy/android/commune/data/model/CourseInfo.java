/*
 * Holds a course's summary, read from JSON and cached as an ActiveAndroid row; its content items
 * come separately through CourseContentList. userId is stored in the column userName and set
 * through setUserId.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseInfo extends Model implements Serializable {

    @Column
    @JsonProperty("teacherName")
    private String teacherName;
    @Column
    @JsonProperty("introduce")
    private String introduce;
    @Column
    @JsonProperty("studyLength")
    private String studyLength;
    @Column
    @JsonProperty("length")
    private String length;
    /**
     * A long, the same type as courseId in CourseContent.
     */
    @Column
    @JsonProperty("courseId")
    private long courseId;
    @Column
    @JsonProperty("studyProgress")
    private String studyProgress;
    @Column(name = "userName")
    private String userId;

    private String courseName;
    private String coursePhoto;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoursePhoto() {
        return coursePhoto;
    }

    public void setCoursePhoto(String coursePhoto) {
        this.coursePhoto = coursePhoto;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getIntroduce() {
        return introduce;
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
}
