/*
 * Reads the JSON array under the "list" key into MyCircleStatistic items. The getter returns that
 * same list, and the setter replaces it.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MyCircleStatisticInfo implements Serializable{
    @JsonProperty("list")
    private List<MyCircleStatistic> statisticList;

    public List<MyCircleStatistic> getStatisticList() {
        return statisticList;
    }

    public void setStatisticList(List<MyCircleStatistic> statisticList) {
        this.statisticList = statisticList;
    }
}
