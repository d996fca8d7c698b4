/*
 * Top of the course-detail JSON: the object under key map becomes a CourseInfoEntryMap.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CourseInfoEntry {
    @JsonProperty("map")
    private CourseInfoEntryMap courseInfoEntryMap;

    public CourseInfoEntryMap getCourseInfoEntryMap() {
        return courseInfoEntryMap;
    }
}
