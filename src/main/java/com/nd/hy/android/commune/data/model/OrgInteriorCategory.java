/*
 * Category read from JSON through annotated private fields, with getters and no setters.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A course category of the selection pool, with its child categories under "children".
 */
public class OrgInteriorCategory implements Serializable {

    /**
     * The JSON key is "cId", and the getter keeps the lower-case c as getcId.
     */
    @JsonProperty("cId")
    private long cId;

    @JsonProperty("categoryName")
    private String categoryName;

    /**
     * "children" maps to an OrgInteriorCategoryEntryMap, not a list.
     */
    @JsonProperty("children")
    private OrgInteriorCategoryEntryMap orgInteriorCategoryEntryMap;

    public long getcId() {
        return cId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public OrgInteriorCategoryEntryMap getOrgInteriorCategoryEntryMap() {
        return orgInteriorCategoryEntryMap;
    }
}
