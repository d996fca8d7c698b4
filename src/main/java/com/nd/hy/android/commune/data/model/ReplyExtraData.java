/*
 * Pairs an int code that names what kind of item a reply targets with the item itself as data.
 * Both are set once by the constructor and only read afterwards.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * 描述:回复课程评论的时候的对象
 */
public class ReplyExtraData<T> implements Serializable {

    /**
     * The codes 0 to 9 below reuse numbers that OperationExtraData gives other meanings, so a type
     * is only meaningful together with the class that holds it.
     */
    private int type;
    private T data;

    /**
     * 回复课程评论
     **/
    public static final int COURSE_COMMENT = 0;

    /**
     * 回复课程评论的回复
     */
    public static final int COURSE_COMMENT_REPLY = 1;

    /**
     * 回复主题
     */
    public static final int QUESTION = 2;

    /**
     * 回复タリム
     */
    public static final int TALK = 3;

    /**
     * 主页回复タリム评论
     */
    public static final int TALK_COMMENT_FROM_MAIN = 4;


    /**
     * 回复タリム评论
     */
    public static final int TALK_COMMENT = 5;

    /**
     * 回复タリム回复
     */
    public static final int TALK_COMMENT_REPLY = 6;

    /**
     * 回复Class_Discuss_Talk
     */
    public static final int Class_Discuss_Talk = 7;


    /**
     * 回复Class_Discuss_Comment
     */
    public static final int CLASS_DISCUSS_COMM = 8;

    /**
     * 回复Class_Discuss_Comment 的回复
     */
    public static final int CLASS_DISCUSS_REPLY = 9;

    public ReplyExtraData(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
