/*
 * Holds the comment list read from key feedbackIList and the count from totalCount; the two are
 * read separately and never compared.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CourseCommentEntryMap {
    @JsonProperty("feedbackIList")
    private CourseCommentList courseCommentList;
    @JsonProperty("totalCount")
    private int totalCount;

    public CourseCommentList getCourseCommentList() {
        return courseCommentList;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
