/*
 * Models the replies payload of one talk topic. The JSON map object holds totalCount and a
 * replyList whose list array is parsed into TalkComment objects. TalkCommentMap and
 * TalkCommentList only unwrap those layers and have getters alone, so Jackson fills them through
 * their annotated fields. Each TalkComment is also an ActiveAndroid row with columns named after
 * its fields, and userId is its only column not read from JSON.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TalkCommentEntry {

    /**
     * Null when the response has no map key.
     */
    @JsonProperty( "map" )
    private TalkCommentMap talkCommentMap;

    public TalkCommentMap getTalkCommentMap() {
        return talkCommentMap;
    }

    public static class TalkCommentMap {
        /**
         * 评论总数（整个话题）
         *
         */
        @JsonProperty( "totalCount" )
        private int totalCount;
        /**
         * 评论详细信息列表
         *
         */
        @JsonProperty( "replyList" )
        private TalkCommentList talkCommentList;

        /**
         * The count for the whole topic, read as sent and never counted from the nested list.
         */
        public int getTotalCount() {
            return totalCount;
        }

        public TalkCommentList getTalkCommentList() {
            return talkCommentList;
        }
    }

    public static class TalkCommentList {
        /**
         * 评论详细信息列表
         *
         */
        @JsonProperty( "list" )
        private List<TalkComment> talkComments;

        public List<TalkComment> getTalkComments() {
            return talkComments;
        }
    }

    /**
     * Row for one reply. The JSON id goes into commentId, which is kept apart from the row id that
     * Model holds itself.
     */
    public static class TalkComment extends Model {
        /**
         * 评论 id
         *
         */
        @Column
        @JsonProperty( "id" )
        private long commentId;

        /**
         * Id of the topic this reply belongs to, as sent in the JSON.
         */
        @Column
        @JsonProperty( "talkId" )
        private long talkId;
        /**
         * 评论内容
         *
         */
        @Column
        @JsonProperty( "content" )
        private String content;

        /**
         * 评论时间
         *
         */
        @Column
        @JsonProperty( "replyTime" )
        private String replyTime;

        /**
         * 该条评论用户名
         *
         */
        @Column
        @JsonProperty( "userName" )
        private String replyUserName;

        /**
         * The only setter: userId is not parsed from JSON and stays null unless it is set here
         * before saving.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Column(name = "userId" )
        private String userId;
        /**
         * 该条评论用户昵称
         *
         */
        @Column
        @JsonProperty( "screenName" )
        private String replyScreenName;
        /**
         * 用户头像
         *
         */
        @Column
        @JsonProperty( "accountPhotoUrl" )
        private String accountPhotoUrl;
        /**
         * 目标账号
         *
         */
        @Column
        @JsonProperty( "targetUserName" )
        private String targetUserName;

        /**
         * 目标昵称
         *
         */
        @Column
        @JsonProperty( "targetScreenName" )
        private String targetScreenName;

        /**
         * 评论类型
         *
         */
        @Column
        @JsonProperty( "replyType" )
        private String replyType;

        public long getCommentId() {
            return commentId;
        }

        public long getTalkId() {
            return talkId;
        }

        public String getContent() {
            return content;
        }

        public String getReplyTime() {
            return replyTime;
        }

        /**
         * Holds the JSON userName key; the field name differs from the key.
         */
        public String getReplyUserName() {
            return replyUserName;
        }

        public String getReplyScreenName() {
            return replyScreenName;
        }

        public String getAccountPhotoUrl() {
            return accountPhotoUrl;
        }

        /**
         * The target account and nickname are null when the JSON leaves them out.
         */
        public String getTargetUserName() {
            return targetUserName;
        }

        public String getTargetScreenName() {
            return targetScreenName;
        }

        /**
         * The reply type is kept as the server's string, and no values are checked here.
         */
        public String getReplyType() {
            return replyType;
        }
    }
}
