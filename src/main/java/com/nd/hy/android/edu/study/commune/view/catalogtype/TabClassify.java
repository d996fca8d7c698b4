/*
 * Serializable value that pairs a first-level and a second-level classification, each with an id
 * and a name. Each constructor covers a different case: names only, both levels in full, or a
 * first level alone, where the second level becomes id 0 with an empty name. Any id that is not
 * given stays 0.
 */
package com.nd.hy.android.edu.study.commune.view.catalogtype;

import java.io.Serializable;

public class TabClassify implements Serializable {
    /**
     * 一级分类ID
     */
    private int firstClasssifyId = 0;
    /**
     * 一级分类名
     */
    private String firstClasssify;
    /**
     * 二级分类ID
     */
    private int secondClassifyId = 0;
    /**
     * 二级分类名
     */
    private String secondClassify;

    /**
     * Only the names are set here; both ids keep their default of 0.
     */
    public TabClassify(String firstClasssify, String secondClassify) {
        this.firstClasssify = firstClasssify;
        this.secondClassify = secondClassify;
    }

    public TabClassify(int firstClasssifyId, String firstClasssify, int secondClassifyId, String secondClassify) {
        this.firstClasssifyId = firstClasssifyId;
        this.firstClasssify = firstClasssify;
        this.secondClassifyId = secondClassifyId;
        this.secondClassify = secondClassify;
    }

    public TabClassify(int firstClasssifyId, String firstClasssify) {
        this.firstClasssifyId = firstClasssifyId;
        this.firstClasssify = firstClasssify;
        this.secondClassifyId = 0;
        // An empty name, not null, so equals can call methods on the second name.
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
     * This is an overload, not an override of Object.equals, so it runs only when the argument's
     * static type is TabClassify. Otherwise Object's identity check applies. o must be non-null
     * and o's two names must be non-null, or the comparison throws. A null name on this object
     * simply makes the result false.
     */
    public boolean equals(TabClassify o) {

        return o.getFirstClasssify().equals(this.getFirstClasssify())
                && o.getSecondClassify().equals(this.getSecondClassify())
                && o.getFirstClasssifyId() == this.getFirstClasssifyId()
                && o.getSecondClassifyId() == this.getSecondClassifyId();

    }

}
