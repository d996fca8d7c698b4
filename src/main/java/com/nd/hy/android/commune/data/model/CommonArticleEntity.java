package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news articles ("list") and the total number of articles ("totalCount").
 */
public class CommonArticleEntity implements Serializable {

    @JsonProperty("list")
    private List<CommonArticle> commonArticles;

    @JsonProperty("totalCount")
    private int totalCount;

    public List<CommonArticle> getCommonArticles() {
        return commonArticles;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
