/*
 * Holds one resource entry from JSON: its type, id, title, status, two lengths and two scores. It
 * has getters only, so values arrive only through Jackson filling the annotated private fields.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResourceSimpleItem {
    @JsonProperty("type")
    private String type;

    @JsonProperty("resourceId")
    private long resourceId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("resourceLength")
    private long resourceLength;

    @JsonProperty("completeLength")
    private long completeLength;

    @JsonProperty("status")
    private String status;

    /**
     * The two score fields come from separate keys: score is a float that stays 0 when absent,
     * while assessmentScore is kept as raw text and is null when absent.
     */
    @JsonProperty("score")
    private float score;

    @JsonProperty("assessmentScore")
    private String assessmentScore;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getResourceLength() {
        return resourceLength;
    }

    public long getCompleteLength() {
        return completeLength;
    }

    public String getStatus() {
        return status;
    }

    public long getResourceId() {
        return resourceId;
    }

    public float getScore() {
        return score;
    }

    public String getAssessmentScore() {
        return assessmentScore;
    }
}
