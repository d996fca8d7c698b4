/*
 * Holds string keys that the sender and receiver must share when passing values through a Bundle.
 * The stored key is the quoted value, not the constant's name, and matching is case-sensitive.
 */
package com.nd.hy.android.commune.data.constant;

/**
 * Intent Bundle传递参数,key记录
 * 使用方式：
 * 发送Activity或Fragment:Bundle bundle=new Bundle();bundle.putString(BundleKey.COURSE_ID,courseId);
 * 接受Activity或Fragmeng:Bundle bundle=getArguments();bundle.getString(BundleKey.COURSE_ID)
 */
public class BundleKey {
    /**
     * Same text as AbleSkyVideoConstant.COURSE_ID_KEY, so both constants address one entry in the
     * same Bundle.
     */
    public static final String COURSE_ID = "course_id";
    public static final String COURSE_INFO = "course_info";
    public static final String COURSE_COMMENT = "course_comment";
    public static final String IS_REQUIRED = "is_required";

    /**
     * These three values repeat their constant names exactly, including case.
     */
    public static final String ClassDiscuss = "classDiscuss";
    public static final String LiveCourseShowDTO = "LiveCourseShowDTO";
    public static final String PUSH_MESSAGE = "PUSH_MESSAGE";

    public static final String REPLY_TYPE = "reply_type";
    public static final String REPLY_ID = "reply_id";
    public static final String TALK_ITEM = "talk_itme";
    public static final String REPLY_EXTRA_DATA = "reply_extra_data";

    public static final String DELETE_REPLY_BUNDLE = "delete_repley_bundle";

    public static final String OPERATION_TYPE = "operation_type";
    public static final String OPERATION_EXTRA_DATA = "operation_extra_data";

    public static final String IS_FROM_CHAT = "is_from_chat";
    public static final String USER_NAME = "user_name";
    public static final String IS_OUT_OF_DATE = "is_out_of_date";

    public static final String KEY_ARTICLE_TYPE = "article_type";
    public static final String KEY_COMMON_ARTICLE = "common_article";

    /**
     * The value is upper case, so a lookup with "project_type" would not find it.
     */
    public static final String KEY_PROJECT_TYPE = "PROJECT_TYPE";

    public static final String KEY_ARTICLE_FILEINFO = "article_fileinfo";

    /**
     * circleId here and CIRCLE_ID below share the value "circleId" and can be used
     * interchangeably.
     */
    public static final String circleId = "circleId";
    public static final String totalCount = "totalCount";
    public static final String usedCount = "usedCount";
    public static final String KEY_NOTICE_PLAN = "notice_plan";
    public static final String KEY_NOTICE_PLAN_TYPE = "notice_or_plan_tpye";
    public static final String KEY_NEW_TASK = "newTask";
    /**
     * The value differs from the constant name, so readers must use the constant rather than
     * retyping the name.
     */
    public static final String KEY_REORDER_TO_FRONT = "broughtToFront";

    public static final String CIRCLE_ID = "circleId";
    public static final String SYLLABUS_ID = "syllabusId";
    public static final String SYLLABUS_NAME = "syllabusName";
    /**
     * The group id and the member list travel as separate entries under these two keys.
     */
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_GROUP_PERSON_LIST = "group_person_list";
}
