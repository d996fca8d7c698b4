/*
 * Wraps the CircleCourse list Jackson reads from JSON key list, one level inside
 * CircleCourseInfo's dtoList; it is null when the key is absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CircleCourseList implements Serializable {

    @JsonProperty("list")
    private List<CircleCourse> circleCourseList;

    public List<CircleCourse> getCircleCourseList() {
        return circleCourseList;
    }

    public void setCircleCourseList(List<CircleCourse> circleCourseList) {
        this.circleCourseList = circleCourseList;
    }
}
