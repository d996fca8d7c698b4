/*
 * Declares the HTTP requests a Retrofit 1 client sends to a course-learning server, covering
 * course lists and selection, course comments, friends, short talks and their replies, questions,
 * study progress, articles, notices and project settings. Most methods insert a caller-supplied
 * base path into the {BaseUrl} segment without encoding, then add a fixed action query followed by
 * their own parameters. The last four methods instead build a /v1/{projectId}/ path. Methods use
 * one of three call styles: returning an Observable, returning a value directly, or returning void
 * with a trailing Callback. Nearly all responses are decoded into a BaseEntry wrapper whose
 * payload type is chosen per method, and no state is shared between calls.
 */
package com.nd.hy.android.commune.data.protocol;

import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.model.AddReplyResultMap;
import com.nd.hy.android.commune.data.model.ArticleDetail;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.commune.data.model.CircleCourseEntryMap;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.commune.data.model.CommonArticleEntity;
import com.nd.hy.android.commune.data.model.CourseCommentEntry;
import com.nd.hy.android.commune.data.model.CourseInfoEntry;
import com.nd.hy.android.commune.data.model.CourseLengthInfoMap;
import com.nd.hy.android.commune.data.model.DelResSelectionResultMap;
import com.nd.hy.android.commune.data.model.GroupPersonList;
import com.nd.hy.android.commune.data.model.IsMyFriendEntry;
import com.nd.hy.android.commune.data.model.LoginResult;
import com.nd.hy.android.commune.data.model.MyBuddyInfoEntryMap;
import com.nd.hy.android.commune.data.model.MyClusterInfo;
import com.nd.hy.android.commune.data.model.NoticeAndPlanEntryMap;
import com.nd.hy.android.commune.data.model.NoticePlanDetailMap;
import com.nd.hy.android.commune.data.model.OrgInteriorCategoryEntryMap;
import com.nd.hy.android.commune.data.model.ProjectInfo;
import com.nd.hy.android.commune.data.model.QuestionEntry;
import com.nd.hy.android.commune.data.model.RecommendArticle;
import com.nd.hy.android.commune.data.model.ReplyTalkEntry;
import com.nd.hy.android.commune.data.model.ResourceContentEntry;
import com.nd.hy.android.commune.data.model.StudyCenterEntryMap;
import com.nd.hy.android.commune.data.model.StudyPortfolioEntry;
import com.nd.hy.android.commune.data.model.TalkCommentEntry;
import com.nd.hy.android.commune.data.model.TalkListEntry;
import com.nd.hy.android.commune.data.model.UpdateAvatarEntry;
import com.nd.hy.android.commune.data.model.UserInfoEntryMap;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * Retrofit builds a proxy implementation of this interface, so each method's annotations and
 * parameter types are the whole definition of its request. With a plain return type the call runs
 * synchronously on the caller's thread and, in Retrofit 1, reports failures by throwing
 * RetrofitError. With an Observable the request is made when it is subscribed to. With void and a
 * trailing Callback the call returns at once and reports to the callback.
 */
public interface ClientApi {

    /**
     * Interface fields are implicitly public static final, and joining two literals keeps this a
     * compile-time constant, which is what lets such a value appear inside an annotation. It
     * resolves to /{BaseUrl}/e/admin/EditNews.php, the same path getArticleDetail spells out
     * literally.
     */
    String GET_DETAIL_ARTICLE_LIST = "/{BaseUrl}" + "/e/admin/EditNews.php";
    String GET_USER_INFO = "/{BaseUrl}" + "/accountForMobile.do?action=getAccountSimpleInfo";

    /**
     * Unlike most methods here, the response is decoded straight into LoginResult, not a BaseEntry
     * wrapper. Because encode is false the baseUrl text is inserted as is, so app/ctx keeps its
     * slash and gives /app/ctx/mobilelogout.do; with encoding it would become app%2Fctx.
     */
    @GET("/{BaseUrl}/mobilelogout.do")
    Observable<LoginResult> userLogout(@Path(value = "BaseUrl", encode = false) String baseUrl);

