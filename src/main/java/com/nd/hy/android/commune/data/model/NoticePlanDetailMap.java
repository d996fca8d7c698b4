/*
 * Wraps the JSON object under the key map as one NoticePlanDetail; it extends ActiveAndroid's
 * Model but declares no column of its own.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//通知、计划显示详情
public class NoticePlanDetailMap extends Model implements Serializable {

    @JsonProperty("map")
    private NoticePlanDetail NoticePlanDetail;

    public NoticePlanDetail getNoticePlanDetail() {
        return NoticePlanDetail;
    }

    public void setNoticePlanDetail(NoticePlanDetail noticePlanDetail) {
        NoticePlanDetail = noticePlanDetail;
    }
}
