/*
 * Carries a JSON list array of syllabus resource ids as boxed Long values. It is Serializable, and
 * its getter and setter pass the same List reference in and out.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SyllabusIdList implements Serializable {
    /**
     * 系统资源Id 集合
     */
    @JsonProperty( "list" )
    private List<Long> syllabusResIdList;

    public List<Long> getSyllabusResIdList() {
        return syllabusResIdList;
    }

    public void setSyllabusResIdList(List<Long> syllabusResIdList) {
        this.syllabusResIdList = syllabusResIdList;
    }
}
