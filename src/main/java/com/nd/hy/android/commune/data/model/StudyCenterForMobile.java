/*
 * Holds one course entry of a study-center list, parsed from JSON by Jackson and stored as a table
 * row through ActiveAndroid's Model. Fields with @JsonProperty take their values from the JSON
 * keys named in the annotation. userName, projectId, circleId, syllabusId and isCompleted have
 * only @Column, so they are columns with no explicit JSON name. isOutOfDate has neither
 * annotation, so it is not a column. StudyCenterList holds these entries in its list.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 学习中心学习记录实体
 */
public class StudyCenterForMobile extends Model implements Serializable {

       /**
        * Not a column, so its value is lost when the row is saved and loaded again; a reloaded
        * entry reads false until setOutOfDate is called.
        */
       private boolean isOutOfDate;

    public boolean isOutOfDate() {
        return isOutOfDate;
    }

    public void setOutOfDate(boolean outOfDate) {
        isOutOfDate = outOfDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stored in the userName column but given no explicit JSON key; it stays null unless
     * setUserName is called before saving.
     */
    @Column(name = "userName" )
    private String userName;

    @Column(name = "projectId" )
    private String projectId;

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

    /**
     * Kept as a long, so an unset value is 0 and is saved as 0.
     */
    @Column(name = "circleId" )
    private long circleId;


      /**
     * 系统资源id
     *
     */
    @Column(name = "syllabusId" )
    private long syllabusId;

    /**
     * syllabusId is its own column and is separate from syllabusResourceId; each is set on its
     * own, and nothing here ties the two together.
     */
    public long getSyllabusId() {
        return syllabusId;
    }

    public void setSyllabusId(long syllabusId) {
        this.syllabusId = syllabusId;
    }

    /**
     * 资源完成状态
     */
    @Column(name = "isCompleted" )
    private String isCompleted;

    /**
     * The completion state is text, not a boolean, and is null when it was never set.
     */
    public String getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getDateLastStudy() {
        return dateLastStudy;
    }

    public void setDateLastStudy(String dateLastStudy) {
        this.dateLastStudy = dateLastStudy;
    }

    /**
     * Progress is kept as the string received, so it must be parsed before any arithmetic.
     */
    public String getStudyProgress() {
        return studyProgress;
    }

    public void setStudyProgress(String studyProgress) {
        this.studyProgress = studyProgress;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    /**
     * A primitive int, so a missing key leaves 0 rather than null.
     */
    public int getCourseContentCount() {
        return courseContentCount;
    }

    public void setCourseContentCount(int courseContentCount) {
        this.courseContentCount = courseContentCount;
    }

    /**
     * isNew() and setNew() read and write the isNew field; the setter name drops the is prefix.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public String getCoursePhoto() {
        return coursePhoto;
    }

    public void setCoursePhoto(String coursePhoto) {
        this.coursePhoto = coursePhoto;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public String getContentLength() {
        return contentLength;
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    public boolean isCanView() {
        return canView;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }

    /**
     * Resource id from the syllabusResourceId key, kept apart from syllabusId.
     */
    public long getSyllabusResourceId() {
        return syllabusResourceId;
    }

    public void setSyllabusResourceId(long syllabusResourceId) {
        this.syllabusResourceId = syllabusResourceId;
    }

    /**
     * 课程名称
     *
     */
    @Column(name = "courseTitle" )
    @JsonProperty( "courseTitle" )
    private String courseTitle;
    /**
     * 最后学习时间
     *
     */
    @Column(name = "dateLastStudy" )
    @JsonProperty( "dateLastStudy" )
    private String dateLastStudy;
    /**
     * 学习进度
     */
    @Column(name = "studyProgress" )
    @JsonProperty( "studyProgress" )
    private String studyProgress;
    /**
     * 资源类型
     */
    @Column(name = "courseType" )
    @JsonProperty( "courseType" )
    private String courseType;
    /**
     * 资源内容包含的课程数目
     */
    @Column(name = "courseContentCount" )
    @JsonProperty( "courseContentCount" )
    private int courseContentCount;
    /**
     * 该资源是否是新进入学习计划
     *
     */
    @Column(name = "isNew" )
    @JsonProperty( "isNew" )
    private boolean isNew;
    /**
     * 课程id
     */
    @Column(name = "courseId" )
    @JsonProperty( "courseId" )
    private long courseId;
    /**
     * The column and the JSON key are both the capitalised Remark, while the field and its
     * accessors use remark; renaming either annotation changes which column or key is used.
     */
    @Column(name = "Remark" )
    @JsonProperty( "Remark" )
    private String remark;
    /**
     * Teacher name as received; null when the key is absent.
     */
    @Column(name = "teacherName" )
    @JsonProperty( "teacherName" )
    private String teacherName;
    /**
     * 是否可以删除
     */
    @Column(name = "canRemove" )
    @JsonProperty( "canRemove" )
    private boolean canRemove;
    /**
     * Photo reference for the course, stored exactly as the server sends it.
     */
    @Column(name = "coursePhoto" )
    @JsonProperty( "coursePhoto" )
    private String coursePhoto;
    /**
     * 是否为必修课程
     * true必修
     * false 非必修
     */
    @Column(name = "isRequired" )
    @JsonProperty( "isRequired" )
    private boolean isRequired;
    /**
     * The length is kept as a string, so no unit or number format is imposed here.
     */
    @Column(name = "contentLength" )
    @JsonProperty( "contentLength" )
    private String contentLength;
    /**
     * 是否可查看
     *
     */
    @Column(name = "canView" )
    @JsonProperty( "canView" )
    private boolean canView;
    /**
     * 资源Id
     *
     */
    @Column(name = "syllabusResourceId" )
    @JsonProperty( "syllabusResourceId" )
    private long syllabusResourceId;
}
