/*
 * Unwraps the object under JSON key map into CourseLengthInfo; the getter and setter only pass it
 * through, and it is null when the key is absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseLengthInfoMap implements Serializable {

    @JsonProperty("map")
    private CourseLengthInfo courseLengthInfo;


    public CourseLengthInfo getCourseLengthInfo() {
        return courseLengthInfo;
    }

    public void setCourseLengthInfo(CourseLengthInfo courseLengthInfo) {
        this.courseLengthInfo = courseLengthInfo;
    }


}
