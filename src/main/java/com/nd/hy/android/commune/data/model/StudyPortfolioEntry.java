/*
 * Top of the completion-status payload: the JSON map object becomes a StudyPortfolioEntryMap,
 * which is read through the single getter.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 完成情况 获取实体
 *
 */
public class StudyPortfolioEntry {

    @JsonProperty( "map" )
    private StudyPortfolioEntryMap studyPortfolioEntryMap;

    public StudyPortfolioEntryMap getStudyPortfolioEntryMap() {
        return studyPortfolioEntryMap;
    }
}
