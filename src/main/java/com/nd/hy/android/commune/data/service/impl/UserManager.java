/*
 * Implements the user service by calling the remote API through getApi() and turning each
 * BaseEntry response into an RxJava observable. Most methods share one shape: a doOnNext step
 * calls throwExceptionIfError and stores what came back (SimpleUser and User rows, cached
 * questions, study-portfolio items, group members, and entries in the shared UserHelp user map
 * keyed by lower-cased username), then a map step pulls out the value that subscribers receive.
 * Storage therefore happens as each response passes through the chain, before the mapped value is
 * emitted. Login is different: it wraps a Retrofit callback in Observable.create, caches
 * credentials in AuthProvider from a response header, and turns failures into ErrorEntry errors.
 * getUserInfoNoObservable does the same work as getUserInfo, but blocks and returns the result
 * directly.
 */
package com.nd.hy.android.commune.data.service.impl;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.base.BaseModelDao;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.exception.EmptyDataException;
import com.nd.hy.android.commune.data.model.BuddyInfo;
import com.nd.hy.android.commune.data.model.BuddyInfoEntry;
import com.nd.hy.android.commune.data.model.GroupPersonList;
import com.nd.hy.android.commune.data.model.GroupUser;
import com.nd.hy.android.commune.data.model.IsMyFriendEntry;
import com.nd.hy.android.commune.data.model.LoginResult;
import com.nd.hy.android.commune.data.model.MyBuddyInfoEntryMap;
import com.nd.hy.android.commune.data.model.QuestionEntry;
import com.nd.hy.android.commune.data.model.SimpleUser;
import com.nd.hy.android.commune.data.model.StudyPortfolioEntry;
import com.nd.hy.android.commune.data.model.StudyPortfolioItem;
import com.nd.hy.android.commune.data.model.UpdateAvatarEntry;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.commune.data.model.UserInfoEntryMap;
import com.nd.hy.android.commune.data.protocol.entry.ErrorEntry;
import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.commune.data.utils.EncDec;
import com.nd.hy.android.commune.data.utils.EncoderUtil;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.io.File;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fulfils DataLayer.UserService. Data calls pass Config.RAW_API as the first argument, while login
 * and logout pass Config.PASSPORT_API.
 */
public class UserManager extends BaseManager implements DataLayer.UserService {

    /**
     * Marks the login response header whose value is cached after login. Its length is cut from
     * the front before caching, so a header value "MASUSS=abc" caches "abc".
     */
    private static final String LOGIN_SOOKIE_PRE = "MASUSS=";

