package com.nd.hy.android.commune.data.protocol;

import com.nd.hy.android.commune.data.base.Config;

/**
 * @des 接口url
 */
public class ApiUrl {

    public static final String FIELD_TOKEN                      = "access_token";
    public static final String UPDATE_PASSWORD                  = "http://" + Config.RAW_API
            + "/accountForMobile.do?action=resetPwd";
    /**
     * 使用学习卡
     */
    public static final String UseLearningCard                  = "http://" + Config.RAW_API
            + "/accountForMobile.do?action=useCourseCard";
    /**
     * 注册
     */
    public static final String REGISTER_LOOPJ                   = "http://" + Config.RAW_API + "/customRegisterFromMobile.do";
    /**
     * 验证验证码
     */

    public static final String Verification_verification_CODE   = "http://" + Config.RAW_API
            + "/accountForMobile.do?action=checkMobileVerificationCode";
    /**
     * 发送短信验证码
     */
    public static final String Send_SMS_LOOPJ                   = "http://" + Config.RAW_API
            + "/accountForMobile.do?action" +
            "=getMobileVerificationCode";

    /**
     * Despite the live-related name, the action here is getMyCourseList, the same action as the
     * relative template GET_MY_COURSE_LIST. The two differ only in prefix: this one is fixed to
     * Config.RAW_API, and that one waits for {BaseUrl} to be filled.
     */
    public static final String  getLiveList = "http://" + Config.RAW_API +
     "/courseForMobile.do?action=getMyCourseList";

    /**
     * Uses the same courseForMobile.do path as getLiveList above; the two URLs differ only in the
     * action value, here getLiveCourseByParams.
     */
    public static final String getLiveLiveList = "http://" + Config.RAW_API +
            "/courseForMobile.do?action=getLiveCourseByParams";

    /**
     * Ends at the action value with no other parameters, so anything added must follow with "&",
     * for example ...?action=getStuLiveCourseInfoForMobile&liveCourseId=5 using the
     * ApiField.liveCourseId key.
     */
    public static final String  getLiveDetail = "http://" + Config.RAW_API +
            "/courseForMobile.do?action=getStuLiveCourseInfoForMobile";

    public static final String  enterLive = "http://" + Config.RAW_API +
            "/courseForMobile.do?action=enterLiveCourseForMobile";

    /**
     * 我的圈组
     */

    public static final String  cluster_circle_test = "http://" + Config.RAW_API +
            "/circleForMobile.do?action=getMyClusterDtoList";

    /**
     * 班级主题列表
     */

    public static final String  getClassDiscuss = "http://" + Config.RAW_API +
            "/circleForMobile.do?action=getCircleThreadList";

    /**
     * 班级主题列表详情
     */

    public static final String  getClassDiscussDetail = "http://" + Config.RAW_API +
            "/circleForMobile.do?action=getCircleThreadInfo";


    /**
     * 发表班级主题
     */


    public static final String  ClassDiscuss_Comment = "http://" + Config.RAW_API +
            "/circleForMobile.do?action=publishThread";

    /**
     * 删除班级话题
     */
    public static final String ClassDiscuss_deleteComment = "http://" + Config.RAW_API +
            "/circleForMobile.do?action=deleteThread";

    /**
     * 添加班级主题评论回复
     */
    public static final String classDiscussReplies = "http://" + Config.RAW_API +
            "/circleForMobile.do?action=publishCThreadComment";


    /**
     * 删除班级主题评论回复
     */
    public static final String classDiscussReplies_delete = "http://" + Config.RAW_API +
            "/circleForMobile.do?action=deleteThreadComment";

    /**
     * 消息推送列表
     */

    public static final String  getMessagePushList = "http://" + Config.RAW_API +
            "/accountForMobile.do?action=getSystemMessagesList";
    /**
     * 消息推送列表详情
     */
    public static final String  getMessagePushListDetail = "http://" + Config.RAW_API +
            "/accountForMobile.do?action=getMySystemMessageInfo";

