package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * The reply a user asked to delete, with the comment it belongs to.
 */
public class DeleteReplyBundle implements Serializable {

    private long commentId;

    private long replyId;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }
}
