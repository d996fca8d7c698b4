/*
 * Reads the friend-check reply: the JSON object under "map" becomes the nested IsMyFriend, which
 * holds the isFriend value.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class IsMyFriendEntry implements Serializable {

    public static class IsMyFriend implements Serializable{
        /**
         * A boxed Boolean that stays null when the key is absent, and unboxing that null throws.
         */
        @JsonProperty("isFriend")
        public Boolean isFriend;

        public Boolean isFriend() {
            return isFriend;
        }

        public void setIsFriend(Boolean isFriend) {
            this.isFriend = isFriend;
        }
    }

    @JsonProperty("map")
    private IsMyFriend IsMyFriend;

    public IsMyFriend getIsMyFriend() {
        return IsMyFriend;
    }

    public void setIsMyFriend(IsMyFriend isMyFriend) {
        IsMyFriend = isMyFriend;
    }

}
