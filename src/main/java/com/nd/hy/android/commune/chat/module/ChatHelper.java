/*
 * Connects the chat SDK to the app as a singleton. init registers connection and message listeners
 * and installs the profile provider. After that, the session state lives here until reset or an
 * account switch clears it: the username, the contact map, the profile cache and the open
 * conversation. The contact map loads lazily from the per-user contact table and is refreshed from
 * the server on a background thread. SDK contact events update that table, the map and the invite
 * table, then post bus events for the views. New messages post a list refresh and, unless their
 * conversation is open, raise one replaceable notice.
 */
package com.nd.hy.android.commune.chat.module;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.chat.module.controller.EaseUI;
import com.nd.hy.android.commune.chat.module.db.DbOpenHelper;
import com.nd.hy.android.commune.chat.module.db.InviteMessgeDao;
import com.nd.hy.android.commune.chat.module.db.UserDao;
import com.nd.hy.android.commune.chat.module.domain.EaseUser;
import com.nd.hy.android.commune.chat.module.domain.InviteMessage;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.ChatReadContCache;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.model.SimpleUser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ties the chat SDK to the app: session, contact list, friend requests, new-message notices and the
 * user profiles shown in the chat views.
 */
public class ChatHelper {

    /**
     * One id serves as both the notification id and the PendingIntent request code, so each new
     * message replaces the previous notice and reset can cancel it.
     */
    private static final int NOTIFY_ID = 0x3e1;
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ChatHelper instance;

