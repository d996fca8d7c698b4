/*
 * Holds one syllabus section's completion record, which Jackson fills from the list in
 * StudyPortfolioList and which can be stored as an ActiveAndroid row. JSON fields with a bare
 * @Column are stored in columns named after the fields. userName and circleId are columns with no
 * JSON name, so they are set through their setters. isExpanded is neither stored nor parsed and
 * carries only on-screen state.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 完成情况 获取信息实体
 */
public class StudyPortfolioItem extends Model {

    /**
     * 学习课程列表是否展开
     *
     */

    private boolean isExpanded;

    /**
     * Not parsed from JSON; stays null unless setUserName is called before the row is saved.
     */
    @Column(name = "userName")
    private String userName;

    @Column(name = "circleId")
    private long circleId;


    /**
     * 学习 部分 名称
     *
     */
    @JsonProperty( "syllabusName" )
    @Column
    private String syllabusName;
    /**
     * The section type is kept as the server's string.
     */
    @JsonProperty( "syllabusType" )
    @Column
    private String syllabusType;
    /**
     * 总课程数
     *
     */
    @JsonProperty( "totalCount" )
    @Column
    private int totalCount;
    /**
     * 已完成课程数
     *
     */
    @JsonProperty( "completeCount" )
    @Column
    private int completeCount;
    /**
     * 考评成绩
     *
     */
    @JsonProperty( "assessmentScore" )
    @Column
    private String assessmentScore;
    /**
     * 是否必修
     *
     */
    @JsonProperty( "isRequired" )
    @Column
    private boolean isRequired;

    /**
     * 课程列表
     *
     */
    @JsonProperty( "resourceSimpleDTOList" )
    @Column(isJsonText = true)
    private ResourceSimpleList resourceSimpleList;

    /**
     * Weight is parsed and stored but has no setter, so it changes only by parsing or loading
     * again.
     */
    public int getWeight() {
        return weight;
    }

    /**
     * 权重
     *
     */
    @JsonProperty( "weight" )
    @Column
    private int weight;

    public String getSyllabusName() {
        return syllabusName;
    }

    public String getSyllabusType() {
        return syllabusType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Completed and total counts are separate ints. For a section with 3 of 8 done, these return 3
     * and 8; any ratio is left to callers.
     */
    public int getCompleteCount() {
        return completeCount;
    }

    public String getAssessmentScore() {
        return assessmentScore;
    }

    public boolean isRequired() {
        return isRequired;
    }

    /**
     * Its column is flagged isJsonText. It is null when resourceSimpleDTOList is missing from the
     * JSON.
     */
    public ResourceSimpleList getResourceSimpleList() {
        return resourceSimpleList;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    /**
     * Reads false for every newly parsed or reloaded item, since the field is not a column.
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    /**
     * The only JSON-backed field with a setter here, so a caller can rename a section after
     * parsing.
     */
    public void setSyllabusName(String syllabusName) {
        this.syllabusName = syllabusName;
    }

}
