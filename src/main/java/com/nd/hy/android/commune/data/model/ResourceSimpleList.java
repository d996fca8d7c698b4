/*
 * Reads the JSON array under the key list into ResourceSimpleItem objects; the getter returns null
 * when that key is absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ResourceSimpleList {
    @JsonProperty("list")
    private List<ResourceSimpleItem> resourceSimpleItems;

    public List<ResourceSimpleItem> getResourceSimpleItems() {
        return resourceSimpleItems;
    }
}