    private Context appContext;
    /**
     * Receives the account-removed and conflict disconnects; while it is null those events are
     * dropped.
     */
    private ChatInterface mChatInterface;
    private UserProfileManager userProManager;
    /**
     * Set by the app; while null, getCurrentUsernName falls back to the SDK's current user.
     */
    private String username;
    /**
     * Null means not loaded; getContactList builds it on first use.
     */
    private Map<String, EaseUser> contactList;
    /** Every user shown so far, so a fetched nick and avatar are kept. */
    private final Map<String, EaseUser> users = new ConcurrentHashMap<>();
    /**
     * Lets the contact listener be set once across repeated registerGroupAndContactListener calls.
     */
    private boolean contactListenerRegistered;
    /** The conversation ChatActivity shows; its messages raise no notice. */
    private volatile String chattingId;

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            // Only the two disconnect codes below reach the app interface; any other error is
            // ignored here.
            if (mChatInterface == null) {
                return;
            }
            if (error == EMError.USER_REMOVED) {
                mChatInterface.onCurrentAccountRemoved();
            } else if (error == EMError.CONNECTION_CONFLICT) {
                mChatInterface.onConnectionConflict();
            }
        }
    };

    private final EMEventListener messageListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
                EMMessage message = (EMMessage) event.getData();
                EventBus.postEvent("chat_list_refresh");
                // Group messages are keyed by the group they were sent to and single chats by the
                // sender, matching the id passed to setChattingId. For example, a message from bob
                // to group 123 is compared with 123.
                String conversationId = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
                // Calling equals on the conversation id works when chattingId is null: with no
                // conversation open, every message raises a notice.
                if (!conversationId.equals(chattingId)) {
                    notifyNewMessage(message, conversationId);
                }
            }
        }
    };

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /**
     * The chat server address comes from CHAT_API in assets config/api.json, which the SDK reads in init;
     * there is no other server setting to switch.
     */
    public void resetServer() {
    }

    /**
     * Must run before the other methods, because it sets appContext and userProManager, which the
     * DAOs, notices and getUserInfo use.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMChat.getInstance().init(appContext);
        userProManager = new UserProfileManager(appContext);
        // The provider sends chat-view lookups to getUserInfo, so the views share this class's
        // profile cache.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
        // A new start of the app in the same process (as under a test host) begins without the last run's session data.
        username = null;
        contactList = null;
        users.clear();
        chattingId = null;
        // The same listener objects each time, so the SDK keeps one of each.
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        EMChatManager.getInstance().registerEventListener(messageListener);
    }

    public void setChatInterface(ChatInterface chatInterface) {
        mChatInterface = chatInterface;
    }

    public ChatInterface getmChatInterface() {
        return mChatInterface;
    }

    public boolean isLoggedIn() {
        return EMChat.getInstance().isLoggedIn();
    }

    public synchronized void setCurrentUserName(String username) {
        // Another account (a login after a forced logout, without reset) starts with its own contacts and profiles.
        if (this.username != null && !this.username.equals(username)) {
            contactList = null;
            users.clear();
        }
        this.username = username;
    }

    public String getCurrentUsernName() {
        // After reset, or before the app sets a name, the SDK's logged-in user is used.
        return username != null ? username : EMChatManager.getInstance().getCurrentUser();
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    /** Set by ChatActivity while it shows a conversation, null when it leaves. */
    public void setChattingId(String conversationId) {
        chattingId = conversationId;
    }

    /**
     * Listens for friend requests and contact changes, then refreshes the contact list from the server
     * in the background.
     */
    public synchronized void registerGroupAndContactListener() {
        if (!contactListenerRegistered) {
            EMContactManager.getInstance().setContactListener(new MyContactListener());
            contactListenerRegistered = true;
        }
        // The server fetch runs on a new thread on each call, so the caller does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> names = EMContactManager.getInstance().getContactUserNames();
                    // The local table is replaced wholesale with the server's list.
                    new UserDao(appContext).saveContactList(names);
                    Map<String, EaseUser> map = getContactList();
                    // retainAll on the key set drops, from the shared map in place, the contacts
                    // the server no longer lists. For example, a map {a, b} with server list [b,
                    // c] becomes {b}, and the loop then adds c.
                    map.keySet().retainAll(names);
                    for (String name : names) {
                        map.put(name, getUserInfo(name));
                    }
                    EventBus.postEventSticky("refresh_contact");
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        }).start();
    }

    /** The contacts by username; never null. */
    public synchronized Map<String, EaseUser> getContactList() {
        // Built once per session; reset and an account switch null it so that the next call
        // reloads.
        if (contactList == null) {
            // A concurrent map, because both the background refresh and the SDK contact callbacks
            // write to it.
            contactList = new ConcurrentHashMap<>();
            // When not logged in, the map is left empty without opening the per-user database.
            if (isLoggedIn()) {
                try {
                    for (String name : new UserDao(appContext).getContactList()) {
                        contactList.put(name, getUserInfo(name));
                    }
                } catch (Exception e) {
                    // A database failure is logged and leaves a partial or empty map cached.
                    Ln.e(e);
                }
            }
        }
        return contactList;
    }

    /** The user as the chat views show it: the nick and avatar from the locally known profiles. */
    public EaseUser getUserInfo(String name) {
        // A profile is resolved once per name and served from the cache until reset or an account
        // switch clears it.
        EaseUser user = users.get(name);
        if (user == null) {
            user = new EaseUser(name);
            // The own user takes the saved profile only when a nick was saved; otherwise it falls
            // through to the directory lookup like any other name.
            if (name.equals(getCurrentUsernName()) && userProManager.getCurrentUserNick() != null) {
                user.setNick(userProManager.getCurrentUserNick());
                user.setAvatar(userProManager.getCurrentUserAvatar());
            } else {
                // The app's user directory is keyed in lower case, so Alice finds the entry stored
                // for alice.
                SimpleUser simpleUser = UserHelp.getmAllUsers().get(name.toLowerCase());
                if (simpleUser != null) {
                    // The screen name is preferred, with the buddy name as fallback; the photo
                    // follows the same order.
                    user.setNick(simpleUser.getScreenName() != null ? simpleUser.getScreenName() : simpleUser.getBuddyName());
                    user.setAvatar(simpleUser.getAccountPhotoUrl() != null ? simpleUser.getAccountPhotoUrl() : simpleUser.getBuddyPhotoUrl());
                }
            }
            // Cached even when no profile was found, so an unknown user stays a bare entry holding
            // only the name.
            users.put(name, user);
        }
        return user;
    }

    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // unbindDeviceToken: this chat server keeps no push token, so there is nothing to unbind.
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                // reset runs before the caller's onSuccess, so the caller already sees the cleared
                // state.
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    public synchronized void reset() {
        // Clears all session state and closes the per-user database, so the next DAO opens the
        // next user's file. It also removes any pending message notice.
        username = null;
        contactList = null;
        users.clear();
        chattingId = null;
        if (userProManager != null) {
            userProManager.reset();
        }
        DbOpenHelper.closeDB();
        // appContext is null if init never ran.
        if (appContext != null) {
            ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        }
    }

    /** A notice that opens the app's launcher screen with the conversation as chatType/userId extras. */
    private void notifyNewMessage(EMMessage message, String conversationId) {
        try {
            Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            // Without a launcher intent there is nothing to open, so no notice is shown.
            if (intent == null) {
                return;
            }
            // chatType is 2 for group chats and 1 otherwise; userId carries the conversation id
            // computed by the listener.
            intent.putExtra("chatType", message.getChatType() == EMMessage.ChatType.GroupChat ? 2 : 1);
            intent.putExtra("userId", conversationId);
            // FLAG_UPDATE_CURRENT with the fixed request code makes the single pending intent
            // carry the newest message's extras.
            PendingIntent pending = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            EaseUser sender = getUserInfo(message.getFrom());
            // When the cached profile has no nick (isGetNick false), the message's nick attribute
            // is used, and the sender id if that is absent too.
            String nick = sender.isGetNick() ? sender.getNick() : message.getStringAttribute("nick", message.getFrom());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()))
                    .setContentText(nick + ": " + message.getBody().getMessage())
                    .setAutoCancel(true)
                    .setContentIntent(pending);
            ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID, builder.build());
        } catch (Exception e) {
            // A failure while building the notice is only logged.
            Ln.e(e);
        }
    }

    /** Friend requests go to the invitation table; contact changes to the contact table and list. */
    private class MyContactListener implements EMContactListener {

        @Override
        public void onContactAdded(List<String> usernameList) {
            // Each added name goes into the table and the map, with its profile resolved through
            // the cache.
            UserDao userDao = new UserDao(appContext);
            for (String name : usernameList) {
                userDao.saveContact(name);
                getContactList().put(name, getUserInfo(name));
            }
            EventBus.postEventSticky("refresh_contact");
        }

        @Override
        public void onContactDeleted(List<String> usernameList) {
            // Removes each contact from the table and the map, and drops any friend-request rows
            // from that user.
            UserDao userDao = new UserDao(appContext);
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(appContext);
            for (String name : usernameList) {
                userDao.deleteContact(name);
                getContactList().remove(name);
                inviteMessgeDao.deleteMessage(name);
            }
            EventBus.postEventSticky("refresh_contact");
        }

        @Override
        public void onContactInvited(String username, String reason) {
            InviteMessgeDao dao = new InviteMessgeDao(appContext);
            // One row per requester: a repeated request replaces the earlier one.
            dao.deleteMessage(username);
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setReason(reason);
            msg.setTime(System.currentTimeMillis());
            msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
            dao.saveMessage(msg);
            // The unread counter rises by one per request, including a repeat from the same user
            // whose row was just replaced.
            dao.saveUnreadMessageCount(dao.getUnreadMessagesCount() + 1);
            // The cache receives the number of pending requests, keyed by the app's logged-in name
            // rather than the chat username.
            ChatReadContCache.saveData(AuthProvider.INSTANCE.getUserName(), dao.getUnagreeMessagesCount());
            EventBus.postEventSticky("refresh_contact");
            // Reads the counter back after the increment, so the listener gets the new value.
            EventBus.postEvent("chat_tap_remain", dao.getUnreadMessagesCount());
        }

        @Override
        public void onContactAgreed(String username) {
            // When the other user accepts, any earlier row from them is replaced by a BEAGREED row
            // without a reason. The unread counter is left as it is.
            InviteMessgeDao dao = new InviteMessgeDao(appContext);
            dao.deleteMessage(username);
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
            dao.saveMessage(msg);
            EventBus.postEventSticky("refresh_contact");
        }
    }
}
