/*
 * Pairs an int code that names which operation a screen should run with a payload of any type.
 * Both are set once in the constructor and only read afterwards. The codes are the constants 0 to
 * 10 below, and the meaning of data depends on the code.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

public class OperationExtraData<T> implements Serializable {

    private int type;
    /**
     * The class is Serializable, but Java serialization of an instance throws
     * NotSerializableException at runtime if data holds an object that is not serializable.
     */
    private T data;

    /**
     * 主页内容Fragment页面中，My Comment。
     **/
    public static final int OPERATION_ON_MY_COMMENT = 0;

    /**
     * 主页内容Fragment页面中，Other Comment。
     */
    public static final int OPERATION_ON_OTHER_COMMENT = 1;

    /**
     * 主页内容Fragment页面中,查看自己的评论回复。
     */
    public static final int OPERATION_ON_MY_REPLY = 2;

    /**
     * 评论回复发表后，确认删除
     */
    public static final int OPERATION_DELETE_COMMENT_CONFIRM = 3;


    /**
     * 主页タリム页面，自己的タリム删除
     */
    public static final int OPERATION_ON_MY_TALK_FROM_MAIN = 4;


    /**
     * タリム页面内容，自己的タリム删除
     */
    public static final int OPERATION_ON_MY_TALK = 5;


    /**
     * タリム页面，自己的タリム回复删除
     */
    public static final int OPERATION_ON_MY_TALK_REPLY = 6;

    /**
     * タリム页面，别人的タリム回复处理
     */
    public static final int OPERATION_ON_OTHER_TALK_REPLY = 7;

    /**
     * 班级讨论删除
     */
    public static final int CLASS_DISCUSS_DELETE = 8;

    //别人回复处理
    public static final int CLASS_DISCUSS_Replies_Other = 9;

    //自己回复处理
    public static final int CLASS_DISCUSS_Replies_My = 10;


    public OperationExtraData(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
