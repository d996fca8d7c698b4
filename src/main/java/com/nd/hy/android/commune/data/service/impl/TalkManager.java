/*
 * Implements the small-talk service against ClientApi under the raw API config. Each call checks
 * the response for a server error inside doOnNext. The list calls also reject a missing data
 * object with EmptyDataException, stamp every item with the logged-in user name, and store the
 * page in the local database before emitting the total count. The write, praise and delete calls
 * emit a single null as their success signal, and replyTalk emits the new reply id.
 */
package com.nd.hy.android.commune.data.service.impl;

import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.base.BaseModelDao;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.exception.EmptyDataException;
import com.nd.hy.android.commune.data.model.ReplyTalkEntry;
import com.nd.hy.android.commune.data.model.TalkCommentEntry;
import com.nd.hy.android.commune.data.model.TalkListEntry;
import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class TalkManager extends BaseManager implements DataLayer.TalkService {

    @Override
    public Observable<Integer> getTalkList(final int start, final int limit) {

        return getApi().getTalkList(Config.RAW_API, start, limit).doOnNext(new Action1<BaseEntry<TalkListEntry>>() {
            @Override
            public void call(BaseEntry<TalkListEntry> talkListEntryBaseEntry) {
                talkListEntryBaseEntry.throwExceptionIfError();
                // Missing data becomes EmptyDataException, so the subscriber gets onError instead
                // of an empty page.
                if (talkListEntryBaseEntry.getData() == null)
                    throw new EmptyDataException();
                List<TalkListEntry.TalkItem> talkItems = talkListEntryBaseEntry.getData().getTalkListMap().getTalkList().getTalkItemList();
                for (TalkListEntry.TalkItem talkItem : talkItems) {
                    // The userId column holds the current login name, which keeps cached talk
                    // lists of different accounts apart.
                    talkItem.setUserId(AuthProvider.INSTANCE.getUserName());
                }

                BaseModelDao<TalkListEntry.TalkItem> dao = new BaseModelDao<>(TalkListEntry.TalkItem.class
                        , new ProviderCriteria().addEq("userId",AuthProvider.INSTANCE.getUserName()).getWhereClause()
                        , new ProviderCriteria().addEq("userId",AuthProvider.INSTANCE.getUserName()).getWhereParams());
                // Here start is a 0-based row offset, unlike the page number in ArticleManager.
                // Start 0 writes the first page with updateList(talkItems), while start 40 with
                // limit 20 passes limit 20 and offset 40 unchanged.
                if (start == 0) {
                    dao.updateList(talkItems);
                } else {
                    dao.updateList(talkItems, limit, start);
                }

            }
        }).map(new Func1<BaseEntry<TalkListEntry>, Integer>() {
                   @Override
                   public Integer call(BaseEntry<TalkListEntry> talkListEntryBaseEntry) {
                       // Emits only the total count; the talk items reach the app through the
                       // user-scoped cache.
                       return talkListEntryBaseEntry.getData().getTalkListMap().getTotalCount();
                   }
        });

    }

    @Override
    public Observable<Void> writeTalk(String content) {
       return getApi().writeTalk(Config.RAW_API, content).doOnNext(new Action1<BaseEntry<Void>>() {
           @Override
           public void call(BaseEntry<Void> voidBaseEntry) {
               voidBaseEntry.throwExceptionIfError();
           }
       }).map(new Func1<BaseEntry<Void>, Void>() {
           @Override
           public Void call(BaseEntry<Void> voidBaseEntry) {
               // Emits null as the single success item, since a Void response carries nothing to
               // pass on.
               return null;
           }
       });
    }

    @Override
    public Observable<Void> praiseTalk(long talkId) {
        return getApi().praiseTalk(Config.RAW_API, talkId).doOnNext(new Action1<BaseEntry<Void>>() {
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
    public Observable<Void> deleteTalk(long talkId) {
        // Only the server call is made; no cached talk rows are removed here.
        return getApi().deleteTalk(Config.RAW_API,talkId).doOnNext(new Action1<BaseEntry<Void>>() {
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
    public Observable<Long> replyTalk(String content, String userName, long fuid, long muid, String mtype) {
        // The API call takes userName before content, the reverse of this method's own parameter
        // order.
        return getApi().replyTalk(Config.RAW_API,userName,content,fuid,muid,mtype).doOnNext(new Action1<BaseEntry<ReplyTalkEntry>>() {
            @Override
            public void call(BaseEntry<ReplyTalkEntry> replyTalkEntryBaseEntry) {
                replyTalkEntryBaseEntry.throwExceptionIfError();
                // The reply id is read from the data, so a missing data object is turned into
                // EmptyDataException first.
                if (replyTalkEntryBaseEntry.getData() == null)
                    throw new EmptyDataException();
            }
        }).map(new Func1<BaseEntry<ReplyTalkEntry>, Long>() {
            @Override
            public Long call(BaseEntry<ReplyTalkEntry> replyTalkEntryBaseEntry) {
                return replyTalkEntryBaseEntry.getData().getReplyTalkMap().getReplyTalkId();
            }
        });
    }

    @Override
    public Observable<Integer> getTalkDetail(final long talkId,final int start, final int limit) {
        return getApi().getTalkDetail(Config.RAW_API,talkId,start,limit).doOnNext(new Action1<BaseEntry<TalkCommentEntry>>() {
            @Override
            public void call(BaseEntry<TalkCommentEntry> talkCommentEntryBaseEntry) {
                talkCommentEntryBaseEntry.throwExceptionIfError();
                if (talkCommentEntryBaseEntry.getData() == null)
                    throw new EmptyDataException();
                List<TalkCommentEntry.TalkComment> talkComments = talkCommentEntryBaseEntry.getData().getTalkCommentMap().getTalkCommentList().getTalkComments();
                for(TalkCommentEntry.TalkComment item : talkComments){
                    item.setUserId(AuthProvider.INSTANCE.getUserName());
                }
                // The DAO filter combines userId and talkId, so each talk's comments are stored
                // apart from other talks and accounts.
                BaseModelDao<TalkCommentEntry.TalkComment> dao = new BaseModelDao<>(TalkCommentEntry.TalkComment.class
                        , new ProviderCriteria().addEq("userId",AuthProvider.INSTANCE.getUserName()).addEq("talkId",talkId).getWhereClause()
                        , new ProviderCriteria().addEq("userId",AuthProvider.INSTANCE.getUserName()).addEq("talkId",talkId).getWhereParams());
                // Uses the same 0-based offset paging as getTalkList.
                if (start == 0) {
                    dao.updateList(talkComments);
                } else {
                    dao.updateList(talkComments, limit, start);
                }
            }
        }).map(new Func1<BaseEntry<TalkCommentEntry>, Integer>() {
            @Override
            public Integer call(BaseEntry<TalkCommentEntry> talkCommentEntryBaseEntry) {
                // Emits the total comment count of the talk rather than the comments themselves.
                return talkCommentEntryBaseEntry.getData().getTalkCommentMap().getTotalCount();
            }
        });
    }

    @Override
    public Observable<Void> deleteTalkComment(long fuid, long ctmId) {
        // The fixed "reply" argument is sent with every comment deletion; fuid and ctmId are
        // passed through unchanged.
        return getApi().deleteTalkComment(Config.RAW_API,fuid,ctmId,"reply").doOnNext(new Action1<BaseEntry<Void>>() {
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

}
