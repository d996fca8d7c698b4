/*
 * Plain Serializable holder for course totals, with no JSON or table annotations, filled entirely
 * through its setters.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseTotalInfo implements Serializable {
    private String totalCourseTime;
    private List<Long> syllabusResIdList;
    private int assessmentComplete;
    private int assessmentRequire;
    private int totalCount;
    public String getTotalCourseTime() {
        return totalCourseTime;
    }

    public void setTotalCourseTime(String totalCourseTime) {
        this.totalCourseTime = totalCourseTime;
    }

    public List<Long> getSyllabusResIdList() {
        // Creates and stores an empty list on first access when none was set, so callers never get
        // null and items they add to the returned list stay in this object.
        if (syllabusResIdList == null) {
            syllabusResIdList = new ArrayList<Long>();
        }
        return syllabusResIdList;
    }

    /**
     * Accepts null; the next getSyllabusResIdList call then replaces it with a fresh empty list.
     */
    public void setSyllabusResIdList(List<Long> syllabusResIdList) {
        this.syllabusResIdList = syllabusResIdList;
    }

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public void setAssessmentComplete(int assessmentComplete) {
        this.assessmentComplete = assessmentComplete;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
