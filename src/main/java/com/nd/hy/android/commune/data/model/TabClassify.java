/*
 * Names a course-list tab by a first-level category and an optional second-level category, each
 * with a name and an int id. Ids not supplied stay 0, and equals(TabClassify) compares all four
 * values.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * 课程列表标签实体
 */
public class TabClassify implements Serializable {
    private int firstClasssifyId=0;

    private String firstClasssify;
    private int secondClassifyId=0;
    private String secondClassify;
    /**
     * Leaves both ids at 0 and stores the names as given, even when they are null.
     */
    public TabClassify(String firstClasssify, String secondClassify) {
        this.firstClasssify = firstClasssify;
        this.secondClassify = secondClassify;
    }

    public TabClassify(int firstClasssifyID,String firstClasssify, int secondClassifyID,String secondClassify) {
        this.firstClasssifyId=firstClasssifyID;
        this.firstClasssify = firstClasssify;
        this.secondClassifyId=secondClassifyID;
        this.secondClassify = secondClassify;
    }
    /**
     * One-level tab: the second id is set to 0 and the second name to an empty string instead of
     * null.
     */
    public TabClassify(int firstClasssifyId, String firstClasssify) {
        this.firstClasssifyId=firstClasssifyId;
        this.firstClasssify = firstClasssify;
        this.secondClassifyId=0;
        this.secondClassify = "";
    }
    public int getSecondClassifyId() {
        return secondClassifyId;
    }

    public int getFirstClasssifyId() {
        return firstClasssifyId;
    }


    public String getFirstClasssify() {
        return firstClasssify;
    }

    public String getSecondClassify() {
        return secondClassify;
    }


    /**
     * Throws NullPointerException when cmp is null or one of cmp's names is null; a null name on
     * this object gives false instead. Example: (1, A, 2, B) against (1, A, 3, B) is false because
     * of the second id.
     */
    public boolean equals(TabClassify cmp) {
        return cmp.getFirstClasssify().equals(this.getFirstClasssify()) && cmp.getSecondClassify().equals(this.getSecondClassify())&&cmp.getFirstClasssifyId()==this.getFirstClasssifyId()&&cmp.getSecondClassifyId() == this.getSecondClassifyId();
    }
}
