/*
 * Bundles the app's four data services, for users, articles, courses and small talk, into one
 * object that is built from all four and hands them out through getters. Each service is a nested
 * interface, and most of its calls return an rx Observable that emits the server's result.
 * getUserInfoNoObservable, getSelectedCourseLength, getResSelectionCourse and studyProgress
 * instead return their value directly, so they run on the caller's thread. ArticleManager and
 * TalkManager implement the article and talk interfaces by calling ClientApi, writing fetched
 * lists and details into the local database and then emitting a summary value.
 */
package com.nd.hy.android.commune.data.service;

import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.model.ArticleDetail;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.commune.data.model.CategoryMap;
import com.nd.hy.android.commune.data.model.CircleCourseInfo;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.CourseInfo;
import com.nd.hy.android.commune.data.model.CourseLengthInfo;
import com.nd.hy.android.commune.data.model.CourseTotalInfo;
import com.nd.hy.android.commune.data.model.GroupPersonList;
import com.nd.hy.android.commune.data.model.LoginResult;
import com.nd.hy.android.commune.data.model.MyBuddyInfoEntryMap;
import com.nd.hy.android.commune.data.model.NoticePlanDetailMap;
import com.nd.hy.android.commune.data.model.QuestionEntry;
import com.nd.hy.android.commune.data.model.RecommendArticle;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.commune.data.model.User;

import java.util.List;

import rx.Observable;

public class DataLayer {


	/**
	 * Set only by the constructor; the getters return these same instances.
	 */
	ArticleService mArticleService;
	CourseService mCourseService;
	TalkService mTalkService;
	UserService mUserService;

	public DataLayer(UserService userService, ArticleService articleService, CourseService courseService, TalkService talkService) {
		mUserService = userService;
		mArticleService = articleService;
		mCourseService = courseService;
		mTalkService = talkService;
	}

	public UserService getUserService() {
		return mUserService;
	}

	public ArticleService getArticleService() {
		return mArticleService;
	}


	public CourseService getCourseService() {
		return mCourseService;
	}

	public TalkService getTalkService() {
		return mTalkService;
	}

	/*用户模块业务逻辑*/
	public static interface UserService{
		/**
		 * 用户登陆
		 */
		Observable<LoginResult> userLogin(String userName,String password);

		/**
		 * 用户登出
		 */
		Observable<LoginResult> userLogout();

		/**
		 * 修改密码
		 */
		Observable<BaseEntry> changePwd(String oldPwd,String newPwd,String confrimPwd);

		/**
		 * 获取用户信息
		 *
		 * @param hyUserId ht_user_id
		 * @param dbf      是否是直接从网络获取最新数据：true是，false 否
		 */
		Observable<User> getUserInfo(String hyUserId, Boolean dbf, Long nap);

		/**
		 * Takes the same arguments as getUserInfo but returns the User directly, so the caller
		 * waits until it is available.
		 */
		User getUserInfoNoObservable(String hyUserId, Boolean dbf,Long nap);

		/**
		 * 获取我的好友列表
		 */
		Observable<MyBuddyInfoEntryMap> getMyBuddyList(int start,int limit);


		/**
		 * 判断是否是好友关系
		 */
		Observable<Boolean> justIsMyFriend(String hxId);
		/**
		 * A Void result carries no data, so callers learn only completion or error.
		 */
		Observable<Void> getStudyPortfolio(long id);

		Observable<String> updateAvatar(String imgPath);

		Observable<QuestionEntry.QuestionMap> questionList(int start, int limit);

		Observable<Boolean> questionSubmit(String stringBody);

		Observable<User> searchUserFromHuanxin(final String hxId);

		/**
		 * 从服务端获取成员信息
		 */
		Observable<GroupPersonList> getStudentListBycircleId(long circleId);
	}

	/*文章模块业务逻辑*/
	public static interface ArticleService{
		Observable<List<RecommendArticle>> getRecommendArticles();

		Observable<List<CatalogType>> getCatalogTypeList();

