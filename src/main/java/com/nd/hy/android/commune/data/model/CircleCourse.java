/*
 * Maps one course entry of a circle from JSON onto an ActiveAndroid row. Jackson fills the
 * annotated fields, such as title, courseId and the selected and canRemoved flags. userName,
 * projectId, circleId, syllabusId and categoryId have no JSON key annotation and are filled by the
 * caller through their setters. Length and photo values stay Strings, and ids absent from the JSON
 * stay 0.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleCourse extends Model implements Serializable {

    @JsonProperty("title")
    @Column(name = "title")
    private String title;

    /**
     * A String, so any arithmetic on the length needs parsing first.
     */
    @JsonProperty("contentLength")
    @Column(name = "contentLength")
    private String contentLength;

    @JsonProperty("teacherName")
    @Column(name = "teacherName")
    private String teacherName;

    /**
     * Booleans default to false when the key is absent.
     */
    @JsonProperty("selected")
    @Column(name = "selected")
    private boolean selected;

    @JsonProperty("canRemoved")
    @Column(name = "canRemoved")
    private boolean canRemoved;

    /**
     * The annotation ties JSON key isRequired to this field. The accessors are named isRequired
     * and setRequired, so JavaBean naming alone would call the property required.
     */
    @JsonProperty("isRequired")
    @Column(name = "isRequired")
    private boolean isRequired;

    @Column(name = "userName")
    private String userName;

    @Column(name = "projectId")
    private String projectId;

    @Column(name = "circleId")
    private long circleId;

    /**
     * Primitive long, so a missing courseId or syllabusResourceId reads as 0 rather than null.
     */
    @JsonProperty("courseId")
    @Column(name = "courseId")
    private long courseId;

    @JsonProperty("syllabusResourceId")
    @Column(name = "syllabusResourceId")
    private long syllabusResourceId;

    @JsonProperty("coursePhoto")
    @Column(name = "coursePhoto")
    private String coursePhoto;

    @Column(name = "syllabusId")
    private long syllabusId;

    @Column(name = "categoryId")
    private String categoryId;

    public String getCoursePhoto() {
        return coursePhoto;
    }

    public void setCoursePhoto(String coursePhoto) {
        this.coursePhoto = coursePhoto;
    }

    public long getSyllabusResourceId() {
        return syllabusResourceId;
    }

    public void setSyllabusResourceId(long syllabusResourceId) {
        this.syllabusResourceId = syllabusResourceId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentLength() {
        return contentLength;
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCanRemoved() {
        return canRemoved;
    }

    public void setCanRemoved(boolean canRemoved) {
        this.canRemoved = canRemoved;
    }

    public boolean isRequired() {
        return isRequired;
    }

    /**
     * The parameter is named required, which differs from the field name, so it assigns the field
     * directly.
     */
    public void setRequired(boolean required) {
        isRequired = required;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public long getSyllabusId() {
        return syllabusId;
    }

    public void setSyllabusId(long syllabusId) {
        this.syllabusId = syllabusId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

}
