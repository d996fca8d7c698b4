/*
 * Holds one recommended article's id, title and cover image URL read from JSON, plus a project id
 * set locally, and stores them as ActiveAndroid rows.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RecommendArticle extends Model implements Serializable {
    /**
     * The column is unique with REPLACE on conflict, so saving an article whose id is already
     * stored replaces that row instead of adding a second one.
     */
    @Column(name = "recommendArticleId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @JsonProperty("Id")
    private int recommendArticleId;

    /**
     * Has no JSON key. It is a String here while Project holds its id as an int, so comparisons
     * need a conversion.
     */
    @Column
    private String projectId;

    @Column
    @JsonProperty("Title")
    private String title;

    @Column
    @JsonProperty("ConverImgUrl")
    private String converImgUrl;

    public int getRecommendArticleId() {
        return recommendArticleId;
    }

    public void setRecommendArticleId(int recommendArticleId) {
        this.recommendArticleId = recommendArticleId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConverImgUrl() {
        return converImgUrl;
    }

    public void setConverImgUrl(String converImgUrl) {
        this.converImgUrl = converImgUrl;
    }
}
