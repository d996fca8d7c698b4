package com.nd.hy.android.commune.data.exception;

import retrofit.RetrofitError;

/**
 * Business or network failure shown to the user through getMessage(). Code 0 means a network
 * failure (the views then offer a retry); transport failures carry the ordinal of their
 * RetrofitError.Kind, server errors a nonzero code.
 */
public class BizException extends RuntimeException {

    private static final int DEFAULT_CODE = -1;

    private int code = DEFAULT_CODE;

    public BizException() {
        super();
    }

    public BizException(String message) {
        super(message);
    }

    public BizException(RetrofitError.Kind kind, String message) {
        super(message);
        this.code = kind.ordinal();
    }

    public BizException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
