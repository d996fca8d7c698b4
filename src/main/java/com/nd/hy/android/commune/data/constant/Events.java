/*
 * Holds event identifiers as plain strings. Each value here is distinct from every other, so two
 * events never collide when compared by equality. As compile-time constants, the values are copied
 * into the classes that use them, and those classes must be recompiled after any change.
 */
package com.nd.hy.android.commune.data.constant;

/**
 * 用于保存eventBus 的事件
 */
public class Events {

	/**
	 * These list-refresh and conversation signals use lower snake_case values, while
	 * REFRESH_COMMENT_DATA uses camelCase. The value, not the style, is what must match.
	 */
	public static final String CHAT_LIST_REFRESH = "chat_list_refresh";
	public static final String TALK_LIST_REFRESH = "talk_list_refresh";
	public static final String CHAT_TAP_REMAIN = "chat_tap_remain";
	public static final String NO_CONVERSATION_FIND = "no_conversation_find";
	public static final String REFRESH_COMMENT_DATA = "refreshCommentData";

	// 评论活动通知列表刷新
	public static final String REFRESH_TALK_COMMENT = "refresh_talk_comment";
	/**
	 * TALK_REFRESH differs from TALK_LIST_REFRESH and REFRESH_TALK_COMMENT, so posting one does
	 * not match the others.
	 */
	public static final String TALK_REFRESH = "talk_refresh";
	public static final String PRAISE_TALK = "praise_talk";
	public static final String DELETE_TALK = "delete_talk";
	public static final String REFRESH_CONTACT_BY_NICK = "refresh_contact_by_nick";
	public static final String REFRESH_CONTACT = "refresh_contact";
	public static final String DEL_CONTACT_SUCESS = "del_contact_sucess";
	public static final String LoginClick = "LoginClick";
	/**
	 * The value is getInfoCacheInfo, not a form of the constant name, so code posting the literal
	 * must use that text.
	 */
	public static final String GET_APP_CACHE_INFO = "getInfoCacheInfo";
    public static final String CLICK_RECENTLY_STUDY = "clickRecentlyStudy";
    public static final String UPDATE_STUDY_PROGRESS = "updateStudyProgress";
    public static final String CLICK_LESSON = "clickLesson";

	/**
	 * Deleting a comment, a reply and a comment-ask are three separate values.
	 */
	public static final String DELETE_COMMENT_ASK = "deleteCommentAsk";
	public static final String REFRESH_QUESTION = "refreshQuestion";
	public static final String DELETE_COMMENT = "deleteComment";
	public static final String DELETE_REPLY = "deleteReply";

	/**
	 * These upper-case values equal their constant names.
	 */
	public static final String UPDATE_SELECT_COURSE_INFO = "UPDATE_SELECT_COURSE_INFO";
	public static final String UPDATE_SELECT_TIME_AND_SIZE = "UPDATE_SELECT_TIME_AND_SIZE";
	public static final String UPDATE_COURSE_LIST = "UPDATE_COURSE_LIST";

	public static final String PROJECT_CHANGED = "project_changed";
	public static final String DISCUSS_TYPE_CHANGED = "discuss_type_changed";
	public static final String CATALOG_TYPE_CHANGED = "catalog_type_changed";
	public static final String CLOSE_CATALOG_TYPE_DRAWER = "close_catalog_type_drawer";
    /**
     * These two differ only in their suffix, COMM versus COMONT, and are separate events.
     */
    public static final String CLASS_DISCUSS_COMM = "CLASS_DISCUSS_COMM";
    public static final String CLASS_DISCUSS_COMONT = "CLASS_DISCUSS_COMONT";


	public static final String COMMON_STATUS_ITEM_CLICK= "common_status_item_click";
	public static final String LESSON_STATUS_ITEM_CLICK= "lesson_status_item_click";
	public static final String PLAN_OR_NOTICE_TIPS = "plan_or_notice_tips";
	public static final String NOTIFY_MAIN_COMMENT_CHANGE ="notify_main_comment_change";

	public static final String SAVE_USER_INFO_SUCCESS= "save_user_info_success";

	public static final String COMMENT_CACHE_REPLY_SKETCH= "commentCatchReplySketch";
	public static final String QUESTION_CACHE_REPLY_SKETCH= "questionCatchReplySketch";
	/** 清除hidemessage ***/
	public static final String LOGOUT_CLEAT_HIDEMSG= "logout_cleat_hidemsg";

	/** 删除讨论帖 ***/
	public static final String DELETE_TALK_FROM_MAIN = "delete_talk_from_main";
	/**
	 * The constant name is mixed case, but the value is all lower case.
	 */
	public static final String Delete_Class_Discuss = "delete_classdiscuss";
	public static final String SUBMIT_TALK_COMMENT_FROM_MAIN = "submit_talk_comment_from_main";
	public static final String OPERATION_ON_MY_TALK = "operation_on_my_talk";
	public static final String OPERATION_ON_TALK_COMMENT = "operation_on_talk_comment";
	public static final String DELETE_TALK_COMMENT = "delete_talk_comment";

	public static final String COURSE_ON_CLICK_COMMENT = "course_on_click_comment";
	public static final String COURSE_ON_CLICK_REPLY = "course_on_click_reply";
	/**
	 * Declared final static, which Java treats the same as static final.
	 */
	public final static String CHANGE_PHOTO = "changePhoto";

	/**
	 * The _return value is its own event, distinct from the plain delete value above.
	 */
	public final static String CLASS_DISCUSS_DELETE_MAIN_BBS = "CLASS_DISCUSS_DELETE_MAIN_BBS";
	public final static String CLASS_DISCUSS_DELETE_MAIN_BBS_return = "CLASS_DISCUSS_DELETE_MAIN_BBS_return";

    public final static String REFRESH_TAB_MSG = "refresh_tab_msg";

	/** 对话框的点击事件 ***/
	public static final String DIALOG_LEFT_CLICK = "dialog_left_click";
	/**
	 * Paired with DIALOG_LEFT_CLICK, so a listener can tell which dialog button fired.
	 */
	public static final String DIALOG_RIGHT_CLICK = "dialog_right_click";

	/** 下载界面点击事件 ***/
	public static final String DOWNLOAD_IMAGE_CLICK = "download_image_click";
	/** 非Wifi网络状态下载点击事件 ***/
	public static final String DOWNLOAD_NON_WIFI = "download_non_wifi";
	/** 课程过期下载失败事件 ***/
	public static final String DOWNLOAD_OUT_OF_DATE = "download_out_of_date";
	//需要弹出登录框
	public static final String NEED_LOGIN = "need_login";

	//显示沟通切换tips
	public static final String COMMUNICATION_TIPS = "communication_tips";
}