    /**
     * 获取用户信息
     *
     * @param userName    用户名，除自己外传，获取选择的用户信息
     * @param isNeedMore  是否需要获取所有信息，true需要，false不需要
     * @param circleId 分组编号
     */
    @Override
    public Observable<User> getUserInfo(String userName, Boolean isNeedMore, final Long circleId) {
        // The response is read twice: doOnNext converts and stores the user, then map pulls the
        // user from the same entry again and runs dtoToUser on it before emitting.
        return getApi().getUserInfo(Config.RAW_API, userName, isNeedMore, circleId)
                .doOnNext(new Action1<BaseEntry<UserInfoEntryMap>>() {
                    @Override
                    public void call(BaseEntry<UserInfoEntryMap> userInfoEntryMapBaseEntry) {
                        // Runs before any storage, so an error response ends the chain and no rows
                        // are written.
                        userInfoEntryMapBaseEntry.throwExceptionIfError();
                        UserInfoEntryMap userInfoEntryMap = userInfoEntryMapBaseEntry.getData();
                        // A null payload skips storage here; the map step below then turns it into
                        // EmptyDataException.
                        if (userInfoEntryMap != null) {
                            User user = userInfoEntryMap.getUser();
                            user.dtoToUser();
                            // circleId is set only when the caller passes one, so a null keeps
                            // whatever dtoToUser produced.
                            if (null != circleId) {
                                user.setCircleId(circleId);
                            }
                            //把用户信息写到一个简单表SimpleUser
                            SimpleUser simpleUser = new SimpleUser();
                            simpleUser.setUserId(user.getUserId());
                            simpleUser.setUsername(user.getUsername());
                            simpleUser.setScreenName(user.getScreenName());
                            simpleUser.setAccountPhotoUrl(user.getAccountPhotoUrl());
                            // Blank usernames are kept out of the shared map. Keys are
                            // lower-cased, so "Alice" and "alice" share one entry. The SimpleUser
                            // row is saved either way.
                            if (!StringUtil.isBlank(simpleUser.getUsername())) {
                                UserHelp.getmAllUsers().put(simpleUser.getUsername().toLowerCase(), simpleUser);
                            }
                            simpleUser.save();
                            user.save();
                        }
                    }
                })
                .map(new Func1<BaseEntry<UserInfoEntryMap>, User>() {
                    @Override
                    public User call(BaseEntry<UserInfoEntryMap> userInfoEntryMapBaseEntry) {
                        UserInfoEntryMap userInfoEntryMap = userInfoEntryMapBaseEntry.getData();
                        if (userInfoEntryMap == null) {
                            // A response with no payload ends the stream with EmptyDataException
                            // instead of emitting a null user.
                            throw new EmptyDataException();
                        }
                        User user = userInfoEntryMap.getUser();
                        user.dtoToUser();
                        return user;
                    }
                });
    }

    /**
     * Follows the same steps as getUserInfo, but runs on the calling thread. An error or a null
     * payload throws before anything is saved, and the stored user is the one returned.
     */
    @Override
    public User getUserInfoNoObservable(String userName, Boolean isNeedMore, final Long circleId) {
        BaseEntry<UserInfoEntryMap> result = getApi().getUserInfoNoObservable(Config.RAW_API, userName, isNeedMore, circleId);
        result.throwExceptionIfError();
        UserInfoEntryMap userInfoEntryMap = result.getData();
        if (userInfoEntryMap == null) {
            throw new EmptyDataException();
        }
        User user = userInfoEntryMap.getUser();
        user.dtoToUser();
        if (null != circleId) {
            user.setCircleId(circleId);
        }
        //把用户信息写到一个简单表SimpleUser
        SimpleUser simpleUser = new SimpleUser();
        simpleUser.setUserId(user.getUserId());
        simpleUser.setUsername(user.getUsername());
        simpleUser.setScreenName(user.getScreenName());
        simpleUser.setAccountPhotoUrl(user.getAccountPhotoUrl());
        // Same rule as the observable version: the map entry needs a non-blank name, while the
        // SimpleUser row and the User row are always saved.
        if (!StringUtil.isBlank(simpleUser.getUsername())) {
            UserHelp.getmAllUsers().put(simpleUser.getUsername().toLowerCase(), simpleUser);
        }
        simpleUser.save();
        user.save();
        return user;
    }

