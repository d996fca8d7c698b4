/*
 * Top of the comment-list JSON: the object under key map becomes a CourseCommentEntryMap.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CourseCommentEntry {
    @JsonProperty("map")
    private CourseCommentEntryMap courseCommentEntryMap;

    public CourseCommentEntryMap getCourseCommentEntryMap() {
        return courseCommentEntryMap;
    }
}
