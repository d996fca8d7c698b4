/*
 * Models the topic-list payload. The map object gives a totalCount and a talkList whose list array
 * is parsed into TalkItem objects, through the TalkListMap and TalkList wrappers. Each TalkItem is
 * both Serializable and an ActiveAndroid row, with columns named after its fields. upNum, isUp and
 * replyNum have setters, so those values can be changed in place after parsing. userId is set by
 * callers and never read from JSON.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class TalkListEntry {

    /**
     * Null when the response has no map key.
     */
    public TalkListMap getTalkListMap() {
        return talkListMap;
    }

    @JsonProperty( "map" )
    private TalkListMap talkListMap;

    public static class TalkListMap {
        /**
         * 话题总数目
         *
         */
        @JsonProperty( "totalCount" )
        private int totalCount;
        /**
         * 话题列表
         *
         */
        @JsonProperty( "talkList" )
        private TalkList talkList;

        /**
         * The total number of topics, read as sent and never counted from the nested list.
         */
        public int getTotalCount() {
            return totalCount;
        }

        public TalkList getTalkList() {
            return talkList;
        }
    }

    public static class TalkList {
        @JsonProperty( "list" )
        private List<TalkItem> talkItemList;

        public List<TalkItem> getTalkItemList() {
            return talkItemList;
        }
    }

    /**
     * Row for one topic. The JSON id is stored as talkId, separate from the row id that Model
     * holds.
     */
    public static class TalkItem extends Model implements Serializable {
        /**
         * 内容
         *
         */
        @Column
        @JsonProperty( "content" )
        private String content;
        /**
         * 话题ID
         *
         */
        @Column
        @JsonProperty( "id" )
        private long talkId;
        /**
         * 点赞数
         *
         */
        @Column
        @JsonProperty( "upNum" )
        private int upNum;
        /**
         * 发布时间
         *
         */
        @Column
        @JsonProperty( "publishTime" )
        private String publishTime;

        /**
         * userId has no JSON key, so it stays null unless it is set here before saving.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Column(name = "userId" )
        private String userId;
        /**
         * 用户昵称
         *
         */
        @Column
        @JsonProperty( "screenName" )
        private String screenName;
        /**
         * 用户账号
         *
         */
        @Column
        @JsonProperty( "userName" )
        private String userName;
        /**
         * 用户是否点赞了该话题
         *
         */
        @Column
        @JsonProperty( "isUp" )
        private boolean isUp;

        /**
         * 用户头像
         *
         */
        @Column
        @JsonProperty("accountPhotoUrl")
        private String accountPhotoUrl;

        /**
         * Photo reference as sent, with no getter counterpart for changing it.
         */
        public String getAccountPhotoUrl() {
            return accountPhotoUrl;
        }

        /**
         * 话题的 评论数目
         *
         */
        @Column
        @JsonProperty( "replyNum" )
        private int replyNum;

        public String getContent() {
            return content;
        }

        public long getTalkId() {
            return talkId;
        }

        public int getUpNum() {
            return upNum;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getScreenName() {
            return screenName;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * setUp and setUpNum are independent: flipping isUp from false to true leaves upNum at,
         * for example, 4 until setUpNum(5) is also called.
         */
        public boolean isUp() {
            return isUp;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public void setUpNum(int upNum) {
            this.upNum = upNum;
        }

        public void setUp(boolean up) {
            isUp = up;
        }

        /**
         * replyNum is a stored count and not the size of any list held here, so adding a reply
         * elsewhere does not change it.
         */
        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }
    }
}
