/*
 * Carries the reply id that Jackson reads from the JSON key courseCommentResponseId; it stays 0 if
 * that key is absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AddReplyResult {

    @JsonProperty("courseCommentResponseId")
    private long responseId;

    public long getResponseId() {
        return responseId;
    }
}
