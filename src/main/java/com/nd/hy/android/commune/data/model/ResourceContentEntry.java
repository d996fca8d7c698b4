/*
 * Reads the object at map.courseContentInfo into a CourseContent. Callers go through
 * getResourceContentMap, then getCourseContent, and either returns null when its key is absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResourceContentEntry {
    @JsonProperty("map")
    private ResourceContentMap resourceContentMap;

    public ResourceContentMap getResourceContentMap() {
        return resourceContentMap;
    }

    public static class ResourceContentMap {
        @JsonProperty("courseContentInfo")
        private CourseContent courseContent;

        public CourseContent getCourseContent() {
            return courseContent;
        }
    }
}
