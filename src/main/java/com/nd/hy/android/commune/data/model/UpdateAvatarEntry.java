/*
 * Unwraps the map object of the avatar-change response into an UpdateAvatar; getUpdateAvatar
 * returns null if map is absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateAvatarEntry {

    /** 修改头像 成功后，返回信息 */
    @JsonProperty( "map" )
    private UpdateAvatar updateAvatar;

    public UpdateAvatar getUpdateAvatar() {
        return updateAvatar;
    }
}
