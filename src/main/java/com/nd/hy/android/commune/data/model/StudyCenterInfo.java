/*
 * Wraps one page of study-center results. totalCount and the assessment counts sit at the top
 * level, and the entries arrive nested under dtoList and then list, through StudyCenterList into
 * StudyCenterForMobile objects. The class is Serializable and maps JSON only, with no table.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 学习中心信息实体
 */
public class StudyCenterInfo implements Serializable {

    /**
     * 总数目
     *
     */
    @JsonProperty( "totalCount" )
    private int totalCount;

    /**
     * Read as sent and never counted from the nested list.
     */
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

    /**
     * assessmentComplete and assessmentRequire are independent counts, and nothing here caps one
     * by the other.
     */
    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public void setAssessmentComplete(int assessmentComplete) {
        this.assessmentComplete = assessmentComplete;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    /**
     * Null when dtoList is absent from the JSON, so check it before calling
     * getStudyCenterForMobileList().
     */
    public StudyCenterList getStudyCenterList() {
        return studyCenterList;
    }

    public void setStudyCenterList(StudyCenterList studyCenterList) {
        this.studyCenterList = studyCenterList;
    }

    /**
     * 要求完成次数
     */
    @JsonProperty( "assessmentRequire" )
    private int assessmentRequire;
    /**
     * 已完成次数
     */
    @JsonProperty( "assessmentComplete" )
    private int assessmentComplete;
    /**
     * 是否为必修课程
     * true必修
     * false 非必修
     */
    @JsonProperty( "isRequired" )
    private boolean isRequired;
    /**
     * 列表
     */
    @JsonProperty( "dtoList" )
    private StudyCenterList studyCenterList;

}
