/*
 * Plain Serializable holder with no JSON or table annotations, so any mapping follows the bean
 * property names of its getters and setters.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;
import java.util.List;

public class CategoryMap implements Serializable {

    /**
     * Boxed Long lists, null until set. A list element may itself be null, so unboxing it to long
     * can throw.
     */
    private List<Long> syllabusResIdList;
    private List<CategoryInfo> categoryInfoList;
    /**
     * totalCourseLength is a String while minTotalLength is an int, so comparing them requires
     * parsing the String first, e.g. "120" to 120.
     */
    private String totalCourseLength;
    private List<Long> courseIdList;
    /**
     * Int counts default to 0 when never set, and a reader cannot tell that apart from a real 0.
     */
    private int minTotalLength;
    private int totalCount;
    private int assessmentRequire;


    public List<Long> getSyllabusResIdList() {
        return syllabusResIdList;
    }

    public void setSyllabusResIdList(List<Long> syllabusResIdList) {
        this.syllabusResIdList = syllabusResIdList;
    }

    public List<CategoryInfo> getCategoryInfoList() {
        return categoryInfoList;
    }

    public void setCategoryInfoList(List<CategoryInfo> categoryInfoList) {
        this.categoryInfoList = categoryInfoList;
    }

    public String getTotalCourseLength() {
        return totalCourseLength;
    }

    public void setTotalCourseLength(String totalCourseLength) {
        this.totalCourseLength = totalCourseLength;
    }

    public List<Long> getCourseIdList() {
        return courseIdList;
    }

    public void setCourseIdList(List<Long> courseIdList) {
        this.courseIdList = courseIdList;
    }

    public int getMinTotalLength() {
        return minTotalLength;
    }

    public void setMinTotalLength(int minTotalLength) {
        this.minTotalLength = minTotalLength;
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

}
