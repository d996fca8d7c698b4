/*
 * Describes a group member that Jackson fills from JSON and ActiveAndroid saves as a table row,
 * using the same fields for both. Each mapped field pairs a JSON key with a column name. circleId
 * has only a column mapping and is read and written through its accessors.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class GroupUser extends Model implements Serializable {

    /**
     * The JSON key "ID" feeds userId, which is separate from the row id that ActiveAndroid's Model
     * assigns when the row is saved.
     */
    @JsonProperty("ID")
    @Column(name = "userId")
    public long userId;

    @JsonProperty("username")
    @Column(name = "username")
    public String username;

    @JsonProperty("screenName")
    @Column(name = "screenName")
    public String screenName;

    @JsonProperty("accountPhotoUrl")
    @Column(name = "accountPhotoUrl")
    public String accountPhotoUrl;

    @JsonProperty("mobile")
    @Column(name = "mobile")
    public String mobile;

    @JsonProperty("workUnit")
    @Column(name = "workUnit")
    public String workUnit;

    /**
     * Unlike the other fields this one is private, so it is reached only through getCircleId and
     * setCircleId, and it is 0 until set.
     */
    @Column(name = "circleId")
    private long circleId;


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
