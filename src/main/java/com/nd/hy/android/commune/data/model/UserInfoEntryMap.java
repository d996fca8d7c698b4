package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Data of the user-info reply: the user under the "map" key.
 */
public class UserInfoEntryMap implements Serializable {

    @JsonProperty("map")
    private User user;

    public User getUser() {
        return user;
    }
}
