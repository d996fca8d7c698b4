/*
 * Middle layer of the study-center payload: it unwraps the object under dtoList, whose list array
 * holds the StudyCenterForMobile entries.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class StudyCenterList implements Serializable {

    /**
     * 学习记录 list
     * 内容为：StudyCenterForMobile
     */
    @JsonProperty( "list" )
    private List<StudyCenterForMobile> studyCenterForMobileList;

    /**
     * Returns the stored list reference itself, so changes a caller makes show through here; null
     * when the key is absent.
     */
    public List<StudyCenterForMobile> getStudyCenterForMobileList() {
        return studyCenterForMobileList;
    }

    public void setStudyCenterForMobileList(List<StudyCenterForMobile> studyCenterForMobileList) {
        this.studyCenterForMobileList = studyCenterForMobileList;
    }
}
