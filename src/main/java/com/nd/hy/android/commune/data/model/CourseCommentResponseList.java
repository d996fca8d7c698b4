/*
 * Wraps the replies under JSON key list for one CourseComment; it is Serializable so the comment,
 * which is Serializable too, can hold it as a field.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CourseCommentResponseList implements Serializable {
    @JsonProperty("list")
    private List<CourseCommentResponse> courseCommentResponses;

    public List<CourseCommentResponse> getCourseCommentResponses() {
        return courseCommentResponses;
    }
}
