/*
 * Identifies a course group in a download list by its string courseId, with the title as its text.
 * equals and hashCode both go by courseId, so two items for one course match as map keys or set
 * entries.
 */
package com.nd.hy.android.commune.data.model;

import com.nd.hy.android.commons.util.Ln;

public class DownloadGroupItem {

    private String courseId;

    private String courseTitle;

    public DownloadGroupItem(String courseId, String courseTitle) {
        this.courseId = courseId;
        this.courseTitle = courseTitle;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    @Override
    public int hashCode() {
        // Uses the numeric id as the hash: courseId "42" gives 42, while a non-numeric or null id
        // is logged and gives 0.
        int code = 0;
        try {
            code = Integer.parseInt(courseId);
        } catch (NumberFormatException e) {
            Ln.e(e);
        }

        return code;
    }

    @Override
    public String toString() {
        // Falls back to a fixed error text when the title is null, so the label is never null.
        return courseTitle != null ? courseTitle : "数据异常";
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof DownloadGroupItem) {
            return ((DownloadGroupItem) o).getCourseId().equals(this.courseId);
        }
        return false;

    }
}
