/*
 * Wraps the user list Jackson reads from JSON key list; buddyList stays null when that key is
 * absent, so callers check before iterating.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class BuddyInfo implements Serializable {

    @JsonProperty("list")
    private List<SimpleUser> buddyList;

    public List<SimpleUser> getBuddyList() {
        return buddyList;
    }

    public void setBuddyList(List<SimpleUser> buddyList) {
        this.buddyList = buddyList;
    }

}
