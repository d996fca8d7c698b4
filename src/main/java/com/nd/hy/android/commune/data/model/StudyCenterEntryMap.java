/*
 * Reads the JSON object under the key map into one StudyCenterInfo, which is null when that key is
 * absent; the getter returns it and the setter replaces it.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StudyCenterEntryMap implements Serializable{
    @JsonProperty("map")
    private StudyCenterInfo studyCenterInfo;

    public StudyCenterInfo getStudyCenterInfo() {
        return studyCenterInfo;
    }

    public void setStudyCenterInfo(StudyCenterInfo studyCenterInfo) {
        this.studyCenterInfo = studyCenterInfo;
    }
}
