/*
 * Implements the course service of the data layer on top of a REST API and a local ActiveAndroid
 * cache. Most methods follow one pattern. They get an Observable of a BaseEntry from getApi(), and
 * in doOnNext they raise the entry's error, or an EmptyDataException or BizException when data is
 * missing. They then stamp each received model with the user and query keys, work on the cached
 * rows matching a ProviderCriteria through BaseModelDao, and finally map the entry to the value
 * the caller needs. Because doOnNext runs before map, an exception thrown while checking or
 * caching reaches the subscriber as onError and map never runs. getSelectedCourseLength,
 * getResSelectionCourse and studyProgress are blocking calls, and the first two are also called
 * from inside other pipelines.
 */
package com.nd.hy.android.commune.data.service.impl;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.base.BaseModelDao;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.base.DataHelper;
import com.nd.hy.android.commune.data.cache.ProjectDao;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.exception.EmptyDataException;
import com.nd.hy.android.commune.data.model.AddReplyResultMap;
import com.nd.hy.android.commune.data.model.CategoryInfo;
import com.nd.hy.android.commune.data.model.CategoryMap;
import com.nd.hy.android.commune.data.model.CircleCourse;
import com.nd.hy.android.commune.data.model.CircleCourseEntryMap;
import com.nd.hy.android.commune.data.model.CircleCourseInfo;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.CourseComment;
import com.nd.hy.android.commune.data.model.CourseCommentEntry;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.CourseInfo;
import com.nd.hy.android.commune.data.model.CourseInfoEntry;
import com.nd.hy.android.commune.data.model.CourseLengthInfo;
import com.nd.hy.android.commune.data.model.CourseLengthInfoMap;
import com.nd.hy.android.commune.data.model.CourseTotalInfo;
import com.nd.hy.android.commune.data.model.DelResSelectionResultMap;
import com.nd.hy.android.commune.data.model.MyCircleStatistic;
import com.nd.hy.android.commune.data.model.MyClusterInfo;
import com.nd.hy.android.commune.data.model.NoticeAndPlan;
import com.nd.hy.android.commune.data.model.NoticeAndPlanEntryMap;
import com.nd.hy.android.commune.data.model.NoticePlanDetail;
import com.nd.hy.android.commune.data.model.NoticePlanDetailMap;
import com.nd.hy.android.commune.data.model.OrgInteriorCategory;
import com.nd.hy.android.commune.data.model.OrgInteriorCategoryEntryMap;
import com.nd.hy.android.commune.data.model.ResourceContentEntry;
import com.nd.hy.android.commune.data.model.StudyCenterEntryMap;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.commune.data.model.StudyCenterInfo;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Holds no fields of its own; what its methods share is the local database, the user name from
 * AuthProvider, the project id from Config and the class map in UserHelp.
 */
public class CourseManager extends BaseManager implements DataLayer.CourseService {


    /**
     * Fetches the user's clusters, finished or not per isFinished. It marks the one matching the
     * saved current project as selected, registers clusters that have a chat group id with
     * UserHelp, and hands the list to a DAO scoped to this user's cached ClusterForMobile rows
     * before emitting it.
     */
    @Override
    public Observable<List<ClusterForMobile>> getMyClusterList(Boolean isFinished) {

        // Read once and captured, so every stamped cluster and the cache filter use the same
        // account for the whole request.
        final String userName = AuthProvider.INSTANCE.getUserName(); //获取自己的帐号

        return getApi().getMyClusterList(Config.RAW_API, userName, isFinished)
                .doOnNext(new Action1<BaseEntry<MyClusterInfo>>() {//缓存数据,这里只是纯粹的做缓存，不需要返回值
                    @Override
                    public void call(BaseEntry<MyClusterInfo> myClusterListBaseEntry) {

                        // Throws when the server reported an error; inside doOnNext this becomes
                        // onError for the subscriber and the map below is skipped.
                        myClusterListBaseEntry.throwExceptionIfError();

                        // A null payload is treated as a failure rather than as an empty result,
                        // which also means getData() is non-null by the time map runs.
                        if (myClusterListBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }

                        List<ClusterForMobile> clusterForMobileList = myClusterListBaseEntry.getData().
                                getClusterForMobileList();

                        // The loop only runs for a non-empty list, but the cache update below
                        // still runs and receives the list as it is, null or empty.
                        if (clusterForMobileList != null && clusterForMobileList.size() > 0) {
                            // Read once before the loop so each cluster is compared against the
                            // same saved project.
                            ClusterForMobile currProject = ProjectDao.getCurrProject();    //获取当前保存的项目
                            for (ClusterForMobile clusterForMobile : clusterForMobileList) {

                                clusterForMobile.setUserName(userName);

                                // Only clusters whose circleId equals the saved project's circleId
                                // are flagged; with no saved project nothing is flagged.
                                if (currProject != null && currProject.getCircleId() == clusterForMobile.getCircleId()) {
                                    clusterForMobile.setSelected(true);
                                }
                                // Clusters with a blank chat group id are not put into UserHelp's
                                // class map, so lookups by chat group id only reach clusters that
                                // have one.
                                if (!StringUtil.isBlank(clusterForMobile.getChatGroupId())) {
                                    UserHelp.getmAllClass().put(clusterForMobile.getChatGroupId(), clusterForMobile);
                                }
                            }
                        }

                        // The DAO is built with a userName-only filter, so updateList works only
                        // on the cached clusters of this account and leaves other accounts' rows
                        // to their own filter.
                        new BaseModelDao<ClusterForMobile>(ClusterForMobile.class,
                                new ProviderCriteria("userName", userName).getWhereClause(),
                                new ProviderCriteria("userName", userName).getWhereParams()).updateList(clusterForMobileList);

                    }
                })
                .map(new Func1<BaseEntry<MyClusterInfo>, List<ClusterForMobile>>() {
                    @Override
                    public List<ClusterForMobile> call(BaseEntry<MyClusterInfo> myClusterListBaseEntry) {

                        // getData() is non-null here because doOnNext threw otherwise; the cluster
                        // list itself may still be null.
                        return myClusterListBaseEntry.getData().
                                getClusterForMobileList();
                    }
                });
    }



