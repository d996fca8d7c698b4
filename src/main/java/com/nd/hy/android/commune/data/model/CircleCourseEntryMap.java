/*
 * Unwraps the JSON object under key map into a CircleCourseInfo; the getter returns null when that
 * key is absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleCourseEntryMap implements Serializable {

    @JsonProperty("map")
    private CircleCourseInfo circleCourseInfo;

    public CircleCourseInfo getCircleCourseInfo() {
        return circleCourseInfo;
    }

    public void setCircleCourseInfo(CircleCourseInfo circleCourseInfo) {
        this.circleCourseInfo = circleCourseInfo;
    }
}
