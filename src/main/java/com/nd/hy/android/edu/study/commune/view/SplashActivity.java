/*
 * Shows the splash screen, prepares the chat session, then always opens MainActivity and closes
 * itself. doBegin first requests the buddy list, then runs doAction inside a deferred Observable,
 * so the loading starts only on subscription. If a chat user is logged in, doAction fills the
 * shared user and class caches from the local database, registers listeners, and loads groups and
 * conversations. It then sleeps for whatever is left of one second. Otherwise it logs out and
 * sleeps the full second. The success and error callbacks do the same thing, so a failure during
 * loading still reaches MainActivity, carrying the chat extras from the launching intent.
 */
package com.nd.hy.android.edu.study.commune.view;

import android.content.Intent;
import android.os.Bundle;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.MyBuddyInfoEntryMap;
import com.nd.hy.android.commune.data.model.SimpleUser;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.dao.UserDao;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        doBegin();
    }

    /**
     * Minimum splash duration in milliseconds, counted from the start of doAction's work.
     */
    final static long sleeptime = 1000;
    EMMessage emMessage;

    protected void doBegin(){
        bind(getDataLayer().getUserService().getMyBuddyList(0,0)).subscribe(new Action1<MyBuddyInfoEntryMap>() {
            @Override
            public void call(MyBuddyInfoEntryMap myBuddyInfoEntryMap) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

        // defer makes doAction run only when this Observable is subscribed, not when it is built.
        // Its null result is wrapped so that the success callback still fires once.
        bind(Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                Object result = doAction();
                return Observable.just(result);
            }
        })).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                Bundle bundle = getIntent().getExtras();
                // Getting extras returns null when the launching intent carried none, so the check
                // keeps that case from crashing.
                if (bundle != null){
                    // getInt returns 0 when the key is absent, so intents without chat information
                    // skip the forwarding below.
                    int chatType = bundle.getInt("chatType");
                    if (chatType > 0) {
                        //群聊或一对一聊天
                        intent.putExtra("chatType", chatType);
                        intent.putExtra("userId", bundle.getString("userId"));
                    }
                }
                startActivity(intent);
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Same routing as the success path, so a failed load never leaves the user stuck
                // on the splash screen.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                Bundle bundle = getIntent().getExtras();
                if (bundle != null){
                    int chatType = bundle.getInt("chatType");
                    if (chatType > 0) {
                        //群聊或一对一聊天
                        intent.putExtra("chatType", chatType);
                        intent.putExtra("userId", bundle.getString("userId"));
                    }
                }
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Runs the blocking startup work and always returns null, because only completion matters to
     * the subscriber. Both branches sleep, so the splash stays for about one second either way.
     */
    protected Object doAction(){
        if (ChatHelper.getInstance().isLoggedIn()) {
            long start = System.currentTimeMillis();
            initSimpleUserDb();
            ChatHelper.getInstance().registerGroupAndContactListener();
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            // Time spent loading. For example, if loading took 300 ms, the sleep below is 1000 -
            // 300 = 700 ms. If loading took 1200 ms, the difference is negative and there is no
            // sleep.
            long costTime = System.currentTimeMillis() - start;
            //wait
            if (sleeptime - costTime > 0) {
                try {
                    Thread.sleep(sleeptime - costTime);
                } catch (Exception e) {
                    Ln.e(e);
                }
            }

        } else {
            // With no chat login, the app's own session is also cleared before moving on.
            AuthProvider.INSTANCE.logout();
            try {
                Thread.sleep(sleeptime);
            } catch (InterruptedException e) {
            }
        }
        return null;
    }

    /**
     * Fills the in-memory lookup caches from the local database before the chat listeners start
     * using them. Any exception is logged and swallowed, so a database problem only leaves the
     * caches partly filled.
     */
    private void initSimpleUserDb(){
        try{
            List<SimpleUser> al = UserDao.getSimpeUser();
            if(al != null && al.size()>0){
                for (SimpleUser simpleUser : al) {
                    if(!StringUtil.isBlank(simpleUser.getUsername())){
                        // Keys are lower-cased usernames, so lookups must lower-case too. Blank
                        // names are skipped, and a duplicate name overwrites the earlier entry.
                        UserHelp.getmAllUsers().put(simpleUser.getUsername().toLowerCase(), simpleUser);
                    }
                }
            }
            List<ClusterForMobile> cflms = UserDao.getClusterForMobiles();
            if(cflms != null && cflms.size()>0){
                for (ClusterForMobile clusterForMobile : cflms) {
                    // Classes are keyed by their chat group id; entries without one cannot be
                    // matched to a chat and are skipped.
                    if(!StringUtil.isBlank(clusterForMobile.getChatGroupId())){
                        UserHelp.getmAllClass().put(clusterForMobile.getChatGroupId(), clusterForMobile);
                    }
                }
            }
        }catch (Exception e){
            Ln.e(e);
        }
    }
}
