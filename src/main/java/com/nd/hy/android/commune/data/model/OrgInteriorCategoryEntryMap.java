/*
 * Reads the JSON array under the key list into OrgInteriorCategory objects; the field is
 * package-private and is null when the key is absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class OrgInteriorCategoryEntryMap implements Serializable {

    @JsonProperty("list")
    List<OrgInteriorCategory> orgInteriorCategoryList;

    public List<OrgInteriorCategory> getOrgInteriorCategoryList() {
        return orgInteriorCategoryList;
    }

    public void setOrgInteriorCategoryList(List<OrgInteriorCategory> orgInteriorCategoryList) {
        this.orgInteriorCategoryList = orgInteriorCategoryList;
    }
}
