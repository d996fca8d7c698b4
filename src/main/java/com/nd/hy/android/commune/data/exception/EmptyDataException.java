package com.nd.hy.android.commune.data.exception;

/**
 * The server replied without error but sent no data.
 */
public class EmptyDataException extends BizException {

    public EmptyDataException() {
        super("暂无数据");
    }
}
