/*
 * Gathers, as constants, the string keys the client uses to name request parameters, a few fixed
 * parameter values, and some tag and alias prefixes. Callers refer to a field instead of repeating
 * the literal. The class has no methods and no state beyond these values, so there is no call
 * order to keep. Most fields are final, but the TAG_ and ALIAS_ prefixes are plain static fields.
 */
package com.nd.hy.android.commune.data.protocol;

public class ApiField {

    /**
     * Holds "BaseUrl", the same text as the placeholder in ApiUrl templates such as
     * "/{BaseUrl}/login.do", so the two must stay identical letter for letter.
     */
    public static final String BASE_URL = "BaseUrl";
    public static final String ACTION   = "action";

    public static final String MOBILE_CURRENTTIME = "ct";
    public static final String MOBILE_TELL        = "mobile";
    public static final String MOBILEVERIFYCODE   = "mobileVerifycode";
    public static final String MOBILE_HASREGISTER = "hasRegister";
    public static final String MOBILE_TOKEN       = "token";
    public static final String COURSE_ID          = "courseId";
    public static final String CIRCLE_NOTICE_ID   = "circleNoticeId";
    /**
     * Unlike the keys around it, this field and the other TAG_ and ALIAS_ fields below are not
     * final, so any code can reassign them at run time and every later reader sees the new value.
     * Each ends in an underscore, so appending 42 here yields "circle_42".
     */
    public static String        TAG_CIRCLEID              = "circle_";
    public static String        TAG_CIRCLEID_MANAGER      = "circle_manager_";
    public static String        TAG_CIRCLEID_STUDENT      = "circle_student_";

    public static String        TAG_CLUSTER              = "cluster_";
    public static String        TAG_CLUSTER_MANAGER      = "cluster_manager_";
    public static String        TAG_CLUSTER_STUDENT      = "cluster_student_";

    public static String        TAG_Reception_Manager      = "manager_";

    public static String        TAG_Reception_Student      = "student_";

    public static String        ALIAS_Person      = "person_";

    public static final String IS_COMPLETED    = "isCompleted";
    public static final String IS_REQUIRED     = "isRequired";
    public static final String IS_NEEDMORE     = "isNeedMore";
    public static final String IS_FINISHED     = "isFinished";
    public static final String isOpenForEveryone = "isOpenForEveryone";
    public static final String CIRCLE_ID       = "circleId";
    public static final String liveCourseId = "liveCourseId";
    public static final String threadId = "threadId";
    public static final String newPwd = "newPwd";
    public static final String orderTag = "orderTag";
    /**
     * These three hold plain values rather than key names, and each value differs from its field
     * name; for example LiveingTypeValue holds "underway".
     */
    public static final String LiveingTypeValue = "underway";
    public static final String notStartTypeValue = "unstarted";
    public static final String alreadyOverTypeValue = "finished";


    public static final String START          = "start";
    public static final String LIMIT          = "limit";
    public static final String  activeToken         = "activeToken";
    public static final String  searchValue = "searchValue";

    public static final String CARDNO     = "cardNo";
    public static final String CARDPWD    = "cardPwd";
    public static final String USER_NAME  = "username";
    public static final String TYPE       = "type";
    public static final String PASSWORD   = "password";
	public static final String VERIFYCODE = "verifycode";
	public static final String REALNAME   = "realName";
    public static final String SOURCE     = "source";

    public static final String CATEGORY_ID = "categoryId";
    public static final String COMMENT_ID  = "courseCommentId";

	public static final String CLASS_TITLE             = "title";
	public static final String CLASS_CONTENT           = "content";
    public static final String BBS_REPE_Id               = "threadCommentId";
    /**
     * 添加回复
     */
    public static final String REPLY_ID          = "courseCommentResponseId";
    public static final String TALK_ID          = "talkId";
    public static final String REPLY_TALK_ID          = "replyTalkId";
    /**
     * CLASS_CONTENT above also holds "content". The two are separate constants, so editing one
     * leaves the other unchanged, and code using them would then disagree.
     */
    public static final String CONTENT          = "content";
    public static final String DEL_SYLLABUS_RESOURCE_ID = "delsyllabusResourceId";
    public static final String SYLLABUS_RESOURCE_IDS = "syllabusResourceIds";
    public static final String SYLLABUS_ID = "syllabusId";

}
