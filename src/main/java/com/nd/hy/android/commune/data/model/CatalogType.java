/*
 * Maps a catalog entry from PascalCase JSON keys such as Title and Id onto an ActiveAndroid row,
 * so one object serves both parsing and storage. Columns declared with a bare @Column take their
 * names from the fields. Child catalogs of the same class nest in types, held as JSON text in one
 * column. projectId is set by the caller rather than read from the JSON.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CatalogType extends Model implements Serializable {

    /**
     * Kind codes 0 to 3 as plain ints. newCatalogType is also an int, so a code outside this set,
     * e.g. 7, parses without error and must be handled by whoever reads it.
     */
    public static final int ALL = 0;
    public static final int INFORMATION = 1;
    public static final int IMAGE_TEXT = 2;
    public static final int EXPERT_COLUMN = 3;

    @JsonProperty("Title")
    @Column
    private String title;

    /**
     * The JSON key Id lands in classifyId, a field of its own, apart from the row id that the
     * Model superclass manages.
     */
    @JsonProperty("Id")
    @Column
    private int classifyId;

    @JsonProperty("IsClientShow")
    @Column
    private boolean isClientShow;

    @Column(name = "projectId")
    private String projectId;

    @JsonProperty("AppImgUrl")
    @Column
    private String appImgUrl;

    @JsonProperty("IsAllowComment")
    @Column
    private boolean isAllowComment;

    @JsonProperty("IsOpenVisitor")
    @Column
    private boolean isOpenVisitor;

    @JsonProperty("CatalogType")
    @Column
    private int newCatalogType;

    /**
     * Self-referencing list kept as JSON text in one column; each child may carry its own types,
     * nesting as deep as the JSON does.
     */
    @JsonProperty("Types")
    @Column(collection = ArrayList.class, element = CatalogType.class, isJsonText = true)
    private List<CatalogType> types;


    public boolean isClientShow() {
        return isClientShow;
    }

    public void setIsClientShow(boolean isClientShow) {
        this.isClientShow = isClientShow;
    }

    public String getAppImgUrl() {
        return appImgUrl;
    }

    public void setAppImgUrl(String appImgUrl) {
        this.appImgUrl = appImgUrl;
    }

    public boolean isAllowComment() {
        return isAllowComment;
    }

    public void setIsAllowComment(boolean isAllowComment) {
        this.isAllowComment = isAllowComment;
    }

    public boolean isOpenVisitor() {
        return isOpenVisitor;
    }

    public void setIsOpenVisitor(boolean isOpenVisitor) {
        this.isOpenVisitor = isOpenVisitor;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CatalogType> getTypes() {
        return types;
    }

    public void setTypes(List<CatalogType> types) {
        this.types = types;
    }

    public int getNewCatalogType() {
        return newCatalogType;
    }

    public void setNewCatalogType(int newCatalogType) {
        this.newCatalogType = newCatalogType;
    }
}