    /**
     * 过滤班级内的知识点类型
     *
     * @param syllabusType    类型一
     * @param newsyllabusType 类型二
     * @param discussType     类型三
     * @param clusterForMobileList 集合
     */
    public static void filterSyllabusType(String syllabusType,String newsyllabusType,
                                         String discussType , List<ClusterForMobile> clusterForMobileList) {
        ClusterForMobile _cfm;
        List<MyCircleStatistic> _list;
        String _type;
        int i, j;
        // Visits every cluster but never removes a cluster, only entries of each one's statistic
        // list; each cluster must have statistic info, since getMyCircleStatisticInfo() is called
        // without a check.
        for (i = clusterForMobileList.size() - 1; i >= 0; i--) {
            _cfm = clusterForMobileList.get(i);
            _list = _cfm.getMyCircleStatisticInfo().getStatisticList();
            // Null or empty statistic lists are skipped and stay as they are.
            if (_list == null || _list.isEmpty()) {
                continue;
            }
            // Iterating from the end keeps the remaining indexes valid while removing: for types
            // [A, X, B] with A and B kept, j=2 keeps B, j=1 removes X, and j=0 still points at A.
            for (j = _list.size() - 1; j >= 0; j--) {
                _type = _list.get(j).getSyllabusType();
                // An entry survives if its type equals any of the three arguments. equals is
                // called on the arguments, so all three must be non-null, while an entry whose
                // type is null matches none and is removed.
                if (!syllabusType.equals(_type)&&
                        !newsyllabusType.equals(_type)&&!discussType.equals(_type)) {
                    _list.remove(j);
                }
            }
        }
    }

