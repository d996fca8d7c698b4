/*
 * Holds one reply in a discussion thread, together with the parent thread's title, author and id,
 * the replier's names, photo URL and post time, and the edit and delete flags. Like ClassDiscuss
 * it has no JSON annotations and no no-arg constructor. Its twelve-argument constructor leaves
 * circleId unset, so that value arrives only through setCircleId.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

public class ClassDiscussReply implements Serializable {

    private String content;
    private String threadTitle;
    private String threadUserName;
    private String userName;
    private String accountPhotoUrl;
    private String userScreenName;
    private String postTime;
    /**
     * A primitive long here, whereas ClassDiscuss keeps its id as a nullable Long.
     */
    private long id;
    /**
     * totalCount is kept per reply exactly as passed; nothing here derives it from other replies.
     */
    private int totalCount;
    private boolean canDelete;
    private boolean canEdit;
    private long threadId;
    /**
     * Not a constructor argument, so it reads 0 until setCircleId runs.
     */
    private long circleId;

    /**
     * Parameter order differs from field order: the seven Strings come first, then threadId,
     * totalCount, the two flags and finally id. threadId and id are both long, the flags are both
     * boolean, and any two of the Strings share a type, so swapping them compiles and silently
     * mixes values. For example, passing reply id 55 in the threadId slot makes getThreadId return
     * 55.
     */
    public ClassDiscussReply(String content, String threadTitle, String threadUserName, String userName, String accountPhotoUrl, String userScreenName, String postTime, long threadId, int totalCount, boolean canDelete, boolean canEdit, long id) {
        this.content = content;
        this.threadTitle = threadTitle;
        this.threadUserName = threadUserName;
        this.userName = userName;
        this.accountPhotoUrl = accountPhotoUrl;
        this.userScreenName = userScreenName;
        this.postTime = postTime;
        this.threadId = threadId;
        this.totalCount = totalCount;
        this.canDelete = canDelete;
        this.canEdit = canEdit;
        this.id = id;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public String getThreadTitle() {
        return threadTitle;
    }

    public void setThreadTitle(String threadTitle) {
        this.threadTitle = threadTitle;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public String getThreadUserName() {
        return threadUserName;
    }

    public void setThreadUserName(String threadUserName) {
        this.threadUserName = threadUserName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccountPhotoUrl() {
        return accountPhotoUrl;
    }

    public void setAccountPhotoUrl(String accountPhotoUrl) {
        this.accountPhotoUrl = accountPhotoUrl;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String getUserScreenName() {
        return userScreenName;
    }

    public void setUserScreenName(String userScreenName) {
        this.userScreenName = userScreenName;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Uses an order of its own, starting with totalCount, content and threadId, and leaves out
     * circleId. Strings are quoted, and a null String shows as 'null'.
     */
    @Override
    public String toString() {
        return "ClassDiscussReply{" +
                "totalCount=" + totalCount +
                ", content='" + content + '\'' +
                ", threadId=" + threadId +
                ", threadTitle='" + threadTitle + '\'' +
                ", canDelete=" + canDelete +
                ", threadUserName='" + threadUserName + '\'' +
                ", userName='" + userName + '\'' +
                ", accountPhotoUrl='" + accountPhotoUrl + '\'' +
                ", canEdit=" + canEdit +
                ", userScreenName='" + userScreenName + '\'' +
                ", postTime='" + postTime + '\'' +
                ", id=" + id +
                '}';
    }
}
