/*
 * Serializable tree node with no JSON annotations, so any mapping relies on the field and accessor
 * names. The public no-argument constructor allows creation by reflection.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A course category as shown in the selection screen, with its children (null when none).
 */
public class CategoryInfo implements Serializable {

    private long categoryId;

    private String categoryName;

    /**
     * Each child is again a CategoryInfo, so depth has no fixed limit, and code walking the tree
     * must check each level for null.
     */
    private List<CategoryInfo> childCategoryInfoList;

    public CategoryInfo() {
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<CategoryInfo> getChildCategoryInfoList() {
        return childCategoryInfoList;
    }

    public void setChildCategoryInfoList(List<CategoryInfo> childCategoryInfoList) {
        this.childCategoryInfoList = childCategoryInfoList;
    }
}
