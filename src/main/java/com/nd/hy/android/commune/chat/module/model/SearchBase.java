package com.nd.hy.android.commune.chat.module.model;

/**
 * One row of the search lists: a data type that picks the row layout, and the row's data.
 */
public class SearchBase {

    private final String dataType;
    private final Object data;

    public SearchBase(String dataType, Object data) {
        this.dataType = dataType;
        this.data = data;
    }

    public String getDataType() {
        return dataType;
    }

    public Object getData() {
        return data;
    }
}
