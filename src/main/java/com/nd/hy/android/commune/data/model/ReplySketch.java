/*
 * ActiveAndroid row for one draft. uid and replyId have setters only, so they must be set before
 * saving for column queries to find the draft.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

/**
 * An unsent reply draft, one per user (uid) and reply key (replyId).
 */
public class ReplySketch extends Model {

    @Column(name = "uid")
    private String uid;

    @Column(name = "replyId")
    private String replyId;

    @Column(name = "content")
    private String content;

    /**
     * ActiveAndroid needs a no-argument constructor to build rows read back from the table.
     */
    public ReplySketch() {
        super();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