    /**
     * 消息推送未读取数量
     */
    public static final String  getMessagePushNotRead =  "http://" + Config.RAW_API +
            "/accountForMobile.do?action=getUnreadMySystemMessageCount";


    //平台
    /**
     * 获取评论
     */
    public static final String GET_COURSE_COMMENT = "/{BaseUrl}/courseForMobile.do?action=getCourseDiscussList";

    /**
     * 得到文章列表
     */
    public static final String GET_COMMON_ARTICLE_LIST = "/{BaseUrl}/e/admin/ListsNews.php";

    /**
     * 得到目录类型列表
     */
     public static final String GET_CATALOG_TYPE_LIST = "/v1/{projectId}/cms/getcatalogtypelist";

    /**
     * 得到推荐列表
     */
    public static final String GET_RECOMMEND_ARTICLE_LIST = "/v1/{projectId}/cms/getrecommendarticlelist";

    /**
     * 获取项目设置
     */
    public static final String GET_PROJECT_SETTING = "/v1/{projectId}/project/setting";

    /**
     * 我的课程
     */
    public static final String GET_MY_COURSE_LIST = "/{BaseUrl}/courseForMobile.do?action=getMyCourseList";
    /**
     * 我的圈组列表
     */
    public static final String GET_MY_CLUSTER_LIST = "/{BaseUrl}/circleForMobile.do?action=getMyClusterDtoList";
    /**
     * 导师答疑列表
     */
    public static final String GET_QUESTION_LIST = "/{BaseUrl}/circleForMobile.do?action=getMyMentoringQuestionForMobile";
    /**
     * 获取项目信息
     */
    public static final String GET_PROJECT_INFO = "/v1/{projectId}/app/getprojectinfo";

    /**
     * 发表评论
     */
    public static final String ADD_COMMENT = "/{BaseUrl}/courseForMobile.do?action=postCourseDiscuss";
    //用户登录
    public static final String POST_USER_LOGIN = "/{BaseUrl}/login.do";
    //用户登出
    public static final String POST_USER_LOGOUT = "/{BaseUrl}/mobilelogout.do";


    /**
     * 获取学习档案
     */
    public static final String GET_STUDY_PORTFOLIO = "/{BaseUrl}/circleForMobile.do?action=getMyAssessmentInfoForMobile";
    /**
     *获取课程信息
     */
    public static final String GET_COURSE_INFO = "/{BaseUrl}/courseForMobile.do?action=getCourseInfo";

    /**
     * 获取课程内容信息
     */
    public static final String GET_ONE_COURSE_CONTENT = "/{BaseUrl}/courseForMobile.do?action=getOneCourseContentInfo";
    /**
     * 删除课程评论
     */
    public static final String DELETE_COMMENT = "/{BaseUrl}/courseForMobile.do?action=deleteCourseDiscuss";
    /**
     * 回复课程评论
     */
    public static final String REPLY_COMMENT = "/{BaseUrl}/courseForMobile.do?action=postCourseDiscussResponse";
    /**
     * 删除回复
     */
    public static final String DELETE_REPLY = "/{BaseUrl}/courseForMobile.do?action=deleteCourseDiscussResponse";
    /**
     * 获取课程统计
     */
    public static final String COURSE_STATICS = "/{BaseUrl}/courseForMobile.do?action=courseStatics";

    /**
     * 获取资源筛选课程
     */
    public static final String GET_RES_SELECTION_COURSE = "/{BaseUrl}/courseForMobile.do?action=getgResourceSelectionCourse";

    /**
     * 获取资源筛选主题分类列表
     */
    public static final String GET_SELECTION_COURSE_CATEGORY_LIST = "/{BaseUrl}/courseForMobile.do?action=getSelectionCourseCategoryList";

