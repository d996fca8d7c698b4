/*
 * ActiveAndroid row whose title and detail come from JSON through the annotated private fields.
 * userName, circleId and noticeAndPlanId have no JSON mapping, so the caller must set them before
 * saving for a per-user lookup to match.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Title and HTML body of one notice or plan, cached per user, circle and notice id.
 */
public class NoticePlanDetail extends Model implements Serializable {

    /**
     * Getters only; Jackson fills these fields directly.
     */
    @Column(name = "title")
    @JsonProperty("title")
    private String title;

    @Column(name = "detail")
    @JsonProperty("detail")
    private String detail;

    @Column(name = "userName")
    private String userName;

    @Column(name = "circleId")
    private long circleId;

    @Column(name = "noticeAndPlanId")
    private long noticeAndPlanId;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setNoticeAndPlanId(long noticeAndPlanId) {
        this.noticeAndPlanId = noticeAndPlanId;
    }
}
