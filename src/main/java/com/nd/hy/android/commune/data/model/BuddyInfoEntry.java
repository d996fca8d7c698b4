/*
 * Top-level buddy response: a BuddyInfo under key buddyList, plus a totalCount that is read
 * separately and never checked against the list size.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class BuddyInfoEntry implements Serializable {

    /**
     * The field shares its type's name, so the setter assigns it without this.
     */
    @JsonProperty("buddyList")
    private BuddyInfo BuddyInfo;

    @JsonProperty("totalCount")
    private int totalCount;

    public BuddyInfo getBuddyInfo() {
        return BuddyInfo;
    }

    public void setBuddyInfo(BuddyInfo buddyInfo) {
        BuddyInfo = buddyInfo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
