/*
 * Holds one reply to a course comment, read by Jackson from JSON. It is not an ActiveAndroid
 * model, so it has no table of its own, and it is Serializable, as is the list that holds it.
 * Setters exist only for screenName, content, responseId and userName, so a reply can be built
 * locally.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseCommentResponse implements Serializable {
    @JsonProperty("content")
    private String content;
    /**
     * Read from respondentId as a string, while the reply's own id, responseId, comes from ID as a
     * long.
     */
    @JsonProperty("respondentId")
    private String responseUserid;
    @JsonProperty("canDelete")
    private boolean canDelete;
    @JsonProperty("ID")
    private long responseId;
    @JsonProperty("postDate")
    private String postDate;
    @JsonProperty("screenName")
    private String screenName;
    @JsonProperty("userName")
    private String userName;
    @JsonProperty("photoUrl")
    private String photoUrl;

    public String getContent() {
        return content;
    }

    public long getResponseId() {
        return responseId;
    }

    public String getResponseUserid() {
        return responseUserid;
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

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResponseId(long responseId) {
        this.responseId = responseId;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }
}