    /**
     * The Java parameter isPratice is sent under the key isFinished. Boolean is boxed, so null
     * leaves the parameter out, while username u and true give
     * ...getMyClusterDtoList&username=u&isFinished=true.
     */
    @GET("/{BaseUrl}/circleForMobile.do?action=getMyClusterDtoList")
    Observable<BaseEntry<MyClusterInfo>> getMyClusterList(@Path(value = "BaseUrl", encode = false) String baseUrl,
                                                          @Query("username") String username,
                                                          @Query("isFinished") Boolean isPratice);


    /**
     * Every entry of the raw map becomes its own query parameter after action=getMyCourseList,
     * with keys and values turned into strings. An empty map sends only the action, and nothing
     * here checks which keys are present.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getMyCourseList")
    Observable<BaseEntry<StudyCenterEntryMap>> getMyCourseList(@Path(value = "BaseUrl", encode = false) String baseUrl,
                                                               @QueryMap Map params);

    /**
     * Asynchronous form of the request getResSelectionCourse makes: same action, same base path
     * and raw parameter map, same CircleCourseEntryMap result. It suits callers that must not
     * block, since the request starts only on subscription.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getgResourceSelectionCourse")
    Observable<BaseEntry<CircleCourseEntryMap>> getResSelectionCourseInPage(@Path(value = "BaseUrl", encode = false) String baseUrl,
                                                                                  @QueryMap Map params);

    /**
     * Synchronous twin of getResSelectionCourseInPage: it blocks the calling thread until the
     * response is parsed, and in Retrofit 1 throws RetrofitError on network or HTTP failure
     * instead of returning. On Android it must not run on the main thread, where network access
     * throws NetworkOnMainThreadException.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getgResourceSelectionCourse")
    BaseEntry<CircleCourseEntryMap> getResSelectionCourse(@Path(value = "BaseUrl", encode = false) String baseUrl,
                                                          @QueryMap Map params);

    //删除选课时提示信息
    @GET("/{BaseUrl}/courseForMobile.do?action=judgeDeletResourceSelectionResult")
    Observable<BaseEntry<DelResSelectionResultMap>> judgeDelResSelectionResult(
            @Path(value = "BaseUrl", encode = false) String baseUrl,@QueryMap Map params);
    //删除选课
    @GET("/{BaseUrl}/courseForMobile.do?action=deletResourceSelection")
    Observable<BaseEntry<Void>> delResourceSelection(@Path(value = "BaseUrl", encode = false) String baseUrl,
                                                     @Query("username") String username,
                                                     @Query("circleId") long circleId,
                                                     @Query("syllabusId") long syllabusId,
                                                     @Query("delsyllabusResourceId")  long delResourceId);

    /**
     * circleId is a primitive long, so it is always sent, including 0 when the caller passes no
     * real id.
     */
    @GET("/{BaseUrl}/circleForMobile.do?action=getStudentListBycircleId")
    Observable<BaseEntry<GroupPersonList>> getStudentListBycircleId(@Path(value = "BaseUrl", encode = false) String baseUrl,
                                                                    @Query("circleId") long circleId);

