/*
 * Second layer of the completion-status payload: its dtoList object becomes the StudyPortfolioList
 * that holds the items. It has no setter, so only Jackson fills it.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 完成情况 获取实体
 *
 */
public class StudyPortfolioEntryMap {

    @JsonProperty( "dtoList" )
    private StudyPortfolioList studyPortfolioList;

    public StudyPortfolioList getStudyPortfolioList() {
        return studyPortfolioList;
    }
}
