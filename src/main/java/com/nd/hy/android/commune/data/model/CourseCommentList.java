/*
 * Wraps the JSON array under key list as CourseComment objects; the getter returns null if the key
 * was absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CourseCommentList {
    @JsonProperty("list")
    private List<CourseComment> courseComments;

    public List<CourseComment> getCourseComments() {
        return courseComments;
    }
}
