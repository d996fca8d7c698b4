/*
 * Unwraps the JSON object under key map into an AddReplyResult; getReplyResult returns null when
 * map is absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AddReplyResultMap {

    @JsonProperty("map")
    private AddReplyResult replyResult;

    public AddReplyResult getReplyResult() {
        return replyResult;
    }
}