    /**
     * 获取已选课程时长
     */
    public static final String GET_SELECTED_COURSE_LENGTH = "/{BaseUrl}/courseForMobile.do?action=getSelectedCourseLength";
    /**
     * 获取好友列表
     */
    public static final String GET_MY_BUDDY_LIST = "/{BaseUrl}/accountForMobile.do?action=getMyBuddyList";
    /**
     * 获取好友列表
     */
    public static final String GET_FRIEND_LIST = "/{BaseUrl}/accountForMobile.do?action=getMyBuddyList";
    /**
     * 判断是否为好友
     */
    public static final String JUST_IS_MY_FRIEND = "/{BaseUrl}/accountForMobile.do?action=isFriend";

    /**
     * 上传用户头像
     */
    public static final String CHANGE_USER_AVATAR = "/{BaseUrl}/accountForMobile.do?action=uploadAccountPhoto";
    /**
     * 保存资源筛选
     */
    public static final String SAVE_RESOURCE_SELECTION = "/{BaseUrl}/courseForMobile.do?action=saveResourceSelection";
    /**
     * 保存删除之前检查资源筛选表是否可以被删除
     */
    public static final String JUDGE_DEL_RES_SELECTION_RESULT = "/{BaseUrl}/courseForMobile.do?action=judgeDeletResourceSelectionResult";
    /**
     * 删除资源筛选
     */
    public static final String DEL_RESOURCE_SELECTION = "/{BaseUrl}/courseForMobile.do?action=deletResourceSelection";
    /**
     * 修改密码
     */
    public static final String POST_USER_CHANGE_PWD = "/{BaseUrl}/accountForMobile.do?action=changePwd";
    /**
     * 获取圈子公告列表
     */
    public static final String GET_NOCTICE_PLAN = "/{BaseUrl}/circleForMobile.do?action=getCircleNoticeForMobile";
    /**
     * 获取圈子公告详情
     */
    public static final String GET_NOCTICE_PLAN_DETAIL = "/{BaseUrl}/circleForMobile.do?action=getCircleNoticeInfo";
    /**
     * 提交导师答疑问题
     */
    public static final String POST_QUESTION_SUBMIT = "/{BaseUrl}/circleForMobile.do?action=submitMentoringQuestionForMobile";
    /**
     * 用户搜索
     */
    public static final String SEARCH_USER_FROM_HUANXIN = "/{BaseUrl}/accountForMobile.do?action=searchUserFromHuanxin";
    /**
     * 写动态
     */
    public static final String WRITE_TALK = "/{BaseUrl}/accountForMobile.do?action=publishTalk";
    /**
     * 请求动态列表
     */
    public static final String GET_TALK_LIST = "/{BaseUrl}/accountForMobile.do?action=getTalksList";
    /**
     * 赞动态
     */
    public static final String PRAISE_TALK = "/{BaseUrl}/accountForMobile.do?action=upTalk";
    /**
     * 删除动态
     */
    public static final String DELETE_TALK = "/{BaseUrl}/accountForMobile.do?action=deleteTalk";
    /**
     * 我的动态详情
     */
    public static final String TALK_DETAIL = "/{BaseUrl}/accountForMobile.do?action=getTalk";
    /**
     *回复 删除
     */
    public static final String DELETE_TALK_COMMENT = "/{BaseUrl}/accountForMobile.do?action=delReplyTalk";
    /**
     *回复
     */
    public static final String REPLY_TALK = "/{BaseUrl}/accountForMobile.do?action=replyTalk";
    /**
     *  离线学习记录
     */
    public static final String OFFLINE_STUDY_PROGRESS = "/{BaseUrl}/courseForMobile.do?action=offLineCourseStudyLogForMobile";
    /**
     *  在线学习记录
     */
    public static final String ONLINE_STUDY_PROGRESS = "/{BaseUrl}/courseForMobile.do?action=onLinecourseStudyLogForMobile";
}
