/*
 * Maps a nested JSON reply onto wrapper types. The key map gives a NoticeAndPlanEntryList, whose
 * dtoList key gives a NoticeAndPlanEntry and whose totalCount key gives a count, and that entry's
 * list key gives the NoticeAndPlan items. Callers walk getNoticeAndPlanEntryList, then
 * getNoticeAndPlanEntry, then getNoticeAndPlanList, and any level is null when its key is absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class NoticeAndPlanEntryMap implements Serializable {
    @JsonProperty("map")
    private NoticeAndPlanEntryList noticeAndPlanEntryList;

    public NoticeAndPlanEntryList getNoticeAndPlanEntryList() {
        return noticeAndPlanEntryList;
    }

    public void setNoticeAndPlanEntryList(NoticeAndPlanEntryList noticeAndPlanEntryList) {
        this.noticeAndPlanEntryList = noticeAndPlanEntryList;
    }

    public static class NoticeAndPlanEntryList implements Serializable {

        /**
         * The field name starts with a capital and matches its type's name, so the setter below
         * assigns it without this.
         */
        @JsonProperty("dtoList")
        private NoticeAndPlanEntry  NoticeAndPlanEntry;


        /**
         * Stays 0 when the key is missing, since it is a primitive int.
         */
        @JsonProperty("totalCount")
        private int totalCount;//总数

        public NoticeAndPlanEntry getNoticeAndPlanEntry() {
            return NoticeAndPlanEntry;
        }

        public void setNoticeAndPlanEntry(NoticeAndPlanEntry noticeAndPlanEntry) {
            NoticeAndPlanEntry = noticeAndPlanEntry;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }


        public static class NoticeAndPlanEntry implements Serializable {

             @JsonProperty("list")
            private List<NoticeAndPlan> noticeAndPlanList;

            public List<NoticeAndPlan> getNoticeAndPlanList() {
                return noticeAndPlanList;
            }

            public void setNoticeAndPlanList(List<NoticeAndPlan> noticeAndPlanList) {
                this.noticeAndPlanList = noticeAndPlanList;
            }


        }



}
