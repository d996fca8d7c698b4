/*
 * Holds one discussion thread with its text, author details, counts, permission flags, post time
 * and circle id. It has no JSON annotations and no no-arg constructor, so instances come from the
 * thirteen-argument constructor. After that, each field can be changed through its setter.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

public class ClassDiscuss implements Serializable {

    private String content;
    /**
     * A boxed Long, unlike circleId, so it can be null and getId can return null; unboxing it to
     * long would then throw.
     */
    private Long id; // 主题真实id
    private int totalCount;
    private String title;
    private boolean canDelete;
    private boolean canEdit;
    private String screenName;
    /**
     * View and comment counts are ints as passed to the constructor; nothing here updates them
     * when replies are added or removed.
     */
    private int threadViewCnt;
    private String userName;
    private int threadCommentCnt;
    private String accountPhotoUrl;
    private String postTime;
    /**
     * circleId is a primitive long, so it is never null and the constructor always sets it.
     */
    private long circleId;

    /**
     * Arguments follow declaration order. canDelete and canEdit are adjacent booleans, and
     * accountPhotoUrl and postTime are adjacent Strings, so swapping either pair compiles and
     * silently mixes the values; threadViewCnt and threadCommentCnt are both int too.
     */
    public ClassDiscuss(String content, Long id, int totalCount, String title, boolean canDelete, boolean canEdit, String screenName, int threadViewCnt, String userName, int threadCommentCnt, String accountPhotoUrl, String postTime, long circleId) {
        this.content = content;
        this.id = id;
        this.totalCount = totalCount;
        this.title = title;
        this.canDelete = canDelete;
        this.canEdit = canEdit;
        this.screenName = screenName;
        this.threadViewCnt = threadViewCnt;
        this.userName = userName;
        this.threadCommentCnt = threadCommentCnt;
        this.accountPhotoUrl = accountPhotoUrl;
        this.postTime = postTime;
        this.circleId = circleId;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public int getThreadViewCnt() {
        return threadViewCnt;
    }

    public void setThreadViewCnt(int threadViewCnt) {
        this.threadViewCnt = threadViewCnt;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getThreadCommentCnt() {
        return threadCommentCnt;
    }

    public void setThreadCommentCnt(int threadCommentCnt) {
        this.threadCommentCnt = threadCommentCnt;
    }

    public String getAccountPhotoUrl() {
        return accountPhotoUrl;
    }

    public void setAccountPhotoUrl(String accountPhotoUrl) {
        this.accountPhotoUrl = accountPhotoUrl;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    /**
     * Lists the fields in declaration order except circleId, so a newly added field must be
     * appended here to appear. Strings are quoted and a null prints as 'null', e.g. title='null',
     * while a null id prints as id=null.
     */
    @Override
    public String toString() {
        return "ClassDiscuss{" +
                "content='" + content + '\'' +
                ", id=" + id +
                ", totalCount=" + totalCount +
                ", title='" + title + '\'' +
                ", canDelete=" + canDelete +
                ", canEdit=" + canEdit +
                ", screenName='" + screenName + '\'' +
                ", threadViewCnt=" + threadViewCnt +
                ", userName='" + userName + '\'' +
                ", threadCommentCnt=" + threadCommentCnt +
                ", accountPhotoUrl='" + accountPhotoUrl + '\'' +
                ", postTime='" + postTime + '\'' +
                '}';
    }
}
