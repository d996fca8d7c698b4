/*
 * Holds one user's ids, names, photo URLs, online flag, phone number and work unit as read from
 * JSON, and stores them as ActiveAndroid rows keyed by a unique user id. The JSON fields are
 * public and also have getters and setters, so callers may use either. circleId is private, has no
 * JSON key and is set only through setCircleId.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 描述:用户
 */
public class SimpleUser extends Model implements Serializable {
    /**
     * Unique with REPLACE on conflict: saving a user whose ID is already stored overwrites that
     * row. The table therefore holds at most one row per user id, whatever circleId was set.
     */
    @Column(name = "userId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @JsonProperty("ID")
    public long userId;

    @Column(name = "username")
    @JsonProperty("username")
    public String username;

    @Column(name = "buddyName")
    @JsonProperty("buddyName")
    public String buddyName;

    @Column(name = "accountPhotoUrl")
    @JsonProperty("accountPhotoUrl")
    public String accountPhotoUrl;

    @Column(name = "buddyPhotoUrl")
    @JsonProperty("buddyPhotoUrl")
    public String buddyPhotoUrl;

    /**
     * The setter is named setIsOnline while the getter is isOnline; both act on this same field.
     */
    @Column(name = "isOnline")
    @JsonProperty("isOnline")
    public boolean isOnline;


    @Column(name = "mobile")
    @JsonProperty("mobile")
    public String mobile;

    @Column(name = "screenName")
    @JsonProperty("screenName")
    public String screenName;

    @Column(name = "workUnit")
    @JsonProperty("workUnit")
    public String workUnit;


    /**
     * Not filled from JSON; a caller sets it before saving, and it stays 0 otherwise.
     */
    @Column(name = "circleId")
    private long circleId;

    public String getBuddyPhotoUrl() {
        return buddyPhotoUrl;
    }

    public void setBuddyPhotoUrl(String buddyPhotoUrl) {
        this.buddyPhotoUrl = buddyPhotoUrl;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAccountPhotoUrl() {
        return accountPhotoUrl;
    }

    public void setAccountPhotoUrl(String accountPhotoUrl) {
        this.accountPhotoUrl = accountPhotoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }
}
