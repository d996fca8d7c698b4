/*
 * Holds one notice or plan item. Jackson fills it from JSON through the field annotations, and
 * ActiveAndroid stores it as a table row through the column annotations. The fields type, circleId
 * and userName carry no JSON key, so they are set through their setters or read back from the
 * database. Every other field has one JSON key and one column, and the getters and setters only
 * read and write the fields.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//通知或计划
public class NoticeAndPlan extends Model implements Serializable {


    /**
     * Stored under the column noticePlanType, not type, so queries on the table must use that
     * column name.
     */
    @Column(name = "noticePlanType")
    private String type;//动态类型

    @Column(name = "circleId")
    private long circleId;

    @Column(name = "userName")
    private String userName;  //发布人名字


    /**
     * Filled from the key ID as a long, while noticeAndPlanId2 below comes from the key id as a
     * String; the two keys differ only in case and go into separate fields and columns.
     */
    @Column(name = "noticeAndPlanId")
    @JsonProperty("ID")
    private long noticeAndPlanId;

    @Column(name = "canEdit")
    @JsonProperty("canEdit")
    private boolean canEdit; //能否修改

    @Column(name = "hasAttachment")
    @JsonProperty("hasAttachment")
    private boolean hasAttachment;//是否有附件

    @Column(name = "noticeAndPlanId2")
    @JsonProperty("id")
    private String noticeAndPlanId2;

    /**
     * Kept as the raw text from the JSON; no date parsing happens in this class.
     */
    @Column(name = "postTime")
    @JsonProperty("postTime")
    private String postTime;//发布时间

    @Column(name = "title")
    @JsonProperty("title")
    private String title;//标题


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getNoticeAndPlanId() {
        return noticeAndPlanId;
    }

    public void setNoticeAndPlanId(long noticeAndPlanId) {
        this.noticeAndPlanId = noticeAndPlanId;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public String getNoticeAndPlanId2() {
        return noticeAndPlanId2;
    }

    public void setNoticeAndPlanId2(String noticeAndPlanId2) {
        this.noticeAndPlanId2 = noticeAndPlanId2;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
