package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Study statistic of one syllabus item of a class: its type (course, liveCourse, discuss, exam,
 * homework, activity, article, journal), whether it is required, and used/total counts.
 */
public class MyCircleStatistic implements Serializable {

    @JsonProperty("syllabusId")
    private long syllabusId;

    @JsonProperty("syllabusName")
    private String syllabusName;

    @JsonProperty("syllabusType")
    private String syllabusType;

    @JsonProperty("totalCount")
    private int totalCount;

    @JsonProperty("usedCount")
    private int usedCount;

    @JsonProperty("isRequired")
    private boolean isRequired;

    public long getSyllabusId() {
        return syllabusId;
    }

    public String getSyllabusName() {
        return syllabusName;
    }

    public String getSyllabusType() {
        return syllabusType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public boolean isRequired() {
        return isRequired;
    }
}
