/*
 * Holds the photoPath returned after an avatar change, read by Jackson from the JSON key of that
 * name; it has no setter.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateAvatar {

    /** 头像的url 地址 */
    @JsonProperty( "photoPath" )
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

}