		/**
		 * In ArticleManager this emits the total article count for the class, and start is a
		 * 1-based page number. The page of articles is written to the local database instead of
		 * being emitted.
		 */
		Observable<Integer> getCommonArticles(Integer classId, int start, int limit);

		/**
		 * ArticleManager also stores the fetched detail locally under articleId before emitting
		 * it.
		 */
		Observable<ArticleDetail> getDetailArticle(String articleId);
	}


    /*课程模块业务逻辑*/
	public static interface CourseService{
		//获取我的圈子列表

		Observable<List<ClusterForMobile>> getMyClusterList(Boolean dbf);

		//获取我的课程列表
		Observable<CourseTotalInfo> getMyCourseList(int pageNo, int pageSize, long circleId,long userId, String courseName,boolean isFinish);

		//获取公告or学习计划
		Observable<Integer> getNoticeOrPlan(String type, long circleId, int pageNo, int pageSize, String threadName);

		//获取公告or学习计划的详情
		Observable<NoticePlanDetailMap>getNoticeOrPlanDetail(String type,long courseLenId,long scriptId);

		//获取课件or课程介绍
		Observable<List<CourseContent>> getCourseInfo(long scriptId,String resType);

		//获取单个课程简介列表
		Observable<CourseInfo> getCourseIntroduction(long scriptId);

		Observable<Void>courseStatics(long circleId,long scriptId);

		//获取老师的选课列表
		Observable<CategoryMap> getSelectionCourseCategoryList(long circleId,long scriptId);

		CourseLengthInfo getSelectedCourseLength(long circleId,long userId);

		/**
		 * Synchronous counterpart of getResSelectionCourseInPage with the same arguments, but it
		 * returns CircleCourseInfo rather than CourseTotalInfo.
		 */
		CircleCourseInfo getResSelectionCourse(long circleId,long userId,int type,int start,String select);

		Observable<CourseTotalInfo> getResSelectionCourseInPage(long circleId,long userId,int type,int start,String select);

		Observable<Void>getResourceContent(long scriptId);

		Observable<Boolean> judgeDelResSelectionResult(long circleId,long scriptId,long ctmId);

		/**
		 * Takes a StudyProgress and returns a BaseEntry synchronously rather than through an
		 * Observable.
		 */
		BaseEntry studyProgress(StudyProgress studyProgress);

		/**
		 * Emits an Integer, not the comment list; the paged talk and article calls use this shape
		 * to return a total count while caching the page.
		 */
		Observable<Integer> getCourseComment(long resId, int start, int limit);

		Observable<Void> deleteComment(long resId);

		Observable<Void> deleteReply(long replyId);

		Observable<Void> addComment(long resId, String content);

		/**
		 * Emits a Long; the matching replyTalk in TalkManager emits the new reply's id from the
		 * server.
		 */
		Observable<Long> replyComment(long commentId, String content);

		//从老师的选课列表中删除一个课程
		Observable<Void> delResourceSelection(long circleId, long TmId, long scriptId);

		//老师把课程加入到选课列表中
		Observable<Void> saveResourceSelection(long circleId, long resId, String categoryString);


	}

    //闲聊
    public static interface TalkService{
        /**
         * TalkManager emits the total talk count here and caches the page per logged-in user. Here
         * start is an offset, not a page number as in getCommonArticles.
         */
        Observable<Integer> getTalkList(int start,int limit);
        /*发闲聊*/
        Observable<Void> writeTalk(String content);
        /*点赞*/
        Observable<Void> praiseTalk(long talkId);
        /*删除闲聊*/
        Observable<Void> deleteTalk(long talkId);
        /*回复闲聊*/
        Observable<Long> replyTalk(String content,String userName,long fuid,long muid,String mtype);
        /*获取闲聊或消息详情*/
        Observable<Integer> getTalkDetail(long talkId,int start,int limit);
        /*删除闲聊下的评论*/
        Observable<Void> deleteTalkComment(long fuid,long ctmId);
    }
}