    /**
     * 获取单个课程的资源列表
     *
     * @param courseId 课程Id
     * @param courseName 课程名称
     */
    @Override
    public Observable<List<CourseContent>> getCourseInfo(final long courseId, final String courseName) {
        // Fetches course details but keeps only the resource list: each CourseContent is stamped
        // with the current user and the caller's course name, then written through a DAO filtered
        // by userName and courseId. getCourseIntroduction sends the same request and keeps the
        // CourseInfo part instead.
        return getApi().getCourseInfo(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), courseId)
                .doOnNext(new Action1<BaseEntry>() {//缓存数据,这里只是纯粹的做缓存，不需要返回值
                    @Override
                    public void call(BaseEntry listBaseEntry) {
                        //获取信息时，抛出异常
                        listBaseEntry.throwExceptionIfError();

                        // A null payload fails the stream. Because the entry is a raw BaseEntry,
                        // getData() has to be cast to CourseInfoEntry here and again in map.
                        if (listBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }

                        List<CourseContent> courseContents = ((CourseInfoEntry) listBaseEntry.getData()).
                                getCourseInfoEntryMap().getCourseContentList().getCourseContents();
                        // courseName comes from the caller, not the response, so all rows from one
                        // call share it; the content list must be non-null, since it is iterated
                        // without a check.
                        for (CourseContent item : courseContents) {
                            item.setUserId(AuthProvider.INSTANCE.getUserName());
                            item.setCourseName(courseName);
                        }

                        // Pairing userName with courseId limits the update to this course's cached
                        // contents, so other courses of the same user are not touched.
                        ProviderCriteria providerCriteria = new ProviderCriteria().addEq("userName", AuthProvider.INSTANCE.getUserName())
                                .addEq("courseId", courseId);
                        new BaseModelDao<CourseContent>(CourseContent.class,
                                providerCriteria.getWhereClause(), providerCriteria.getWhereParams()).updateList(courseContents);

                    }
                })
                .map(new Func1<BaseEntry, List<CourseContent>>() {
                    @Override
                    public List<CourseContent> call(BaseEntry courseInfoEntryBaseEntry) {
                        // Reads the content list again through the same getter chain; getData() is
                        // non-null because doOnNext would have thrown otherwise.
                        return ((CourseInfoEntry) courseInfoEntryBaseEntry.getData())
                                .getCourseInfoEntryMap().getCourseContentList().getCourseContents();
                    }
                });
    }

    /**
     * Loads one page of the study center list for a circle and syllabus, caches it under user,
     * project, circle, syllabus and completion filter, and emits the totals. When isRequire is
     * false it also makes a blocking call for the selected course length and adds its total
     * length.
     */
    @Override
    public Observable<CourseTotalInfo> getMyCourseList(final int start, final int limit, final long circleId, final long syllabusId, final String isCompleted, final boolean isRequire) {
        final String userName = AuthProvider.INSTANCE.getUserName(); //获取自己的帐号
        // Keys are request parameter names; the request uses lower-case 'username' while the cache
        // filter below uses the 'userName' column.
        Map<String, Object> courseParams = new HashMap<>();
        courseParams.put("start", start);
        courseParams.put("limit", limit);
        courseParams.put("circleId", circleId);
        courseParams.put("syllabusId", syllabusId);
        courseParams.put("username", userName);
        // 'all' leaves isCompleted out of the request, but the value is still stamped on each row
        // and used in the cache filter, so rows fetched with 'all' are cached apart from rows
        // fetched with a specific value; isCompleted must be non-null because equals is called on
        // it.
        if (!isCompleted.equals("all")) {   //如果不是查询全部必修,则需要加入Iscompleted参数
            courseParams.put("isCompleted", isCompleted);
        }

        return getApi().getMyCourseList(Config.RAW_API, courseParams)
                .doOnNext(new Action1<BaseEntry<StudyCenterEntryMap>>() {
                    @Override
                    public void call(BaseEntry<StudyCenterEntryMap> studyCenterInfoBaseEntry) {
                        studyCenterInfoBaseEntry.throwExceptionIfError();

                        if (studyCenterInfoBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }

                        StudyCenterInfo studyCenterInfo = studyCenterInfoBaseEntry.getData().getStudyCenterInfo();
                        // Nothing is cached when the info or its list holder is missing, while a
                        // present holder with a null or empty list still reaches updateList.
                        if (studyCenterInfo != null && studyCenterInfo.getStudyCenterList() != null) {
                            List<StudyCenterForMobile> dataList = studyCenterInfo.getStudyCenterList().getStudyCenterForMobileList();
                            if (dataList != null && dataList.size() > 0) {
                                for (StudyCenterForMobile studyCenterForMobile : dataList) {
                                    studyCenterForMobile.setUserName(userName);
                                    // The project id is read from Config here and again for the
                                    // cache filter below, so the stamped rows and the filter agree
                                    // as long as the project does not change during this callback.
                                    studyCenterForMobile.setProjectId(Config.getProjectId());
                                    studyCenterForMobile.setCircleId(circleId);
                                    studyCenterForMobile.setSyllabusId(syllabusId);
                                    studyCenterForMobile.setIsCompleted(isCompleted);

                                }
                            }
                            ProviderCriteria pc = new ProviderCriteria("userName", userName)
                                    .addEq("projectId", Config.getProjectId())
                                    .addEq("circleId", circleId)
                                    .addEq("syllabusId", syllabusId)
                                    .addEq("isCompleted",isCompleted);
                            BaseModelDao<StudyCenterForMobile> courseDao = new BaseModelDao<>(StudyCenterForMobile.class,
                                    pc.getWhereClause(), pc.getWhereParams());

                            // start 0 marks the first page and uses the one-argument updateList;
                            // later pages also pass limit and start, e.g. start 20 and limit 20
                            // for the second page of twenty.
                            if (start == 0) {
                                courseDao.updateList(dataList);
                            } else {
                                courseDao.updateList(dataList, limit, start);
                            }

                        }
                    }
                })
                .map(new Func1<BaseEntry<StudyCenterEntryMap>, CourseTotalInfo>() {
                    @Override
                    public CourseTotalInfo call(BaseEntry<StudyCenterEntryMap> studyCenterEntryMapBaseEntry) {
                        // Stays null when the response has no study center info, so subscribers
                        // can receive a null CourseTotalInfo.
                        CourseTotalInfo courseTotalInfo = null;
                        CourseLengthInfo courseLengthInfo = null;
                        // Only non-required lists fetch the selected course length. It is a
                        // blocking request made on the thread that runs map, and its error entry
                        // or BizException fails the stream.
                        if (!isRequire) {
                            courseLengthInfo = getSelectedCourseLength(circleId, syllabusId);
                        }

                        StudyCenterInfo studyCenterInfo = studyCenterEntryMapBaseEntry.getData().getStudyCenterInfo();
                        if(studyCenterInfo != null){
                            courseTotalInfo = new CourseTotalInfo();
                            courseTotalInfo.setTotalCount(studyCenterInfo.getTotalCount());
                            courseTotalInfo.setAssessmentRequire(studyCenterInfo.getAssessmentRequire());
                            courseTotalInfo.setAssessmentComplete(studyCenterInfo.getAssessmentComplete());
                            // The total course time is set only when the length call ran and
                            // returned info; for required lists it is left unset.
                            if (courseLengthInfo != null) {
                                courseTotalInfo.setTotalCourseTime(courseLengthInfo.getTotalLength());
                            }
                        }
                        return courseTotalInfo;
                    }
                });

    }

    /**
     * 获取评论列表
     *
     * @param courseId 课程或资源的Id
     * @param start    开始查询的索引
     * @param limit    返回结果的最大数
     * @return 总评论数
     */
    @Override
    public Observable<Integer> getCourseComment(final long courseId, final int start, final int limit) {
        // Fetches a page of comments for a course or resource, stamps each with the current user
        // and courseId, and writes the page to the cache. It emits the server's total count, not
        // the page size.
        return getApi().getCourseComment(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), courseId, start, limit)
                .doOnNext(new Action1<BaseEntry<CourseCommentEntry>>() {
                    @Override
                    public void call(BaseEntry<CourseCommentEntry> courseCommentEntryBaseEntry) {
                        courseCommentEntryBaseEntry.throwExceptionIfError();

                        if (courseCommentEntryBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }

                        List<CourseComment> courseCommentList = courseCommentEntryBaseEntry.getData()
                                .getCourseCommentEntryMap().getCourseCommentList().getCourseComments();
                        // The comment list must be non-null here, since it is iterated without a
                        // check.
                        for (CourseComment item : courseCommentList) {
                            item.setUid(AuthProvider.INSTANCE.getUserName());
                            item.setCourseId(courseId);
                        }
                        ProviderCriteria providerCriteria = new ProviderCriteria("userId", AuthProvider.INSTANCE.getUserName())
                                .addEq("courseId", courseId);
                        BaseModelDao<CourseComment> courseDao = new BaseModelDao<CourseComment>(CourseComment.class,
                                providerCriteria.getWhereClause(), providerCriteria.getWhereParams());

                        // Same paging rule as the other lists: start 0 uses the one-argument
                        // updateList, later pages also pass limit and start.
                        if (start == 0) {
                            courseDao.updateList(courseCommentList);
                        } else {
                            courseDao.updateList(courseCommentList, limit, start);
                        }

                    }
                }).map(new Func1<BaseEntry<CourseCommentEntry>, Integer>() {
                    @Override
                    public Integer call(BaseEntry<CourseCommentEntry> courseCommentEntryBaseEntry) {
                        // For example, a first page of 10 out of 35 comments emits 35.
                        return courseCommentEntryBaseEntry.getData().getCourseCommentEntryMap().getTotalCount();
                    }
                });
    }

    /**
     * 回复评论或回复
     *
     * @param commentId
     * @param content
     * @return
     */
    @Override
    public Observable<Long> replyComment(long commentId, final String content) {
        // Posts a reply to a comment or reply and emits the new response id from the result; an
        // error entry or a missing payload fails the stream, and nothing is cached.
        return getApi().replyComment(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), commentId, content)
                .doOnNext(new Action1<BaseEntry<AddReplyResultMap>>() {
                    @Override
                    public void call(BaseEntry<AddReplyResultMap> voidBaseEntry) {
                        voidBaseEntry.throwExceptionIfError();

                        if (voidBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                    }
                }).map(new Func1<BaseEntry<AddReplyResultMap>, Long>() {
                    @Override
                    public Long call(BaseEntry<AddReplyResultMap> voidBaseEntry) {
                        return voidBaseEntry.getData().getReplyResult().getResponseId();
                    }
                });
    }

    /**
     * 删除评论
     *
     * @param commentId
     * @return
     */
    @Override
    public Observable<Void> deleteComment(long commentId) {
        // Emits a single null on success; only the error entry is checked, so a null payload is
        // accepted.
        return getApi().deleteComment(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), commentId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> voidBaseEntry) {
                        voidBaseEntry.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, Void>() {
                    @Override
                    public Void call(BaseEntry<Void> voidBaseEntry) {
                        return null;
                    }
                });
    }

    /**
     * 删除回复
     *
     * @param replyId
     * @return
     */
    @Override
    public Observable<Void> deleteReply(long replyId) {
        // Same shape as deleteComment: the error entry is the only failure checked, and the
        // emitted value is null.
        return getApi().deleteReply(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), replyId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> voidBaseEntry) {
                        voidBaseEntry.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, Void>() {
                    @Override
                    public Void call(BaseEntry<Void> voidBaseEntry) {
                        return null;
                    }
                });
    }

    /**
     * 添加评论
     *
     * @param courseId
     * @param content
     * @return
     */
    @Override
    public Observable<Void> addComment(long courseId, String content) {
        // Nothing is written to the local cache, so cached comment lists stay as they were until
        // getCourseComment runs again.
        return getApi().addComment(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), courseId, content)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> voidBaseEntry) {
                        voidBaseEntry.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, Void>() {
                    @Override
                    public Void call(BaseEntry<Void> voidBaseEntry) {
                        return null;
                    }
                });
    }

    /**
     * 获取课程的信息
     *
     * @param courseId 课程Id
     * @return
     */
    @Override
    public Observable<CourseInfo> getCourseIntroduction(final long courseId) {
        // Uses the same course info request as getCourseInfo but caches and emits the CourseInfo
        // part, replacing the cached row for this user and course.
        return getApi().getCourseInfo(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), courseId)
                .doOnNext(new Action1<BaseEntry<CourseInfoEntry>>() {
                    @Override
                    public void call(BaseEntry<CourseInfoEntry> courseInfoEntryBaseEntry) {
                        //获取信息时，抛出异常
                        courseInfoEntryBaseEntry.throwExceptionIfError();

                        if (courseInfoEntryBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                        CourseInfo courseInfo = courseInfoEntryBaseEntry.getData().getCourseInfoEntryMap().getCourseInfo();
                        // Stamps the current user on the new object; its cached row is looked up
                        // next with userName and courseId.
                        courseInfo.setUserId(AuthProvider.INSTANCE.getUserName());
                        ProviderCriteria providerCriteria = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName())
                                .addEq("courseId", courseId);
                        // executeSingle returns at most one existing row for this user and course.
                        CourseInfo result = new Select().from(CourseInfo.class)
                                .where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams())
                                .executeSingle();
                        // The delete and the save run in one transaction so both are committed
                        // together; setTransactionSuccessful must come before endTransaction,
                        // otherwise SQLite rolls the changes back.
                        ActiveAndroid.beginTransaction();//开启事务更高效
                        // Deleting first keeps one cached CourseInfo per user and course instead
                        // of adding a new row on every call.
                        if (result != null) {//如果数据库里已存在，就先删除。
                            result.delete();
                        }
                        courseInfo.save();
                        ActiveAndroid.setTransactionSuccessful();
                        ActiveAndroid.endTransaction();

                    }
                }).map(new Func1<BaseEntry<CourseInfoEntry>, CourseInfo>() {
                    @Override
                    public CourseInfo call(BaseEntry<CourseInfoEntry> courseInfoEntryBaseEntry) {
                        return courseInfoEntryBaseEntry.getData().getCourseInfoEntryMap().getCourseInfo();
                    }
                });

    }

    /**
     * Loads a page of selectable courses for a syllabus, optionally narrowed to a category, and
     * writes it to the cache. It emits the total count, the assessment flag and a copy of the
     * selected syllabus resource ids.
     */
    @Override
    public Observable<CourseTotalInfo> getResSelectionCourseInPage(final long syllabusId, final long circleId, final int start, final int limit, final String categoryId) {
        final String userName = AuthProvider.INSTANCE.getUserName(); //获取自己的帐号
        Map<String, Object> courseParams = new HashMap<>();
        courseParams.put("start", start);
        courseParams.put("limit", limit);
        courseParams.put("circleId", circleId);
        courseParams.put("syllabusId", syllabusId);
        courseParams.put("username", userName);
        // categoryId '0' leaves the parameter out of the request, but '0' is still stamped and
        // used in the cache filter, so that list is cached apart from each specific category;
        // categoryId must be non-null.
        if (!categoryId.equals("0")) {
            courseParams.put("categoryId", categoryId);
        }
        return getApi().getResSelectionCourseInPage(Config.RAW_API, courseParams)
                .doOnNext(new Action1<BaseEntry<CircleCourseEntryMap>>() {
                    @Override
                    public void call(BaseEntry<CircleCourseEntryMap> circleCourseEntryMapBaseEntry) {
                        circleCourseEntryMapBaseEntry.throwExceptionIfError();

                        if (circleCourseEntryMapBaseEntry.getData() == null) {
                            // A missing payload here throws BizException rather than
                            // EmptyDataException.
                            throw new BizException();
                        }

                        CircleCourseInfo circleCourseInfo = circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo();
                        if (circleCourseInfo != null && circleCourseInfo.getCircleCourseList() != null) {
                            List<CircleCourse> dataList = circleCourseInfo.getCircleCourseList().getCircleCourseList();
                            if (dataList != null && dataList.size() > 0) {
                                for (CircleCourse circleCourse : dataList) {
                                    circleCourse.setUserName(userName);
                                    circleCourse.setProjectId(Config.getProjectId());
                                    circleCourse.setSyllabusId(syllabusId);
                                    circleCourse.setCircleId(circleId);
                                    circleCourse.setCategoryId(categoryId);
                                }
                            }
                            ProviderCriteria pc = new ProviderCriteria("userName", userName)
                                    .addEq("projectId", Config.getProjectId())
                                    .addEq("circleId", circleId)
                                    .addEq("syllabusId", syllabusId)
                                    .addEq("categoryId", categoryId);
                            BaseModelDao<CircleCourse> courseDao = new BaseModelDao<>(CircleCourse.class,
                                    pc.getWhereClause(), pc.getWhereParams());
                            // Same paging rule: start 0 uses the one-argument updateList, later
                            // pages also pass limit and start.
                            if (start == 0) {
                                courseDao.updateList(dataList);
                            } else {
                                courseDao.updateList(dataList, limit, start);
                            }

                        }
                    }
                })
                .map(new Func1<BaseEntry<CircleCourseEntryMap>, CourseTotalInfo>() {
                    @Override
                    public CourseTotalInfo call(BaseEntry<CircleCourseEntryMap> circleCourseEntryMapBaseEntry) {
                        CourseTotalInfo courseTotalInfo = new CourseTotalInfo();
                        // A missing info object yields an empty CourseTotalInfo rather than null.
                        if (circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo() == null) {
                            return courseTotalInfo;
                        }
                        courseTotalInfo.setTotalCount(circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo().getTotalCount());
                        courseTotalInfo.setAssessmentRequire(circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo().getAssessmentRequire());
                        // The id list is copied into a new ArrayList only when it is present and
                        // non-empty; otherwise syllabusResIdList is left unset.
                        if (circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo().getSyllabusIdList() != null &&
                                circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo().getSyllabusIdList().getSyllabusResIdList() != null &&
                                circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo().getSyllabusIdList().getSyllabusResIdList().size() > 0) {
                            List<Long> tempSyllabusIdList = new ArrayList<Long>();
                            tempSyllabusIdList.addAll(circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo().getSyllabusIdList().getSyllabusResIdList());
                            courseTotalInfo.setSyllabusResIdList(tempSyllabusIdList);
                        }
                        return courseTotalInfo;
                    }
                });
    }

    @Override
    public Observable<CategoryMap> getSelectionCourseCategoryList(final long circleId, final long syllabusId) {
        // Builds the two-level category tree for course selection and merges in two blocking
        // lookups. The first gives the selected course length (total, minimum and selected ids);
        // the second gives the first page of selected courses (assessment flag and syllabus
        // resource ids). circleId is not sent with the category request, only with the two
        // lookups.
        return getApi().getSelectionCourseCategoryList(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), syllabusId)
                .doOnNext(new Action1<BaseEntry<OrgInteriorCategoryEntryMap>>() {
                    @Override
                    public void call(BaseEntry<OrgInteriorCategoryEntryMap> orgInteriorCategoryEntryMapBaseEntry) {
                        // An error entry or a missing payload fails the stream before either
                        // flatMap runs, so no lookup is made.
                        orgInteriorCategoryEntryMapBaseEntry.throwExceptionIfError();

                        if (orgInteriorCategoryEntryMapBaseEntry.getData() == null) {
                            throw new BizException();
                        }
                    }
                })
                .flatMap(new Func1<BaseEntry<OrgInteriorCategoryEntryMap>, Observable<CategoryMap>>() {
                    @Override
                    public Observable<CategoryMap> call(BaseEntry<OrgInteriorCategoryEntryMap> orgInteriorCategoryEntryMapBaseEntry) {
                        //获取已选课程资源的总时长和时长要求
                        CourseLengthInfo courseLengthInfo = getSelectedCourseLength(circleId, syllabusId);

                        List<OrgInteriorCategory> dataList =
                                orgInteriorCategoryEntryMapBaseEntry.getData().getOrgInteriorCategoryList();
                        List<CategoryInfo> categoryInfoList = null;
                        // Only two levels are copied: each top-level category and its direct
                        // children. A top-level category without children gets a null child list.
                        if (dataList != null && dataList.size() > 0) {
                            categoryInfoList = new ArrayList<CategoryInfo>();
                            for (int i = 0; i < dataList.size(); i++) {
                                CategoryInfo pCategoryInfo = new CategoryInfo();
                                pCategoryInfo.setCategoryName(dataList.get(i).getCategoryName());
                                pCategoryInfo.setCategoryId(dataList.get(i).getcId());

                                List<CategoryInfo> childCategoryInfoList = null;
                                if (dataList.get(i).getOrgInteriorCategoryEntryMap() != null) {
                                    List<OrgInteriorCategory> childDataList =
                                            dataList.get(i).getOrgInteriorCategoryEntryMap().getOrgInteriorCategoryList();
                                    if (childDataList != null && childDataList.size() > 0) {
                                        childCategoryInfoList = new ArrayList<CategoryInfo>();
                                        for (int j = 0; j < childDataList.size(); j++) {
                                            CategoryInfo childCategoryInfo = new CategoryInfo();
                                            childCategoryInfo.setCategoryId(childDataList.get(j).getcId());
                                            childCategoryInfo.setCategoryName(childDataList.get(j).getCategoryName());
                                            childCategoryInfoList.add(childCategoryInfo);
                                        }
                                    }
                                }

                                pCategoryInfo.setChildCategoryInfoList(childCategoryInfoList);

                                categoryInfoList.add(pCategoryInfo);
                            }
                        }

                        CategoryMap categoryMap = new CategoryMap();

                        // Copying into a fresh list means the map always carries a non-null
                        // category list, which is empty when the server sent none.
                        List<CategoryInfo> tempCategoryInfoList = new ArrayList<CategoryInfo>();
                        if (categoryInfoList != null && categoryInfoList.size() > 0) {
                            tempCategoryInfoList.addAll(categoryInfoList);
                        }
                        categoryMap.setCategoryInfoList(tempCategoryInfoList);//一级分类列表信息
                        // The length fields are set only when length info came back, and
                        // getSelectedCourseIdList() must then be non-null, since it is
                        // dereferenced without a check.
                        if (courseLengthInfo != null) {
                            categoryMap.setTotalCourseLength(courseLengthInfo.getTotalLength());//课程总时长(秒)
                            categoryMap.setMinTotalLength(courseLengthInfo.getMinTotalLength());//时长要求
                            categoryMap.setCourseIdList(courseLengthInfo.getSelectedCourseIdList().getCourseIdList());//已选课程列表
                        }

                        // Wrapped in Observable.just because flatMap needs an Observable; the
                        // value emitted is this same categoryMap.
                        return Observable.just(categoryMap);
                    }
                })
                .flatMap(new Func1<CategoryMap, Observable<CategoryMap>>() {
                    @Override
                    public Observable<CategoryMap> call(CategoryMap categoryMap) {
                        //获取已选的课程列表信息
                        CircleCourseInfo circleCourseInfo = getResSelectionCourse(circleId, syllabusId,
                                0, 20, "0");
                        // The lookup asks for start 0, limit 20 and categoryId '0', so no category
                        // is sent, and a non-empty result is cached with '0' in its filter; only
                        // the assessment flag and the id list are used here.
                        if (circleCourseInfo != null && categoryMap != null) {
                            categoryMap.setAssessmentRequire(circleCourseInfo.getAssessmentRequire());//是否有作业
                            // With no id holder in the response the map gets an empty list, so the
                            // field is non-null whenever the lookup returned course info.
                            if (circleCourseInfo.getSyllabusIdList() != null) {
                                categoryMap.setSyllabusResIdList(circleCourseInfo.getSyllabusIdList().getSyllabusResIdList());//所有已选课程Id列表
                            } else {
                                categoryMap.setSyllabusResIdList(new ArrayList<Long>());
                            }
                        }

                        return Observable.just(categoryMap);
                    }
                });
    }

    @Override
    public Observable<Void> delResourceSelection(long circleId, long syllabusId, long delSyllabusResourceId) {
        // Removes one resource from the user's selection; only the error entry is checked, the
        // emitted value is null, and cached CircleCourse rows are not changed here.
        return getApi().delResourceSelection(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), circleId, syllabusId, delSyllabusResourceId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> voidBaseEntry) {
                        voidBaseEntry.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, Void>() {
                    @Override
                    public Void call(BaseEntry<Void> voidBaseEntry) {
                        return null;
                    }
                });
    }

    @Override
    public Observable<Void> saveResourceSelection(final long circleId, final long syllabusId, String syllabusResourceIds) {
        final String userName = AuthProvider.INSTANCE.getUserName();
        // Sends syllabusResourceIds to the API unchanged; the response carries no data, so success
        // is signalled by a single null.
        return getApi().saveResourceSelection(Config.RAW_API, userName, circleId, syllabusId, syllabusResourceIds)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> voidBaseEntry) {
                        voidBaseEntry.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, Void>() {
                    @Override
                    public Void call(BaseEntry<Void> voidBaseEntry) {
                        return null;
                    }
                });
    }

    /**
     * 同步方法，获取已选课程列表总时长及要求
     *
     * @param circle
     * @param syllabusId
     * @return
     */
    @Override
    public CourseLengthInfo getSelectedCourseLength(long circle, long syllabusId) {
        //获取已选课程资源的总时长和时长要求
        BaseEntry<CourseLengthInfoMap> courseLengthInfoMapBaseEntry = getApi().
                getSelectedCourseLength(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), circle, syllabusId);

        // The request above has already blocked for the response, so this returns or throws on the
        // caller's thread. An error entry throws here and a missing payload throws BizException,
        // but getCourseLengthInfo() itself may still be null.
        courseLengthInfoMapBaseEntry.throwExceptionIfError();
        if (courseLengthInfoMapBaseEntry.getData() == null) {
            throw new BizException();
        }
        return courseLengthInfoMapBaseEntry.getData().getCourseLengthInfo();
    }

    /**
     * Blocking counterpart of getResSelectionCourseInPage with the same parameters and stamping.
     * It caches only a non-empty list, always through the one-argument updateList whatever start
     * is, and returns the CircleCourseInfo itself.
     */
    @Override
    public CircleCourseInfo getResSelectionCourse(long circleId, long syllabusId, int start, int limit, String categoryId) {
        final String userName = AuthProvider.INSTANCE.getUserName(); //获取自己的帐号
        Map<String, Object> courseParams = new HashMap<>();
        courseParams.put("start", start);
        courseParams.put("limit", limit);
        courseParams.put("circleId", circleId);
        courseParams.put("syllabusId", syllabusId);
        courseParams.put("username", userName);
        if (!categoryId.equals("0")) {
            courseParams.put("categoryId", categoryId);
        }

        BaseEntry<CircleCourseEntryMap> circleCourseEntryMapBaseEntry = getApi().getResSelectionCourse(Config.RAW_API,
                courseParams);

        circleCourseEntryMapBaseEntry.throwExceptionIfError();

        if (circleCourseEntryMapBaseEntry.getData() == null) {
            throw new BizException();
        }

        CircleCourseInfo circleCourseInfo = circleCourseEntryMapBaseEntry.getData().getCircleCourseInfo();
        if (circleCourseInfo != null && circleCourseInfo.getCircleCourseList() != null) {
            List<CircleCourse> dataList = circleCourseInfo.getCircleCourseList().getCircleCourseList();
            if (dataList != null && dataList.size() > 0) {
                for (CircleCourse circleCourse : dataList) {
                    circleCourse.setUserName(userName);
                    circleCourse.setProjectId(Config.getProjectId());
                    circleCourse.setSyllabusId(syllabusId);
                    circleCourse.setCircleId(circleId);
                    circleCourse.setCategoryId(categoryId);
                }
                ProviderCriteria pc = new ProviderCriteria("userName", userName)
                        .addEq("projectId", Config.getProjectId())
                        .addEq("circleId", circleId)
                        .addEq("syllabusId", syllabusId);

                // The category filter is added only for a non-empty categoryId; with '0' it is
                // added, so rows cached for all categories stay apart from those of a specific
                // category.
                if (!TextUtils.isEmpty(categoryId)) {
                    pc.addEq("categoryId", categoryId);
                }

                BaseModelDao<CircleCourse> courseDao = new BaseModelDao<>(CircleCourse.class,
                        pc.getWhereClause(), pc.getWhereParams());
                courseDao.updateList(dataList);
            }
        }
        // May return null when the payload has no course info; the caller at the category lookup
        // checks for that.
        return circleCourseInfo;
    }

    /**
     * 根据circleId查询通知或者计划的列表信息
     *
     * @param userName
     * @param circleId
     * @return
     */

    @Override
    public Observable<Integer> getNoticeOrPlan(final String userName, final long circleId, final int start, final int limit, final String type) {
        // Fetches a page of notices or plans of the given type for a circle, caches it under user,
        // circle and type, and emits the total count. Here a missing payload is not an error, and
        // the user name comes from the caller rather than AuthProvider.
        return getApi().getNoticeAndPlan(Config.RAW_API, userName, circleId, type, start, limit)
                .doOnNext(new Action1<BaseEntry<NoticeAndPlanEntryMap>>() {
                    @Override
                    public void call(BaseEntry<NoticeAndPlanEntryMap> noticeAndPlanEntryMapBaseEntry) {
                        noticeAndPlanEntryMapBaseEntry.throwExceptionIfError();
                        NoticeAndPlanEntryMap noticeAndPlanEntryMap = noticeAndPlanEntryMapBaseEntry.getData();
                        // Each level of the nested response is checked, so a missing level only
                        // skips caching and does not fail the stream.
                        if (noticeAndPlanEntryMap != null &&
                                noticeAndPlanEntryMap.getNoticeAndPlanEntryList() != null &&
                                noticeAndPlanEntryMap.getNoticeAndPlanEntryList().getNoticeAndPlanEntry() != null) {
                            List<NoticeAndPlan> noticeAndPlanList = noticeAndPlanEntryMap.getNoticeAndPlanEntryList()
                                    .getNoticeAndPlanEntry().getNoticeAndPlanList();
                            if (noticeAndPlanList != null) {
                                for (NoticeAndPlan noticeAndPlan : noticeAndPlanList) {
                                    noticeAndPlan.setUserName(userName);
                                    noticeAndPlan.setCircleId(circleId);
                                    noticeAndPlan.setType(type);
                                }
                                ProviderCriteria providerCriteria = new ProviderCriteria().addEq("userName", userName);
                                providerCriteria.addEq("circleId", circleId);
                                providerCriteria.addEq("noticePlanType", type);
                                BaseModelDao<NoticeAndPlan> dao = new BaseModelDao<NoticeAndPlan>(NoticeAndPlan.class,
                                        providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
                                // Same paging rule: start 0 uses the one-argument updateList,
                                // later pages also pass limit and start.
                                if (start == 0) {
                                    dao.updateList(noticeAndPlanList);
                                } else {
                                    dao.updateList(noticeAndPlanList, limit, start);
                                }
                            }
                        }
                    }
                })
                .map(new Func1<BaseEntry<NoticeAndPlanEntryMap>, Integer>() {
                    @Override
                    public Integer call(BaseEntry<NoticeAndPlanEntryMap> noticeAndPlanEntryMapBaseEntry) {
                        // Emits 0 when the payload or its entry list is missing; otherwise it
                        // emits the server's total, e.g. a page of 10 out of 42 notices emits 42.
                        return noticeAndPlanEntryMapBaseEntry.getData() != null && noticeAndPlanEntryMapBaseEntry.getData().getNoticeAndPlanEntryList() != null ? Integer.valueOf(noticeAndPlanEntryMapBaseEntry.getData().getNoticeAndPlanEntryList().getTotalCount()) : new Integer(0);
                    }
                });
    }

    /**
     * 根据noticPlanId查询通知或计划的具体内容
     *
     * @param userName
     * @param circleId
     * @param noticPlanId      查询的对象id
     * @return
     */
    @Override
    public Observable<NoticePlanDetailMap> getNoticeOrPlanDetail(final String userName, final long circleId, final long noticPlanId) {
        // Fetches one notice or plan and stamps it with user, circle and id. It writes it with
        // dao.update through a DAO filtered on those three keys, then emits the whole payload,
        // which may be null because a missing payload is not an error here.
        return getApi().getNoticeAndPlanDetail(Config.RAW_API, userName, circleId, noticPlanId)
                .doOnNext(new Action1<BaseEntry<NoticePlanDetailMap>>() {
                    @Override
                    public void call(BaseEntry<NoticePlanDetailMap> noticePlanDetailMapBaseEntry) {
                        noticePlanDetailMapBaseEntry.throwExceptionIfError();
                        NoticePlanDetailMap noticePlanDetailMap = noticePlanDetailMapBaseEntry.getData();
                        if (noticePlanDetailMap != null && noticePlanDetailMap.getNoticePlanDetail() != null) {
                            NoticePlanDetail noticePlanDetail = noticePlanDetailMap.getNoticePlanDetail();
                            noticePlanDetail.setUserName(userName);
                            noticePlanDetail.setCircleId(circleId);
                            noticePlanDetail.setNoticeAndPlanId(noticPlanId);
                            ProviderCriteria providerCriteria = new ProviderCriteria().addEq("userName", userName);
                            providerCriteria.addEq("circleId", circleId);
                            providerCriteria.addEq("noticeAndPlanId", noticPlanId);
                            BaseModelDao<NoticePlanDetail> dao = new BaseModelDao<NoticePlanDetail>(NoticePlanDetail.class,
                                    providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
                            dao.update(noticePlanDetail);
                        }
                    }
                })
                .map(new Func1<BaseEntry<NoticePlanDetailMap>, NoticePlanDetailMap>() {
                    @Override
                    public NoticePlanDetailMap call(BaseEntry<NoticePlanDetailMap> noticePlanDetailMapBaseEntry) {
                        return noticePlanDetailMapBaseEntry.getData();
                    }
                });
    }

    @Override
    public Observable<Boolean> judgeDelResSelectionResult(long circleId, long syllabusId, long delCourseId) {
        // Sends user, circle, syllabus and course id and emits the result's isReach flag; an error
        // entry or a missing payload fails the stream before map reads it.
        Map<String, Object> courseParams = new HashMap<>();
        courseParams.put("username", AuthProvider.INSTANCE.getUserName());
        courseParams.put("circleId", circleId);
        courseParams.put("syllabusId", syllabusId);
        courseParams.put("courseId", delCourseId);
        return getApi().judgeDelResSelectionResult(Config.RAW_API, courseParams).doOnNext(new Action1<BaseEntry<DelResSelectionResultMap>>() {
            @Override
            public void call(BaseEntry<DelResSelectionResultMap> delResSelectionResultMapBaseEntry) {
                delResSelectionResultMapBaseEntry.throwExceptionIfError();

                if (delResSelectionResultMapBaseEntry.getData() == null) {
                    throw new BizException();
                }
            }
        }).map(new Func1<BaseEntry<DelResSelectionResultMap>, Boolean>() {
            @Override
            public Boolean call(BaseEntry<DelResSelectionResultMap> delResSelectionResultMapBaseEntry) {
                return delResSelectionResultMapBaseEntry.getData().getDelResSelectionResult().isReach();
            }
        });
    }

    @Override
    public Observable<Void> courseStatics(final long couseId, final long resourceId) {
        // Turns the callback form of the courseStatics request into an Observable; the request is
        // sent when a subscriber subscribes, and each subscription sends its own request.
        Observable observable= Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                getApi().courseStatics(Config.RAW_API, couseId, resourceId, new Callback<BaseEntry>() {
                    @Override
                    public void success(BaseEntry entry, Response response) {
                        // A message containing the fixed login marker calls the registered data
                        // interface's onLoginNeed, and that branch emits nothing to the
                        // subscriber. With no data interface registered, the entry falls through
                        // to the error check below.
                        if (!StringUtil.isBlank(entry.getMessage()) &&
                                entry.getMessage().contains("未登录") && DataHelper.getInstance().getDataInterface() != null) {
                            DataHelper.getInstance().getDataInterface().onLoginNeed();
                        } else {
                            if (! entry.isError()){
                                // 从响应头中取出视频播放所需的 cookie
                                List<Header> headers = response.getHeaders();
                                // Scans headers in order and stores only the first value starting
                                // with the given prefix as the video cookie; if none matches,
                                // saveVideoCookie is not called.
                                for (Header header : headers) {
                                    String value = header.getValue();
                                    if ((!TextUtils.isEmpty(value)) && value.startsWith("SCFUCKP")) {
                                        AuthProvider.INSTANCE.saveVideoCookie(value);
                                        break;
                                    }
                                }
                                // Success emits a single null and completes, which fits
                                // Observable<Void>.
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }else {
                                // An error entry becomes a BizException carrying the server's
                                // message.
                                BizException exception = new BizException(entry.getMessage());
                                subscriber.onError(exception);
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and conversion failures are passed on as the RetrofitError
                        // itself.
                        subscriber.onError(error);
                    }
                });
            }
        });
        return observable;
    }

    /**
     * Reports study progress with a blocking call. Offline records send the study minutes and
     * online records send the finish flag, both for the resource id. An error entry throws;
     * otherwise the entry is returned to the caller.
     */
    @Override
    public BaseEntry studyProgress(StudyProgress studyProgress) {
        BaseEntry baseEntry;
        if (studyProgress.isOffline()) {
            baseEntry=getApi().offlineStudyProgress(Config.RAW_API,studyProgress.getResourceId(),studyProgress.getStudyMins());
        }else {
            baseEntry=getApi().onlineStudyProgress(Config.RAW_API,studyProgress.getResourceId(),studyProgress.isFinish());
        }
        baseEntry.throwExceptionIfError();
        return baseEntry;
    }

    @Override
    public Observable<Void> getResourceContent(final long resourceId) {
        // Fetches one resource's content and copies only its study progress onto the cached
        // CourseContent row for this user and resource id; the stream then emits a single null.
        return getApi().getOneCourseContent(Config.RAW_API, resourceId)
                .doOnNext(new Action1<BaseEntry<ResourceContentEntry>>() {
                    @Override
                    public void call(BaseEntry<ResourceContentEntry> resourceContentEntryBaseEntry) {
                        resourceContentEntryBaseEntry.throwExceptionIfError();
                        if (resourceContentEntryBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                        CourseContent courseContent = resourceContentEntryBaseEntry.getData().
                                getResourceContentMap().getCourseContent();
                        ProviderCriteria providerCriteria = new ProviderCriteria("courseContentId", resourceId).
                                addEq("userName", AuthProvider.INSTANCE.getUserName());
                        CourseContent model = new Select().from(CourseContent.class).where(providerCriteria.getWhereClause(),
                                providerCriteria.getWhereParams()).
                                executeSingle();
                        // If no cached row matches, the new progress is not stored; only the
                        // progress field of an existing row is changed before saving it.
                        if (model != null) {
                            model.setStudyProgress(courseContent.getStudyProgress());
                            model.save();
                        }

                    }
                })
                .map(new Func1<BaseEntry<ResourceContentEntry>, Void>() {
                    @Override
                    public Void call(BaseEntry<ResourceContentEntry> resourceContentEntryBaseEntry) {
                        return null;
                    }
                });

    }
}
