/*
 * Wraps the JSON array under key list as CourseContent items; CourseInfoEntryMap reads it from
 * contentList.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CourseContentList{

    @JsonProperty("list")
    private List<CourseContent> courseContents;

    public List<CourseContent> getCourseContents() {
        return courseContents;
    }
}
