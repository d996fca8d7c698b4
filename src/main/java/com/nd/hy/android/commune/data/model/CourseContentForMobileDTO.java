/*
 * Holds the same content-item values as CourseContent in a plain Serializable object without
 * Jackson or ActiveAndroid annotations. There is no no-argument constructor, so instances are made
 * by passing all twelve values at once, and each field also has a getter and a setter. Two fields,
 * CourseContentPhoto and Length, start with a capital letter, while their accessors keep the usual
 * names.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

public class CourseContentForMobileDTO implements Serializable {

    /**
     * courseContentId : 252234
     * contentTitle : 导学视频
     * contentType : VIDEO
     * timesLeft : 50
     * convertStatus : FINISHED
     * studyLength : 00:00:00
     * Length : 00:03:02
     * courseId : 35283
     * studyProgress : 0
     */
    private long courseContentId;
    private String contentTitle;
    private String contentType;
    private int timesLeft;
    private String convertStatus;
    private String CourseContentPhoto;
    private String studyLength;
    /**
     * Capitalised like CourseContentPhoto; getLength and setLength hide this, so outside code sees
     * the usual property name.
     */
    private String Length;
    private long courseId;
    private String studyProgress;
    private String videoUrl;

    public long getCourseContentId() {
        return courseContentId;
    }

    public void setCourseContentId(long courseContentId) {
        this.courseContentId = courseContentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getTimesLeft() {
        return timesLeft;
    }

    public void setTimesLeft(int timesLeft) {
        this.timesLeft = timesLeft;
    }

    public String getConvertStatus() {
        return convertStatus;
    }

    public void setConvertStatus(String convertStatus) {
        this.convertStatus = convertStatus;
    }

    public String getCourseContentPhoto() {
        return CourseContentPhoto;
    }

    /**
     * The parameter shares the field's capitalised name, so this. is needed to reach the field.
     */
    public void setCourseContentPhoto(String CourseContentPhoto) {
        this.CourseContentPhoto = CourseContentPhoto;
    }

    public String getStudyLength() {
        return studyLength;
    }

    public void setStudyLength(String studyLength) {
        this.studyLength = studyLength;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String Length) {
        this.Length = Length;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getStudyProgress() {
        return studyProgress;
    }

    public void setStudyProgress(String studyProgress) {
        this.studyProgress = studyProgress;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCcvid() {
        return ccvid;
    }

    public void setCcvid(String ccvid) {
        this.ccvid = ccvid;
    }

    /**
     * Declared after the methods, yet an ordinary instance field set by the constructor and
     * setCcvid like the rest.
     */
    private String ccvid;

    /**
     * Parameters follow the field order except ccvid, which comes last. studyLength and length are
     * adjacent strings, so swapping them at a call site still compiles and mixes the values.
     */
    public CourseContentForMobileDTO(long courseContentId, String contentTitle, String contentType, int timesLeft, String convertStatus, String courseContentPhoto, String studyLength, String length, long courseId, String studyProgress, String videoUrl, String ccvid) {
        this.courseContentId = courseContentId;
        this.contentTitle = contentTitle;
        this.contentType = contentType;
        this.timesLeft = timesLeft;
        this.convertStatus = convertStatus;
        // Assigns the capitalised field from the lower-case parameter; Java names are
        // case-sensitive, so no this. is needed here or for Length.
        CourseContentPhoto = courseContentPhoto;
        this.studyLength = studyLength;
        Length = length;
        this.courseId = courseId;
        this.studyProgress = studyProgress;
        this.videoUrl = videoUrl;
        this.ccvid = ccvid;
    }

    /**
     * Lists every field, with strings quoted and courseContentId, timesLeft and courseId unquoted;
     * a null string prints as null.
     */
    @Override
    public String toString() {
        return "CourseContentForMobileDTO{" +
                "courseContentId=" + courseContentId +
                ", contentTitle='" + contentTitle + '\'' +
                ", contentType='" + contentType + '\'' +
                ", timesLeft=" + timesLeft +
                ", convertStatus='" + convertStatus + '\'' +
                ", CourseContentPhoto='" + CourseContentPhoto + '\'' +
                ", studyLength='" + studyLength + '\'' +
                ", Length='" + Length + '\'' +
                ", courseId=" + courseId +
                ", studyProgress='" + studyProgress + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", ccvid='" + ccvid + '\'' +
                '}';
    }
}