    /**
     * 获取课程所有评论.
     *
     * @param baseUrl    baseUrl
     * @param username   userName
     * @param courseId   courseId
     * @param start      开始
     * @param limit      限制
     * @return observable
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getCourseDiscussList")
    public Observable<BaseEntry<CourseCommentEntry>> getCourseComment(@Path(value = "BaseUrl", encode = false) String baseUrl,
                                                                      @Query("username") String username,
                                                                      @Query("courseId") long courseId,
                                                                      @Query("start") int start,
                                                                      @Query("limit") int limit);

    /**
     *  发表评论.
     *
     * @param baseUrl        baseUrl
     * @param username       userName
     * @param courseId       courseId
     * @param content        评论内容
     * @return Observable<BaseEntry<Void>>
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/courseForMobile.do?action=postCourseDiscuss")
    Observable<BaseEntry<Void>> addComment(@Path(value = "BaseUrl", encode = false) String baseUrl,
                                           @Field("username") String username,
                                           @Field("courseId") long courseId,
                                           @Field("content") String content);

    /**
     * 回复评论.
     * @param baseUrl        baseUrl
     * @param username       username
     * @param courseCommnetId courseCommentId
     * @param content         评论内容
     * @return Observable<BaseEntry<AddReplyResultMap>>
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/courseForMobile.do?action=postCourseDiscussResponse")
    Observable<BaseEntry<AddReplyResultMap>> replyComment (@Path(value = "BaseUrl", encode = false) String baseUrl,
                                            @Field("username") String username,
                                            @Field("courseCommentId") long courseCommnetId,
                                            @Field("content") String content);

    /**
     * 删除自己的评论.
     * @param baseUrl          url
     * @param username         username
     * @param courseCommentId  courseCommentId
     * @return Observable<BaseEntry<Void>>
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=deleteCourseDiscuss")
    Observable<BaseEntry<Void>> deleteComment(@Path(value = "BaseUrl", encode = false) String baseUrl,
                                         @Query("username") String username,
                                         @Query("courseCommentId") long courseCommentId);

    /**
     *  回复回复删除.
     * @param baseUrl                  url
     * @param username                 username
     * @param courseCommentId          courseCommentResponseId
     * @return Observable<BaseEntry<Void>>
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=deleteCourseDiscussResponse")
    Observable<BaseEntry<Void>> deleteReply(@Path(value = "BaseUrl", encode = false) String baseUrl,
                                            @Query("username") String username,
                                            @Query("courseCommentResponseId") long courseCommentId);

    /**
     * 获取课程视频信息.
     * @param baseurl baseurl
     * @param username username
     * @param courseId courseId
     * @return obervable
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getCourseInfo")
    Observable<BaseEntry<CourseInfoEntry>> getCourseInfo(@Path(value = "BaseUrl", encode = false) String baseurl,
                                                         @Query("username") String username,
                                                         @Query("courseId") long courseId);
    /**
     * 获取好友列表.
     * @param baseurl  baseurl
     * @param start    开始
     * @param limit    限制
     * @return Observable<BaseEntry<MyBuddyInfoEntryMap>>
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=getMyBuddyList")
    Observable<BaseEntry<MyBuddyInfoEntryMap>> getMyBuddyList(
            @Path(value = "BaseUrl", encode = false) String baseurl,
            @Query("start") int start,
            @Query("limit") int limit);

    /**
     * Calls the same getMyBuddyList action as getMyBuddyList, but also sends username and decodes
     * that endpoint's JSON into GroupPersonList instead of MyBuddyInfoEntryMap. Which fields get
     * filled therefore depends on how each model's field names match the response.
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=getMyBuddyList")
    Observable<BaseEntry<GroupPersonList>> getFriendList(@Path(value = "BaseUrl", encode = false) String baseurl,
                                                         @Query("username") String username,
                                                         @Query("start") int start,
                                                         @Query("limit") int limit);
    /**
     * 两个人是否是好友.
     * @param baseurl  baseurl
     * @param targetUserName targetUserName
     * @return Observable<BaseEntry<IsMyFriendEntry>>
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=isFriend")
    Observable<BaseEntry<IsMyFriendEntry>> justIsMyFriend(@Path(value = "BaseUrl", encode = false) String baseurl,
                                                          @Query("searchKey") String targetUserName);

    /**
     * 获取课程播放地址，认证用的key.
     * @param baseUrl          baseUrl
     * @param courseContentId  courseContentId
     * @return  ResourceContentEntry
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getOneCourseContentInfo")
    Observable<BaseEntry<ResourceContentEntry>> getOneCourseContent(
            @Path(value = "BaseUrl", encode = false) String baseUrl,
            @Query("courseContentId") long courseContentId);
    /**
     * 用户登录.
     * @param baseurl baseurl
     * @param username 用户名
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/login.do")
    void userLogin(@Path(value = "BaseUrl", encode = false) String baseurl,
             @Field("j_username") String username,
             @Field("j_password") String password,
             @Field("src") String src,
             Callback<LoginResult> callback);

    /**
     * 获取学生信息.
     */
    @GET(GET_USER_INFO)
    Observable<BaseEntry<UserInfoEntryMap>> getUserInfo(@Path(value = "BaseUrl", encode = false) String baseUrl,
                                                        @Query("username") String username,
                                                        @Query("isNeedMore") Boolean isNeedMore,
                                                        @Query("circleId") Long circleId);
    /**
     * Blocking version of getUserInfo, sharing its GET_USER_INFO path and the same three
     * parameters. isNeedMore and circleId are boxed, so null drops them; with username u and both
     * null the request ends in ...getAccountSimpleInfo&username=u.
     */
    @GET(GET_USER_INFO)
    BaseEntry<UserInfoEntryMap> getUserInfoNoObservable(@Path(value = "BaseUrl", encode = false) String baseUrl,
                                           @Query("username") String username,
                                           @Query("isNeedMore") Boolean isNeedMore,
                                           @Query("circleId") Long circleId);

