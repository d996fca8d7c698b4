/*
 * Carries the cluster id, circle id and circle-manager flag for a push that concerns a class, with
 * no JSON or database mapping. The constructor sets all three, setters may change them later, and
 * toString prints all three on one line.
 */
package com.nd.hy.android.commune.data.model;

//项目推送工程下有关班级的推送
public class ProjectClassPush {

    private long clusterId;

    private long circleId;

    private boolean circlemanager;


    public ProjectClassPush(long clusterId, long circleId, boolean circlemanager) {
        this.clusterId = clusterId;
        this.circleId = circleId;
        this.circlemanager = circlemanager;
    }

    public long getClusterId() {
        return clusterId;
    }

    public void setClusterId(long clusterId) {
        this.clusterId = clusterId;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public boolean isCirclemanager() {
        return circlemanager;
    }

    public void setCirclemanager(boolean circlemanager) {
        this.circlemanager = circlemanager;
    }

    /**
     * For the values 5, 7 and true this builds ProjectClassPush{clusterId=5, circleId=7,
     * circlemanager=true}.
     */
    @Override
    public String toString() {
        return "ProjectClassPush{" +
                "clusterId=" + clusterId +
                ", circleId=" + circleId +
                ", circlemanager=" + circlemanager +
                '}';
    }
}
