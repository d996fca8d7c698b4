/*
 * Wraps the member array sent under "list". The Java field name differs, so renaming the field
 * does not change the JSON key.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a class, from the "list" key.
 */
public class GroupPersonList implements Serializable {

    @JsonProperty("list")
    private List<GroupUser> users;

    public GroupPersonList() {
    }

    public List<GroupUser> getUsers() {
        return users;
    }

    public void setUsers(List<GroupUser> users) {
        this.users = users;
    }
}
