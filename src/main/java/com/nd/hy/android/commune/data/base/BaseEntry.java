package com.nd.hy.android.commune.data.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.commune.data.exception.BizException;

import java.io.Serializable;

/**
 * Envelope of every server reply: {"Code":int,"Message":str,"Data":...}. Code 0 means success.
 */
public class BaseEntry<T> implements Serializable {

    @JsonProperty("Code")
    private int code;

    @JsonProperty("Message")
    private String message;

    @JsonProperty("Data")
    private T data;

    public BaseEntry() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isError() {
        return code != 0;
    }

    /**
     * Throws a BizException with the server's code and message when the reply is an error.
     */
    public void throwExceptionIfError() {
        if (isError()) {
            throw new BizException(code, message);
        }
    }
}
