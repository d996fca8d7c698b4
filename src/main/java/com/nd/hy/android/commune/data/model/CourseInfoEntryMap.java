/*
 * Splits the course-detail map into the content list from key contentList and the course summary
 * from key courseInfo; either is null if its key is missing.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CourseInfoEntryMap {
    @JsonProperty("contentList")
    private CourseContentList courseContentList;
    @JsonProperty("courseInfo")
    private CourseInfo courseInfo;

    public CourseContentList getCourseContentList() {
        return courseContentList;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }
}
