/*
 * Holds a user profile that Jackson reads and ActiveAndroid stores as a row. The profile fields
 * arrive nested under dto as a Dto, and dtoToUser copies six of them into the flat column fields.
 * isFriend, hasUpdateNotice, hasUpdatePlan and clusterTotal are read from the top level instead.
 * The dto itself is not a column, so its values reach the table only if dtoToUser runs before
 * save. userId is the unique column that decides which existing row a save replaces.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户信息jsonbean
 */
public class User extends Model implements Serializable{

    /**
     * No JSON name at this level; set through setCircleId and left untouched by dtoToUser.
     */
    @Column(name = "circleId" )
    private long circleId;
    /**
     * 用户id
     *
     */
    @Column(name = "userId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true )
    private long userId;
    /**
     * 用户头像
     *
     */
    @Column(name = "accountPhotoUrl" )
    private String accountPhotoUrl;
    /**
     * 用户电话号码
     *
     */
    @Column(name = "mobile" )
    private String mobile;
    /**
     * 用户昵称
     *
     */
    @Column(name = "screenName" )
    private String screenName;
    /**
     * 用户账号
     *
     */
    @Column(name = "username" )
    private String username;
    /**
     * Filled from dto.workUnit by dtoToUser; it has no JSON name of its own.
     */
    @Column(name = "workUnit" )
    private String workUnit;

    public boolean isFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * Read from the top-level isFriend key rather than from dto, and kept as it is when dtoToUser
     * runs.
     */
    @Column(name = "isFriend" )
    @JsonProperty( "isFriend" )
    private boolean isFriend;
    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * userId is unique with REPLACE on conflict. Saving a second User with userId 42 replaces the
     * row already holding 42 instead of adding a row. A User that was never filled stays at 0, so
     * two such saves collide in the same way.
     */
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

    public int getClusterTotal() {
        return clusterTotal;
    }

    public void setClusterTotal(int clusterTotal) {
        this.clusterTotal = clusterTotal;
    }

    /**
     * 是否有公告信盒更新
     *
     */
    @Column(name = "hasUpdateNotice" )
    @JsonProperty( "hasUpdateNotice" )
    private boolean hasUpdateNotice;
    /**
     * 是否有培训计划更新
     *
     */
    @Column(name = "hasUpdatePlan" )
    @JsonProperty( "hasUpdatePlan" )
    private boolean hasUpdatePlan;
    /**
     * Read from the top-level clusterTotal key; as an int it is 0 when the key is missing.
     */
    @Column(name = "clusterTotal" )
    @JsonProperty( "clusterTotal" )
    private int clusterTotal;

    public boolean isHasUpdateNotice() {
        return hasUpdateNotice;
    }

    public void setHasUpdateNotice(boolean hasUpdateNotice) {
        this.hasUpdateNotice = hasUpdateNotice;
    }

    public boolean isHasUpdatePlan() {
        return hasUpdatePlan;
    }

    public void setHasUpdatePlan(boolean hasUpdatePlan) {
        this.hasUpdatePlan = hasUpdatePlan;
    }

    public Dto getDto() {
        return dto;
    }

    public void setDto(Dto dto) {
        this.dto = dto;
    }

    /**
     * Not a column, so after a reload from the table dto is null and dtoToUser does nothing.
     */
    @JsonProperty( "dto" )
    private Dto dto;

    /**
     * Overwrites userId, photo URL, mobile, screen name, username and work unit with the dto's
     * values, null ones included. It does nothing if dto is null. circleId, isFriend, the update
     * flags and clusterTotal are left as they are.
     */
    public void dtoToUser() {
        if (null != dto) {
            this.setUserId(dto.userId);
            this.setAccountPhotoUrl(dto.accountPhotoUrl);
            this.setMobile(dto.mobile);
            this.setScreenName(dto.screenName);
            this.setUsername(dto.username);
            this.setWorkUnit(dto.workUnit);
        }
    }

    /**
     * Nested JSON shape of the profile. Jackson binds its public fields by the annotated keys, and
     * the id arrives under ID.
     */
    public static class Dto implements Serializable {
        /**
         * 用户id
         *
         */
        @JsonProperty( "ID" )
        public long userId;
        /**
         * 用户头像
         *
         */
        @JsonProperty( "accountPhotoUrl" )
        public String accountPhotoUrl;
        /**
         * 用户电话号码
         *
         */
        @JsonProperty( "mobile" )
        public String mobile;
        /**
         * 用户昵称
         *
         */
        @JsonProperty( "screenName" )
        public String screenName;
        /**
         * 用户账号
         *
         */
        @JsonProperty( "username" )
        public String username;
        /**
         * Work unit as sent; dtoToUser copies it into the outer workUnit field.
         */
        @JsonProperty( "workUnit" )
        public String workUnit;
    }
}
