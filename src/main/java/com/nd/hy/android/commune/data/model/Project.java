/*
 * Holds one project's configuration as read from JSON: an id, a title, two key strings and a list
 * of modules. It is stored as an ActiveAndroid row, and columns without a name take the field
 * name.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 集成项目配置项
 */
public class Project extends Model implements Serializable {

    @Column
    @JsonProperty("Id")
    private int projectId;

    @Column
    @JsonProperty("Title")
    private String title;

    @Column
    @JsonProperty("UmengAppKey")
    private String umengAppKey;

    @Column
    @JsonProperty("UmengSendKey")
    private String umengSendKey;

    /**
     * The whole module list goes into this single column, marked as JSON text, with ArrayList and
     * ProjectModule as its collection and element types.
     */
    @Column(isJsonText = true, collection = ArrayList.class, element = ProjectModule.class)
    @JsonProperty("Modules")
    private List<ProjectModule> modules;

    /**
     * Has no JSON key, so the user id must be set through setUid before saving, or it is saved as
     * 0; it is stored under the column userId.
     */
    @Column(name = "userId")
    private long uid;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public void setUmengAppKey(String umengAppKey) {
        this.umengAppKey = umengAppKey;
    }

    public String getUmengSendKey() {
        return umengSendKey;
    }

    public void setUmengSendKey(String umengSendKey) {
        this.umengSendKey = umengSendKey;
    }

    public List<ProjectModule> getModules() {
        return modules;
    }

    public void setModules(List<ProjectModule> modules) {
        this.modules = modules;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
