/*
 * Page of circle courses. The course list nests one level deeper under dtoList, and alongside it
 * come a total count, an assessment value and the selected course and syllabus-resource id
 * collections.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleCourseInfo implements Serializable {

    @JsonProperty("dtoList")
    private CircleCourseList circleCourseList;

    /**
     * Not derived from the list and never compared with its size here.
     */
    @JsonProperty("totalCount")
    private int totalCount;

    /**
     * Ints default to 0 when the JSON omits the key.
     */
    @JsonProperty("assessmentRequire")
    private int assessmentRequire;

    /**
     * Keys selectedCourseIdList and selectedSyllabusResourceIdList map to wrapper types, so the
     * ids are reached one level down.
     */
    @JsonProperty("selectedCourseIdList")
    private CourseIdList courseIdList;

    @JsonProperty("selectedSyllabusResourceIdList")
    private SyllabusIdList syllabusIdList;

    public CircleCourseList getCircleCourseList() {
        return circleCourseList;
    }

    public void setCircleCourseList(CircleCourseList circleCourseList) {
        this.circleCourseList = circleCourseList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
    }

    public CourseIdList getCourseIdList() {
        return courseIdList;
    }

    public void setCourseIdList(CourseIdList courseIdList) {
        this.courseIdList = courseIdList;
    }

    public SyllabusIdList getSyllabusIdList() {
        return syllabusIdList;
    }

    public void setSyllabusIdList(SyllabusIdList syllabusIdList) {
        this.syllabusIdList = syllabusIdList;
    }

}
