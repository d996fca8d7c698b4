/*
 * Holds the live course list reply: a status message and code, a required flag, a total count,
 * counts of required and completed assessments, and the courses as LiveCourseShowDTO items. Values
 * arrive through the constructor and setters and leave unchanged through the getters.
 */
package com.nd.hy.android.commune.data.model;

import java.util.List;

/**
 * 请求服务器直播列表,json 数据实体
 *
 */
public class LiveClassResult {

    private String Message;
    private int    code;
    private boolean isRequired;
    /**
     * Stored as given and not computed from list, so it can differ from list.size().
     */
    private int     totalCount;
    private int assessmentRequire;
    private int assessmentComplete;

    private List<LiveCourseShowDTO> list;

    /**
     * Sets every field except list, which stays null until setList is called, so callers that
     * iterate getList() must handle null.
     */
    public LiveClassResult(String message, int code, boolean isRequired, int totalCount, int assessmentRequire, int assessmentComplete) {
        Message = message;
        this.code = code;
        this.isRequired = isRequired;
        this.totalCount = totalCount;
        this.assessmentRequire = assessmentRequire;
        this.assessmentComplete = assessmentComplete;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Bean naming turns isRequired() and setRequired into a property called required.
     */
    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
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

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public void setAssessmentComplete(int assessmentComplete) {
        this.assessmentComplete = assessmentComplete;
    }

    public List<LiveCourseShowDTO> getList() {
        return list;
    }

    public void setList(List<LiveCourseShowDTO> list) {
        this.list = list;
    }

    /**
     * Prints list through each LiveCourseShowDTO's own toString, so the output grows with the
     * number of courses.
     */
    @Override public String toString() {
        return "LiveClassResult{" +
                "Message='" + Message + '\'' +
                ", code=" + code +
                ", isRequired=" + isRequired +
                ", totalCount=" + totalCount +
                ", assessmentRequire=" + assessmentRequire +
                ", assessmentComplete=" + assessmentComplete +
                ", list=" + list +
                '}';
    }
}
