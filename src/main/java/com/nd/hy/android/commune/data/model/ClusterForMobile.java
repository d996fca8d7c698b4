package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A class (circle) the user belongs to, with its project (cluster), its period, its chat group and
 * the per-syllabus study statistics. Cached per user; isSelected marks the current project.
 */
public class ClusterForMobile extends Model implements Serializable {

    @Column(name = "clusterId")
    @JsonProperty("clusterId")
    private long clusterId;

    @Column(name = "clusterName")
    @JsonProperty("clusterName")
    private String clusterName;

    @Column(name = "circleId")
    @JsonProperty("circleId")
    private long circleId;

    @Column(name = "circleName")
    @JsonProperty("circleName")
    private String circleName;

    /**
     * Period start, "yyyy-MM-dd".
     */
    @Column(name = "start")
    @JsonProperty("start")
    private String start;

    /**
     * Period end, "yyyy-MM-dd".
     */
    @Column(name = "end")
    @JsonProperty("end")
    private String end;

    /**
     * Id of the class's chat group.
     */
    @Column(name = "chatGroupId")
    @JsonProperty("chatGroupId")
    private String chatGroupId;

    @Column(name = "circleIsOutOfDate")
    @JsonProperty("circleIsOutOfDate")
    private boolean circleIsOutOfDate;

    /**
     * The nested statistics are stored in one column as JSON text.
     */
    @Column(name = "myCircleStatisticInfo", isJsonText = true)
    @JsonProperty("myCircleStatisticInfo")
    private MyCircleStatisticInfo myCircleStatisticInfo;

    @Column(name = "userName")
    private String userName;

    @Column(name = "isSelected")
    private boolean isSelected;

    public long getClusterId() {
        return clusterId;
    }

    public String getClusterName() {
        return clusterName;
    }

    public long getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public boolean isCircleIsOutOfDate() {
        return circleIsOutOfDate;
    }

    public MyCircleStatisticInfo getMyCircleStatisticInfo() {
        return myCircleStatisticInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
