/*
 * Reads a login reply from JSON and builds a single hint text from its two messages.
 */
package com.nd.hy.android.commune.data.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LoginResult implements Serializable {
    @JsonProperty("success")
    private boolean success;

    @JsonProperty("message")
    private String message;

    @JsonProperty("alertMessage")
    private String alertMessage;

    /**
     * Appends message, then alertMessage with each <br/> turned into a newline, with no separator
     * between them. For example, "Bad" and "A<br/>B" give "BadA\nB", and two empty values give "".
     */
    public String getHintMessage() {
        StringBuffer sbMsg = new StringBuffer();
        if (!TextUtils.isEmpty(message)) {
            sbMsg.append(message);
        }

        if (!TextUtils.isEmpty(alertMessage)) {
            String alert = alertMessage.replaceAll("<br/>","\n");
            sbMsg.append(alert);
        }
        return sbMsg.toString();
    }

    public boolean isSuccess() {
        return success;
    }
}
