package com.nd.hy.android.commune.data.protocol.entry;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.commune.data.exception.BizException;

/**
 * Error body of a failed request ({"Code":int,"Message":str}), used itself as the Throwable that
 * reaches onError.
 */
public class ErrorEntry extends BizException {

    @JsonProperty("Code")
    private int code;

    @JsonProperty("Message")
    private String message;

    public ErrorEntry() {
        super();
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
