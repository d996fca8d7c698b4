/*
 * Unwraps the JSON object under the "map" key into a BuddyInfoEntry, which is read and replaced
 * through its getter and setter.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MyBuddyInfoEntryMap implements Serializable {
    @JsonProperty("map")
    private BuddyInfoEntry buddyInfo;

    public BuddyInfoEntry getBuddyInfo() {
        return buddyInfo;
    }

    public void setBuddyInfo(BuddyInfoEntry buddyInfo) {
        this.buddyInfo = buddyInfo;
    }
}
