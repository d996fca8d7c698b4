/*
 * Reads the JSON array under the "list" key into ClusterForMobile items held in
 * clusterForMobileList, which stays null if the reply has no such key.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MyClusterInfo implements Serializable{

    @JsonProperty("list")
    private List<ClusterForMobile> clusterForMobileList;

    public List<ClusterForMobile> getClusterForMobileList() {
        return clusterForMobileList;
    }

    public void setClusterForMobileList(List<ClusterForMobile> clusterForMobileList) {
        this.clusterForMobileList = clusterForMobileList;
    }
}
