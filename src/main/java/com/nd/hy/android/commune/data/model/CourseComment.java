/*
 * Holds one course comment as parsed from JSON and kept as an ActiveAndroid row, together with its
 * replies in a nested list. Parsing fills the annotated fields; courseId and uid have no JSON key
 * and get their values through setCourseId and setUid before the row is saved.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseComment extends Model implements Serializable {

    @Column
    @JsonProperty("content")
    private String content;
    @Column(name = "courseId")
    private long courseId;
    /**
     * Filled from the JSON key ID; getCommnetId is its only reader.
     */
    @Column
    @JsonProperty("ID")
    private long commentId;
    @Column
    @JsonProperty("canDelete")
    private boolean canDelete;
    @Column
    @JsonProperty("postDate")
    private String postDate;
    @Column
    @JsonProperty("screenName")
    private String screenName;
    @Column
    @JsonProperty("userName")
    private String userName;
    @Column
    @JsonProperty("photoUrl")
    private String photoUrl;
    @Column
    @JsonProperty("postTime")
    private String postTime;
    /**
     * The field uid is stored in the column userId. The reply list after it is a
     * CourseCommentResponseList kept in a single column flagged isJsonText.
     */
    @Column(name = "userId")
    private String uid;
    //问答列表真正内容
    @Column(isJsonText = true)
    @JsonProperty("courseCommentResponseDTOs")
    private CourseCommentResponseList courseCommentResponseList;

    public String getContent() {
        return content;
    }

    public long getCommnetId() {
        return commentId;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPostTime() {
        return postTime;
    }

    public CourseCommentResponseList getCourseCommentResponseList() {
        return courseCommentResponseList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCourseId() {
        return courseId;
    }
}
