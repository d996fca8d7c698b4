package com.nd.hy.android.commune.data.model;

/**
 * One row of the study home list: its type picks the layout (0 header text, 1 recent course,
 * 2 syllabus statistic) and data holds the row's object.
 */
public class StudyMainList {

    private int type;

    private Object data;

    public StudyMainList(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