    /**
     * 删除说说.
     * @param baseurl baseurl
     * @param talkId  talkId
     * @return  Observable<BaseEntry<Void>>
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=deleteTalk")
    Observable<BaseEntry<Void>> deleteTalk(@Path(value = "BaseUrl", encode = false) String baseurl,
                                      @Query("talkId") long talkId);
    /**
     * 获取说说的详情.
     * @param baseurl  baseurl
     * @param talkId   talkId
     * @param start    开始
     * @param limit    限制
     * @return Observable<BaseEntry<TalkCommentEntry>>
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=getTalk")
    Observable<BaseEntry<TalkCommentEntry>> getTalkDetail(@Path(value = "BaseUrl", encode = false) String baseurl,
                                                          @Query("talkId") long talkId,
                                                          @Query("start") int start,
                                                          @Query("limit") int limit);
    /**
     * Deletion goes over GET with all three values in the query. type is passed through unchanged
     * with no value set enforced here, and both ids are primitives, so they are always sent.
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=delReplyTalk")
    Observable<BaseEntry<Void>> deleteTalkComment(@Path(value = "BaseUrl", encode = false) String baseurl,
                             @Query("talkId") long talkId,
                             @Query("replyTalkId") long replyTalkId,
                             @Query("type") String type);

    /**
     * 点击赞.
     * @param baseurl  baseurl
     * @param talkId   talkId
     * @return Observable<BaseEntry<Void>>
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=upTalk")
    Observable<BaseEntry<Void>> praiseTalk(@Path(value = "BaseUrl", encode = false) String baseurl,
                                           @Query("talkId") long talkId);

    /**
     * Even the reply text travels as a query parameter on a GET, so Retrofit URL-encodes it into
     * the URL itself. The user key is userName, with a capital N as written, unlike the username
     * key used by other methods.
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=replyTalk")
    Observable<BaseEntry<ReplyTalkEntry>> replyTalk(@Path(value = "BaseUrl", encode = false) String baseurl,
                                                    @Query("userName") String userName,
                                                    @Query("content") String content,
                                                    @Query("talkId") long talkId,
                                                    @Query("replyTalkId") long replyTalkId,
                                                    @Query("replyType") String replyType);

    /**
     * 获取说说的列表.
     * @param baseurl  baseurl
     * @param start    开始
     * @param limit    限制
     * @return Observable<BaseEntry<TalkListEntry>>
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=getTalksList")
    Observable<BaseEntry<TalkListEntry>> getTalkList(
                                                        @Path(value = "BaseUrl", encode = false) String baseurl,
                                                        @Query("start") int start,
                                                        @Query("limit") int limit);

    /**
     * 写说说
     * @param baseurl  baseurl
     * @param content  content
     * @return Observable<BaseEntry<Void>>
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/accountForMobile.do?action=publishTalk")
    Observable<BaseEntry<Void>> writeTalk(@Path(value = "BaseUrl", encode = false) String baseurl,
                                          @Field("content") String content);
    /**
     * 修改个人的头像.
     * @param baseurl  baseurl
     * @param photo    photo
     */
    @Multipart
    @POST("/{BaseUrl}/accountForMobile.do?action=uploadAccountPhoto")
    Observable<BaseEntry<UpdateAvatarEntry>> changeUserAvatar(@Path(value = "BaseUrl", encode = false) String baseurl,
                                                              @Query("username") String username,
                                                              @Part("photo") TypedFile photo);
    /**
     * Form-encoded POST, so the user name and both passwords go in the request body rather than
     * the URL. The result is a raw BaseEntry, so any payload is left untyped.
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/accountForMobile.do?action=changePwd")
    Observable<BaseEntry> changePwd(@Path(value = "BaseUrl", encode = false) String baseurl,
                                                     @Field("username") String username,
                                                     @Field("oldPassword") String oldPassword,
                                                     @Field("newPassword") String newPassword);
    /**
     * 搜索好友
     * @param baseurl  baseurl
     * @param name    关键字
     * @return Observable<BaseEntry<UserInfoEntryMap>>
     */
    @GET("/{BaseUrl}/accountForMobile.do?action=searchUserFromHuanxin")
    Observable<BaseEntry<UserInfoEntryMap>> searchUserFromHuanxin(@Path(value = "BaseUrl", encode = false) String baseurl,
                                                                  @Query("searchName") String name);


