/*
 * Holds the study-length summary inside CourseLengthInfoMap: an int from minTotalLength, a nested
 * SelectedCourseIdList from selectedCourseIdList, and totalLength as a preformatted string.
 * Nothing here parses totalLength, so callers get it exactly as the server sent it.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseLengthInfo implements Serializable {

    /**
     * minTotalLength : 20
     * selectedCourseIdList : {"list":[26611,12102,42115,42002,29106,26680,63096,28444,12012,28461,26658,26611,12102,12012,12102,12012,42115,42002,29106,26680,63096,28444,28444,26658,26611,12102,26658,28433,28395,26568,26489,26532,12101,12108,26681,26673,28402,28439]}
     * totalLength : 12次：00:32:42
     */
    @JsonProperty("minTotalLength")
    private int minTotalLength;
    /**
     * The nested value is an object with its own list key, as the sample above shows, so it needs
     * its own type rather than a bare list.
     */
    @JsonProperty("selectedCourseIdList")
    private SelectedCourseIdList selectedCourseIdList;
    @JsonProperty("totalLength")
    private String totalLength;

    public int getMinTotalLength() {
        return minTotalLength;
    }

    public void setMinTotalLength(int minTotalLength) {
        this.minTotalLength = minTotalLength;
    }

    public SelectedCourseIdList getSelectedCourseIdList() {
        return selectedCourseIdList;
    }

    public void setSelectedCourseIdList(SelectedCourseIdList selectedCourseIdList) {
        this.selectedCourseIdList = selectedCourseIdList;
    }

    public String getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(String totalLength) {
        this.totalLength = totalLength;
    }
}