    /**
     * 提交问题
     *
     * @param question 问题
     */
    @Override
    public Observable<Boolean> questionSubmit(String question) {
        // Sends the current username from AuthProvider together with the question text and a fixed
        // URL string.
        return getApi().questionSubmit(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), question, "http://app.example/login.do")
                .doOnNext(new Action1<BaseEntry>() {
                    @Override
                    public void call(BaseEntry baseEntry) {
                        baseEntry.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry, Boolean>() {
                    @Override
                    public Boolean call(BaseEntry baseEntry) {
                        // Emits the negation of isError for the same entry that already passed
                        // throwExceptionIfError above.
                        return !baseEntry.isError();
                    }
                });
    }

    /**
     * 问题列表
     *
     * @param start 从什么位置开始
     * @param limit 获取多少条
     */
    @Override
    public Observable<QuestionEntry.QuestionMap> questionList(final int start, final int limit) {
        // start and limit go to the API for paging. The map step both caches the page through
        // dbCache and returns it. The payload is cast to QuestionEntry to reach the question map.
        return getApi().questionList(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), start, limit)
                .doOnNext(new Action1<BaseEntry>() {
                    @Override
                    public void call(BaseEntry questionEntryBaseEntry) {
                        questionEntryBaseEntry.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry, QuestionEntry.QuestionMap>() {
                    @Override
                    public QuestionEntry.QuestionMap call(BaseEntry questionEntryBaseEntry) {
                        QuestionEntry.QuestionMap questionMap = ((QuestionEntry) questionEntryBaseEntry.getData()).getQuestionMap();
                        dbCache(start, limit, questionMap);
                        return questionMap;
                    }
                })
                ;
    }

    /**
     * 缓存
     *
     * @param start       从什么位置开始
     * @param limit       获取多少条
     * @param questionMap question
     */
    private void dbCache(int start, int limit, QuestionEntry.QuestionMap questionMap) {
        // Each question is stamped with the current username so that it matches the userName
        // filter the DAO below uses, keeping one user's cache apart from another's.
        List<QuestionEntry.MentoringQuestion> questions = questionMap.getQuestionList().getMentoringQuestions();

        // A missing question list raises EmptyDataException, which ends the questionList stream
        // with an error and writes nothing.
        if (questions == null) {
            throw new EmptyDataException();
        }
        for (QuestionEntry.MentoringQuestion item : questions) {
            item.setUserName(AuthProvider.INSTANCE.getUserName());
        }
        if (questions != null) {
            ProviderCriteria pc = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName());
            BaseModelDao<QuestionEntry.MentoringQuestion> dao = new BaseModelDao<>(QuestionEntry.MentoringQuestion.class, pc.getWhereClause(), pc.getWhereParams());
            // The first page (start 0) calls updateList with the list alone. Later pages call the
            // overload that also takes limit and start, so the DAO is told which window the page
            // covers; for example start 20 with limit 10 is the third page of ten.
            if (start == 0) {
                dao.updateList(questions);
            } else {
                dao.updateList(questions, limit, start);
            }
        }
    }

    /**
     * 更新头像
     */
    @Override
    public Observable<String> updateAvatar(String filePath) {
        // The path is wrapped as-is in a multipart/form-data TypedFile for the upload.
        TypedFile file = new TypedFile("multipart/form-data", new File(filePath));
        return getApi().changeUserAvatar(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), file)
                .doOnNext(new Action1<BaseEntry<UpdateAvatarEntry>>() {
                    @Override
                    public void call(BaseEntry<UpdateAvatarEntry> updateAvatarEntryBaseEntry) {
                        updateAvatarEntryBaseEntry.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<UpdateAvatarEntry>, String>() {
                    @Override
                    public String call(BaseEntry<UpdateAvatarEntry> updateAvatarEntryBaseEntry) {
                        // Emits the new photo path, read from the UpdateAvatar object nested in
                        // the response.
                        return updateAvatarEntryBaseEntry.getData().getUpdateAvatar().getPhotoPath();
                    }
                });

    }

    /**
     * 通过班级号获取所有学习档案
     *
     * @param circleID 分组编号
     */
    @Override
    public Observable<Void> getStudyPortfolio(final long circleID) {
        // The fetched items reach callers only through the rows written below; the emitted value
        // carries no data.
        return getApi().getStudyPortfolio(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), circleID)
                .doOnNext(new Action1<BaseEntry<StudyPortfolioEntry>>() {
                    @Override
                    public void call(BaseEntry<StudyPortfolioEntry> voidBaseEntry) {
                        // An error or a null payload ends the stream before anything is stored.
                        voidBaseEntry.throwExceptionIfError();
                        if (voidBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                        List<StudyPortfolioItem> studyPortfolioItems = voidBaseEntry.getData().getStudyPortfolioEntryMap().getStudyPortfolioList().getStudyPortfolioItems();
                        // Each item is stamped with userName and circleId so that it matches the
                        // filter built next. That filter scopes updateList to this user's items
                        // for this circle.
                        for (StudyPortfolioItem item : studyPortfolioItems) {
                            item.setUserName(AuthProvider.INSTANCE.getUserName());
                            item.setCircleId(circleID);
                        }

                        ProviderCriteria providerCriteria = new ProviderCriteria("userName",
                                AuthProvider.INSTANCE.getUserName())
                                .addEq("circleId",
                                        circleID);
                        BaseModelDao<StudyPortfolioItem> dao = new BaseModelDao<>(StudyPortfolioItem.class, providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
                        dao.updateList(studyPortfolioItems);
                    }
                })
                .map(new Func1<BaseEntry<StudyPortfolioEntry>, Void>() {
                    @Override
                    public Void call(BaseEntry<StudyPortfolioEntry> voidBaseEntry) {
                        // Always returns null. The emission only signals that the items were
                        // stored.
                        return null;
                    }
                });
    }

    /**
     * 通过班级号获取班级成员列表
     *
     * @param circleID 分组编号
     */
    @Override
    public Observable<GroupPersonList> getStudentListBycircleId(final long circleID) {

        // Stores each member as a GroupUser row and as a SimpleUser row, then emits the group list
        // unchanged.
        return getApi().getStudentListBycircleId(Config.RAW_API, circleID).doOnNext(new
                                                                                            Action1<BaseEntry<GroupPersonList>>() {
                                                                                        @Override
                                                                                        public void call(BaseEntry<GroupPersonList> groupPersonListBaseEntry) {
                                                                                            groupPersonListBaseEntry.throwExceptionIfError();
                                                                                            if (groupPersonListBaseEntry.getData() == null) {
                                                                                                throw new EmptyDataException();
                                                                                            }
                                                                                            GroupPersonList groupPersonList = groupPersonListBaseEntry.getData();
                                                                                            List<GroupUser> users = groupPersonList.getUsers();
                                                                                            // A missing or empty member list skips the
                                                                                            // per-member loop.
                                                                                            if (users != null && users.size() > 0) {
                                                                                                for (GroupUser user : users) {
                                                                                                    // circleId is set on each member so that the rows
                                                                                                    // match the circleId filter the DAO uses below.
                                                                                                    user.setCircleId(circleID);
                                                                                                    //把同学信息写到一个简单表SimpleUser
                                                                                                    SimpleUser simpleUser = new SimpleUser();
                                                                                                    simpleUser.setUserId(user.getUserId());
                                                                                                    simpleUser.setUsername(user.getUsername());
                                                                                                    simpleUser.setScreenName(user.getScreenName());
                                                                                                    simpleUser.setAccountPhotoUrl(user.getAccountPhotoUrl());
                                                                                                    simpleUser.save();
                                                                                                    // The static mAllUsers field is used directly here.
                                                                                                    // The row is saved before the blank check, so
                                                                                                    // members with blank names are stored but not put in
                                                                                                    // the map.
                                                                                                    if (!StringUtil.isBlank(user.getUsername())) {
                                                                                                        UserHelp.mAllUsers.put(user.getUsername().toLowerCase(), simpleUser);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // The DAO filter covers this circle only, so
                                                                                            // updateList touches only this circle's cached
                                                                                            // members.
                                                                                            ProviderCriteria providerCriteria = new ProviderCriteria("circleId",
                                                                                                    circleID);
                                                                                            String whereClause = providerCriteria.getWhereClause();
                                                                                            String[] whereParams = providerCriteria.getWhereParams();
                                                                                            BaseModelDao<GroupUser> dao = new BaseModelDao<>(GroupUser.class, whereClause, whereParams);
                                                                                            dao.updateList(users);
                                                                                        }
                                                                                    })
                .map(new Func1<BaseEntry<GroupPersonList>, GroupPersonList>() {
                    @Override
                    public GroupPersonList call(BaseEntry<GroupPersonList> groupPersonListBaseEntry) {
                        return groupPersonListBaseEntry.getData();
                    }
                });
    }

    /**
     * 获取用户好友列表
     */
    @Override
    public Observable<MyBuddyInfoEntryMap> getMyBuddyList(final int start, final int limit) {
        // start and limit go to the API for paging. Only each buddy's SimpleUser row and map entry
        // are stored; the page itself is emitted as received.
        return getApi().getMyBuddyList(Config.RAW_API, start, limit)
                .doOnNext(new Action1<BaseEntry<MyBuddyInfoEntryMap>>() {
                    @Override
                    public void call(BaseEntry<MyBuddyInfoEntryMap> myBuddyInfoEntryMapBaseEntry) {
                        // A null entry is checked before throwExceptionIfError so that it surfaces
                        // as EmptyDataException.
                        if (myBuddyInfoEntryMapBaseEntry == null) {
                            throw new EmptyDataException();
                        }
                        myBuddyInfoEntryMapBaseEntry.throwExceptionIfError();
                        MyBuddyInfoEntryMap myBuddyInfoEntryMap = myBuddyInfoEntryMapBaseEntry.getData();
                        BuddyInfoEntry buddyInfoEntry = myBuddyInfoEntryMap.getBuddyInfo();
                        // A missing buddy object or buddy list skips storage, but the data is
                        // still emitted by the map step.
                        if (buddyInfoEntry != null && buddyInfoEntry.getBuddyInfo() != null) {
                            BuddyInfo buddyInfo = buddyInfoEntry.getBuddyInfo();
                            List<SimpleUser> simpleUserList = buddyInfo.getBuddyList();
                            if (simpleUserList != null && simpleUserList.size() > 0) {
                                for (SimpleUser simpleUser : simpleUserList) {
                                    // A buddy may arrive with only buddyName and buddyPhotoUrl
                                    // set. These fill a blank username and photo so the entry can
                                    // be keyed in the user map.
                                    if (StringUtil.isBlank(simpleUser.getUsername())) {
                                        simpleUser.setUsername(simpleUser.getBuddyName());
                                    }
                                    if (StringUtil.isBlank(simpleUser.getAccountPhotoUrl())) {
                                        simpleUser.setAccountPhotoUrl(simpleUser.getBuddyPhotoUrl());
                                    }
                                    // Only buddies whose name is non-blank after the fallback are
                                    // mapped and saved. The others are left out of storage but
                                    // stay in the emitted data.
                                    if (simpleUser != null && !StringUtil.isBlank(simpleUser.getUsername())) {
                                        UserHelp.getmAllUsers().put(simpleUser.getUsername().toLowerCase(), simpleUser);
                                        simpleUser.save();
                                    }
                                }
                            }
                        }
                    }
                })
                .map(new Func1<BaseEntry<MyBuddyInfoEntryMap>, MyBuddyInfoEntryMap>() {
                    @Override
                    public MyBuddyInfoEntryMap call(BaseEntry<MyBuddyInfoEntryMap> myBuddyInfoEntryMapBaseEntry) {
                        return myBuddyInfoEntryMapBaseEntry.getData();
                    }
                })
                ;
    }

    /**
     * 查询对方是不是自己的朋友
     */
    @Override
    public Observable<Boolean> justIsMyFriend(String searchKey) {
        return getApi().justIsMyFriend(Config.RAW_API, searchKey)
                .doOnNext(new Action1<BaseEntry<IsMyFriendEntry>>() {
                    @Override
                    public void call(BaseEntry<IsMyFriendEntry> isMyFriendEntryBaseEntry) {
                        // The error check comes first, so a failing response ends the stream
                        // before the payload is read.
                        isMyFriendEntryBaseEntry.throwExceptionIfError();
                        if (isMyFriendEntryBaseEntry == null) {
                            throw new EmptyDataException();
                        }
                    }
                })
                .map(new Func1<BaseEntry<IsMyFriendEntry>, Boolean>() {
                    @Override
                    public Boolean call(BaseEntry<IsMyFriendEntry> isMyFriendEntryBaseEntry) {
                        IsMyFriendEntry isMyFriendEntry = isMyFriendEntryBaseEntry.getData();
                        // A missing payload or a missing isMyFriend object counts as not a friend,
                        // so the stream emits false rather than failing.
                        return isMyFriendEntry != null && isMyFriendEntry.getIsMyFriend() != null ? isMyFriendEntry.getIsMyFriend().isFriend : Boolean.valueOf(false);
                    }
                })
                ;
    }

    /**
     * 向环信服务器搜索
     */
    @Override
    public Observable<User> searchUserFromHuanxin(String searchKey) {
        // Stores less than getUserInfo: only the SimpleUser row and the map entry are written, not
        // the full User row.
        return getApi().searchUserFromHuanxin(Config.RAW_API, searchKey)
                .doOnNext(new Action1<BaseEntry<UserInfoEntryMap>>() {
                    @Override
                    public void call(BaseEntry<UserInfoEntryMap> userInfoEntryMapBaseEntry) {
                        // An error response ends the stream before any storage.
                        userInfoEntryMapBaseEntry.throwExceptionIfError();
                        UserInfoEntryMap userInfoEntryMap = userInfoEntryMapBaseEntry.getData();
                        if (userInfoEntryMap != null) {
                            User user = userInfoEntryMap.getUser();
                            user.dtoToUser();
                            //把用户信息写到一个简单表SimpleUser
                            SimpleUser simpleUser = new SimpleUser();
                            simpleUser.setUserId(user.getUserId());
                            simpleUser.setUsername(user.getUsername());
                            simpleUser.setScreenName(user.getScreenName());
                            simpleUser.setAccountPhotoUrl(user.getAccountPhotoUrl());
                            if (!StringUtil.isBlank(simpleUser.getUsername())) {
                                UserHelp.getmAllUsers().put(simpleUser.getUsername().toLowerCase(), simpleUser);
                            }
                            simpleUser.save();
                        }
                    }
                })
                .map(new Func1<BaseEntry<UserInfoEntryMap>, User>() {
                    @Override
                    public User call(BaseEntry<UserInfoEntryMap> userInfoEntryMapBaseEntry) {
                        UserInfoEntryMap userInfoEntryMap = userInfoEntryMapBaseEntry.getData();
                        if (userInfoEntryMap == null) {
                            // A response with no user ends the stream with EmptyDataException.
                            throw new EmptyDataException();
                        }
                        User user = userInfoEntryMap.getUser();
                        user.dtoToUser();
                        return user;
                    }
                })
                ;
    }

    /**
     * 登录
     */
    @Override
    public Observable<LoginResult> userLogin(final String userName, final String pwd) {
        // The login call uses Retrofit's callback API, so Observable.create bridges it. The
        // request starts each time someone subscribes, and its success or failure goes to that
        // subscriber.
        Observable<LoginResult> loginResultObservable = Observable.create(new Observable.OnSubscribe<LoginResult>() {
            @Override
            public void call(final Subscriber<? super LoginResult> subscriber) {

                // The password is sent as its MD5 hash, and the client type is fixed to "android".
                getApi().userLogin(Config.PASSPORT_API, userName, MD5.toMd5(pwd), "android", new Callback<LoginResult>() {
                    @Override
                    public void success(LoginResult loginResult, Response response) {
                        List<Header> headers = response.getHeaders();
                        String sookie;
                        String password;
                        // Scans the headers in order and stops at the first value that starts with
                        // the prefix, skipping empty values. If none match, nothing is cached, but
                        // the login result is still emitted.
                        LOOP:
                        for (Header header : headers) {
                            sookie = header.getValue();
                            if (TextUtils.isEmpty(sookie)) {
                                continue;
                            }
                            if (sookie.startsWith(LOGIN_SOOKIE_PRE)) {
                                sookie = sookie.substring(LOGIN_SOOKIE_PRE.length());
                                // The stored password is the raw password's bytes, encrypted by
                                // EncDec with a key derived from the MD5 of the username. It stays
                                // an empty string if encryption throws.
                                password = "";
                                try {
                                    password = EncDec.encrypt(EncoderUtil.encodeByMD5(userName),
                                            pwd.getBytes());
                                } catch (Exception e) {

                                }
                                // Hands the header value after the prefix, the username and the
                                // encrypted password to AuthProvider. Later calls read the
                                // username back from there through getUserName.
                                AuthProvider.INSTANCE.cacheLoginInfo(sookie, userName, password);
                                break LOOP;
                            }

                        }
                        // onNext and then onCompleted, so each subscription gets exactly one
                        // result on success.
                        subscriber.onNext(loginResult);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ErrorEntry errorEntry = new ErrorEntry();
                        // Failures become an ErrorEntry. NETWORK gets code 0 and a message asking
                        // the user to check the network. CONVERSION gets code 1 and a message
                        // picked by HTTP status. Any other kind takes Retrofit's own message.
                        switch (error.getKind()) {
                            case NETWORK:
                                errorEntry.setCode(0);
                                errorEntry.setMessage("请检查您的网络设置");
                                break;
                            case CONVERSION:
                                errorEntry.setCode(1);
                                // Each status branch calls onError and returns, so a conversion
                                // failure never reaches the outer default. For example, 404 yields
                                // a not-found message. Statuses other than 404, 400 and 500 are
                                // reported with code 1 and no message.
                                switch (error.getResponse().getStatus()) {
                                    case 404:
                                        errorEntry.setMessage("页面未找到");
                                        subscriber.onError(errorEntry);
                                        return;
                                    case 400:
                                        errorEntry.setMessage("参数异常");
                                        subscriber.onError(errorEntry);
                                        return;
                                    case 500:
                                        errorEntry.setMessage("服务器异常");
                                        subscriber.onError(errorEntry);
                                        return;
                                    default:
                                        subscriber.onError(errorEntry);
                                        return;
                                }
                            // The remaining kinds leave the code unset and carry the message from
                            // the RetrofitError.
                            default:
                                errorEntry.setMessage(error.getMessage());
                        }
                        // Reached only by the NETWORK case and the default case; the CONVERSION
                        // branches have already returned.
                        subscriber.onError(errorEntry);
                    }
                });
            }
        });


        return loginResultObservable;
    }

    /**
     * 修改密码
     */
    @Override
    public Observable<BaseEntry> changePwd(String userName, String oldPwd, String newPwd) {
        // Both passwords are sent as MD5 hashes, the same way login sends its password. The raw
        // BaseEntry is emitted once it passes the error check.
        return getApi().changePwd(Config.RAW_API, userName, MD5.toMd5(oldPwd), MD5.toMd5(newPwd))
                .doOnNext(new Action1<BaseEntry>() {
                    @Override
                    public void call(BaseEntry baseEntry) {
                        // throwExceptionIfError is only called when isError reports an error;
                        // otherwise the entry passes through untouched.
                        if (baseEntry.isError())
                            baseEntry.throwExceptionIfError();
                    }
                });
    }

    /**
     * 退出登录
     */
    @Override
    public Observable<LoginResult> userLogout() {
        // Logout only logs the outcome. It does not change what AuthProvider cached at login, and
        // the LoginResult is passed on unchanged.
        return getApi().userLogout(Config.PASSPORT_API)
                .doOnNext(new Action1<LoginResult>() {
                    @Override
                    public void call(LoginResult loginResult) {
                        // Success or failure affects only the log line. A failed logout still
                        // emits normally rather than as an error.
                        if (loginResult.isSuccess()) {
                            log("logout sucessful!");
                        } else {
                            log("logout failed!");
                        }
                    }
                });

    }

}
