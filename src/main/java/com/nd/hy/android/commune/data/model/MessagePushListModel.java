/*
 * Carries one broadcast message for the push message list: ids, title, content, publish time, user
 * names, several Boolean flags and a totalCount. All values are set through the single constructor
 * or the setters and read back unchanged, and no method here combines or checks them.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * 消息推送实体
 */
public class MessagePushListModel implements Serializable{
    /**
     * The ids and flags use boxed Long and Boolean, so each can be null. Unboxing a null into long
     * or boolean, as in if (m.getReaded()), throws NullPointerException.
     */
    private Long         id;// -广播消息id,
    private String       title;// -标题,
    private String       content;// -内容,
    private Long         id_org;// -广播组织id,
    private String       publishDate;// -广播发布时间,
    private Boolean      enabled;// -false未启用，true启用,
    private Boolean      readed;// -true已读，false未读,
    private String       scopeType;// -广播范围类型,
    private String       userName;// -发布用户的用户名,
    private String       screenName;// -发布用户的昵称,
    private Boolean      isPushToClient;// -是否推送给客户端,
    private Boolean      isOnlyPushToManager;// -是否就是推送给经理人

    /**
     * A primitive int set alongside each message. It is not derived from any list here and
     * defaults to 0.
     */
    private int totalCount;

    /**
     * Parameter order differs from field order: first six Strings (title, content, scopeType,
     * userName, publishDate, screenName), then the four Booleans, then id, id_org and totalCount.
     * Swapped neighbours of the same type, such as userName and screenName, still compile and
     * silently land in each other's fields.
     */
    public MessagePushListModel(String title, String content, String scopeType, String userName, String publishDate,
                                String screenName,
                                Boolean enabled, Boolean readed, Boolean isPushToClient, Boolean isOnlyPushToManager, Long id, Long id_org, int totalCount) {
        this.title = title;
        this.content = content;
        this.scopeType = scopeType;
        this.userName = userName;
        this.publishDate = publishDate;
        this.screenName = screenName;
        this.enabled = enabled;
        this.readed = readed;
        this.isPushToClient = isPushToClient;
        this.isOnlyPushToManager = isOnlyPushToManager;
        this.id = id;
        this.id_org = id_org;
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getId_org() {
        return id_org;
    }

    /**
     * id_org keeps its underscore in both accessor names, getId_org and setId_org.
     */
    public void setId_org(Long id_org) {
        this.id_org = id_org;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getReaded() {
        return readed;
    }

    public void setReaded(Boolean readed) {
        this.readed = readed;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * The getter and setter drop the is prefix of isPushToClient, so bean tools see the property
     * as pushToClient.
     */
    public Boolean getPushToClient() {
        return isPushToClient;
    }

    public void setPushToClient(Boolean pushToClient) {
        isPushToClient = pushToClient;
    }

    /**
     * Likewise, isOnlyPushToManager is exposed as the property onlyPushToManager.
     */
    public Boolean getOnlyPushToManager() {
        return isOnlyPushToManager;
    }

    public void setOnlyPushToManager(Boolean onlyPushToManager) {
        isOnlyPushToManager = onlyPushToManager;
    }

    /**
     * Prints every field, totalCount included. Strings are quoted, and null Longs and Booleans
     * show as null.
     */
    @Override public String toString() {
        return "MessagePushListModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", id_org=" + id_org +
                ", publishDate='" + publishDate + '\'' +
                ", enabled=" + enabled +
                ", readed=" + readed +
                ", scopeType='" + scopeType + '\'' +
                ", userName='" + userName + '\'' +
                ", screenName='" + screenName + '\'' +
                ", isPushToClient=" + isPushToClient +
                ", isOnlyPushToManager=" + isOnlyPushToManager +
                ", totalCount=" + totalCount +
                '}';
    }
}
