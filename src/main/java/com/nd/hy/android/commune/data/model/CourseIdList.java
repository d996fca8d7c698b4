/*
 * Holds a JSON array of integers read from key list into a private list of Integer.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CourseIdList implements Serializable {

    @JsonProperty("list")
    private List<Integer> courseIdList;


}