    /**
     * Paging is sent as form fields in a POST body, unlike the GET methods that put start and
     * limit in the query; the action stays in the URL. With start 0 and limit 10 the body is
     * username=u&start=0&limit=10.
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/circleForMobile.do?action=getMyMentoringQuestionForMobile")
    Observable<BaseEntry<QuestionEntry>> questionList(
            @Path(value = "BaseUrl", encode = false) String baseurl,
            @Field("username") String username,
            @Field("start") int start,
            @Field("limit") int limit);

    /**
     * Sends the question and the page it came from, as fromURL, as form fields, and returns a raw
     * BaseEntry with no typed payload.
     */
    @FormUrlEncoded
    @POST("/{BaseUrl}/circleForMobile.do?action=submitMentoringQuestionForMobile")
    Observable<BaseEntry> questionSubmit(
            @Path(value = "BaseUrl", encode = false) String baseurl,
            @Field("username") String username,
            @Field("question") String question,
            @Field("fromURL") String fromURL);

    /**
     * Synchronous, so it blocks the caller and throws on failure. circleId and syllabusId are
     * primitives and always sent.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getSelectedCourseLength")
    BaseEntry<CourseLengthInfoMap> getSelectedCourseLength(@Path(value = "BaseUrl", encode = false) String baseurl,
                                @Query("username") String username,
                                @Query("circleId") long circleId,
                                @Query("syllabusId") long syllabusId);

    /**
     * Synchronous progress report. isFinish is a primitive boolean, so the query always carries
     * true or false and never omits it. The raw BaseEntry result has no typed payload.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=onLinecourseStudyLogForMobile")
    BaseEntry onlineStudyProgress(@Path(value = "BaseUrl", encode = false) String baseurl,
                                  @Query("courseContentId") long courseContentId,
                                  @Query("isFinish") boolean isFinish);
    /**
     * Counterpart of onlineStudyProgress that reports a whole-minute count instead of a finished
     * flag, e.g. ...courseContentId=7&studyMins=15. Like the other plain-return methods, it blocks
     * the calling thread.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=offLineCourseStudyLogForMobile")
    BaseEntry offlineStudyProgress(@Path(value = "BaseUrl", encode = false) String baseurl,
                                  @Query("courseContentId") long courseContentId,
                                  @Query("studyMins") int studyMins);


    /**
     * Returns void and takes a Callback last, the Retrofit 1 asynchronous style. The call returns
     * at once, and the result or error goes to baseCallback, delivered on the main thread by
     * Retrofit's default Android executor.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=courseStatics")
    void courseStatics(@Path(value = "BaseUrl", encode = false) String baseurl,
                       @Query("courseId") long courseId,
                       @Query("courseContentId") long courseContentId,
                       Callback<BaseEntry> baseCallback);


    /**
     * 获取个人作品集信息.
     * @param baseurl  baseurl
     * @param circleId   项目Id
     * @return Observable<BaseEntry<StudyPortfolioEntry>>
     */
    @GET("/{BaseUrl}/circleForMobile.do?action=getMyAssessmentInfoForMobile")
    Observable<BaseEntry<StudyPortfolioEntry>> getStudyPortfolio(@Path(value = "BaseUrl", encode = false) String baseurl,
                                          @Query("username") String username,
                                          @Query("circleId") long circleId);


    /**
     * Shares the ListsNews.php path with getCommonArticleList, but sends no classid and decodes
     * into CommonArticle instead of CommonArticleEntity.
     */
    @GET("/{BaseUrl}/e/admin/ListsNews.php")
    Observable<BaseEntry<CommonArticle>> getCommonArticleListOld(
                                                                @Path(value = "BaseUrl", encode = false) String baseurl,
                                                                @Query("start") int start,
                                                                @Query("limit") int limit);

