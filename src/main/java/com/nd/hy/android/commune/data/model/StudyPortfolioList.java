/*
 * Innermost wrapper of the completion-status payload: its list array is parsed into
 * StudyPortfolioItem objects, and the list is null if the key is absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 完成情况 获取实体
 *
 */
public class StudyPortfolioList {

    @JsonProperty( "list" )
    private List<StudyPortfolioItem> studyPortfolioItems;

    public List<StudyPortfolioItem> getStudyPortfolioItems() {
        return studyPortfolioItems;
    }

}
