package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Ids of the courses already selected, from the "list" key.
 */
public class SelectedCourseIdList implements Serializable {

    @JsonProperty("list")
    private List<Long> courseIdList;

    public List<Long> getCourseIdList() {
        return courseIdList;
    }
}
