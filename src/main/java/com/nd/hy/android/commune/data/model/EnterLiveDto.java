/*
 * Holds the reply to entering a live session: a status message and code, plus an attToken and a
 * gsNumber. Both constructors set the message and code, but only the four-argument constructor
 * also sets the token and number.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * 进入直播返回的 json 数据实体
 */
public class EnterLiveDto implements Serializable {
    private String Message;
    private int    Code;

    private String attToken;

    private String gsNumber;

    public EnterLiveDto(String attToken,String gsNumber,String message, int code) {
        this.attToken = attToken;
        this.gsNumber = gsNumber;
        Message = message;
        Code = code;
    }

    /**
     * Leaves attToken and gsNumber null, so callers that read them after using this constructor
     * must handle null.
     */
    public EnterLiveDto(String message, int code) {
        Message = message;
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getAttToken() {
        return attToken;
    }

    public void setAttToken(String attToken) {
        this.attToken = attToken;
    }

    public String getGsNumber() {
        return gsNumber;
    }

    public void setGsNumber(String gsNumber) {
        this.gsNumber = gsNumber;
    }
}
