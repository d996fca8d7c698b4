/*
 * Describes one module of a Project: an id, an alias and an enable flag, each read from JSON. It
 * is not a Model itself; Project names it as the element type of its modules column.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ProjectModule implements Serializable {

    @Column
    @JsonProperty("Id")
    private int moduleId;

    @Column
    @JsonProperty("Alias")
    private String alias;

    /**
     * A boxed Boolean, so it is null when the key is absent; callers must check for null before
     * unboxing to boolean.
     */
    @Column(isJsonText = true)
    @JsonProperty("Enable")
    private Boolean enable;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