    /**
     * classid is a boxed Integer, so null omits it and the query then matches
     * getCommonArticleListOld's. The result is still decoded as CommonArticleEntity.
     */
    @GET("/{BaseUrl}/e/admin/ListsNews.php")
    Observable<BaseEntry<CommonArticleEntity>> getCommonArticleList(
                                                                @Path(value = "BaseUrl", encode = false) String baseurl,
                                                                @Query("classid") Integer classid,
                                                                @Query("start") int start,
                                                                @Query("limit") int limit);

    /**
     * The article id is sent as a string, so no numeric check happens before the request.
     */
    @GET("/{BaseUrl}/e/admin/EditNews.php")
    Observable<BaseEntry<ArticleDetail>> getArticleDetail(
            @Path(value = "BaseUrl", encode = false) String baseurl,
            @Query("id") String id);

    /**
     * Parameters follow the action in declaration order, e.g.
     * ...getCircleNoticeForMobile&username=u&circleId=3&type=t&start=0&limit=20. type is passed
     * through unchanged.
     */
    @GET("/{BaseUrl}/circleForMobile.do?action=getCircleNoticeForMobile")
    Observable<BaseEntry<NoticeAndPlanEntryMap>> getNoticeAndPlan(
            @Path(value = "BaseUrl", encode = false) String baseurl,
            @Query("username") String username,
            @Query("circleId") long circleId,
            @Query("type") String type,
            @Query("start") int start,
            @Query("limit") int limit);

    /**
     * Detail request for a single circleNoticeId within a circle. All three identifiers are sent,
     * and the two ids are primitives, so neither is ever omitted.
     */
    @GET("/{BaseUrl}/circleForMobile.do?action=getCircleNoticeInfo")
    Observable<BaseEntry<NoticePlanDetailMap>> getNoticeAndPlanDetail(
            @Path(value = "BaseUrl", encode = false) String baseurl,
            @Query("username") String username,
            @Query("circleId") long circleId,
            @Query("circleNoticeId") long circleNoticeId);

    /**
     * The Java parameter is named circleId but is sent under the key syllabusId, so the value
     * passed must be the one the server reads as syllabusId.
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=getSelectionCourseCategoryList")
    Observable<BaseEntry<OrgInteriorCategoryEntryMap>> getSelectionCourseCategoryList(
            @Path(value = "BaseUrl", encode = false) String baseurl,
            @Query("username") String username,
            @Query("syllabusId") long circleId);

    /**
     *  保存选课. 使用形式 ?action=saveResourceSelection&username&circleId&syllabusId&syllabusResourceIds
     * @param baseurl            baseurl
     * @param userName           userName
     * @param circleId           circleId
     * @param syllabusId         syllabusId
     * @param syllabusResourceIds syllabusResourcesIds
     */
    @GET("/{BaseUrl}/courseForMobile.do?action=saveResourceSelection")
    Observable<BaseEntry<Void>> saveResourceSelection(@Path(value = "BaseUrl", encode = false) String baseurl,
                                            @Query("username") String userName,
                                              @Query("circleId") long circleId,
                                              @Query("syllabusId") long syllabusId,
                                              @Query("syllabusResourceIds") String syllabusResourceIds);


    /************************************易校新闻几个接口***********************************************************/

    @GET("/v1/{projectId}/cms/getcatalogtypelist")
    Observable<BaseEntry<List<CatalogType>>> getCatalogTypeList(@Path(value = "projectId") String projectId);


    /**
     * The project-scoped methods drop the BaseUrl segment and resolve /v1/{projectId}/... directly
     * against the adapter's endpoint. projectId keeps the default encoding, so unlike BaseUrl a
     * slash in it is escaped as %2F rather than adding a path segment.
     */
    @GET("/v1/{projectId}/cms/getrecommendarticlelist")
    Observable<BaseEntry<List<RecommendArticle>>> getRecomendArticleList(@Path(value = "projectId") String projectId);

    /**
     * BaseEntry is parameterised with String here, so project info comes back as text rather than
     * a model, unlike getProjectSetting, which decodes into ProjectInfo.
     */
    @GET("/v1/{projectId}/app/getprojectinfo")
    Observable<BaseEntry<String>> getProjectInfo(@Path(value = "projectId") String projectId);

    /**
     * Decodes the project's settings into ProjectInfo. Like the other /v1 methods, it needs only
     * the project id.
     */
    @GET("/v1/{projectId}/project/setting")
    Observable<BaseEntry<ProjectInfo>> getProjectSetting(@Path(value = "projectId") String projectId);

}
