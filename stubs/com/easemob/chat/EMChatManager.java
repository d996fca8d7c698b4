// Stands in for the EaseMob SDK chat manager: login session, conversations, sending and polling for new messages.
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the EaseMob SDK, which keeps a persistent connection to its servers and stores messages
 * in a local database, this stub reaches the chat server only through HTTP posts and polls for new
 * messages every two seconds. It holds messages in memory only, so a restart restores the saved
 * login but no messages until loadAllConversations fetches them again.
 */
public class EMChatManager {

    private static final String TAG = "EMChatManager";
    private static final long POLL_INTERVAL_MS = 2000;
    private static final EMChatManager instance = new EMChatManager();

    private SharedPreferences prefs;
    private volatile String currentUser;
    private volatile String token;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private long lastSeq;
    private volatile boolean conversationsLoaded;
    /** Held across each poll or send request, so a poll never sees a sent message before it has its id. */
    private final Object netLock = new Object();
    private Thread poller;
    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Called by EMChat.init: finds the server and restores a session kept from an earlier run. */
    void init(Context context) {
        EMHttp.init(context);
        prefs = context.getSharedPreferences("em_chat", Context.MODE_PRIVATE);
        currentUser = prefs.getString("user", null);
        token = prefs.getString("token", null);
    }

    boolean isLoggedIn() {
        return token != null;
    }

    String token() {
        return token;
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject reply = EMHttp.post("login", "username", username, "password", password);
                    synchronized (EMChatManager.this) {
                        clearSession();
                        currentUser = reply.optString("username", username);
                        token = reply.getString("token");
                        prefs.edit().putString("user", currentUser).putString("token", token).apply();
                    }
                    callback.onSuccess();
                } catch (EaseMobException e) {
                    callback.onError(e.getErrorCode(), e.getMessage());
                } catch (Exception e) {
                    callback.onError(EMError.GENERAL_ERROR, e.getMessage());
                }
            }
        });
    }

    public void logout(final EMCallBack callback) {
        final String oldToken;
        synchronized (this) {
            oldToken = token;
            clearSession();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (oldToken != null) {
                        EMHttp.post("logout", "token", oldToken);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (EaseMobException e) {
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        });
    }

    /** Drops the session and everything cached for it; the poller stops when it sees the token gone. */
    private synchronized void clearSession() {
        token = null;
        currentUser = null;
        if (prefs != null) {
            prefs.edit().remove("user").remove("token").apply();
        }
        conversations.clear();
        lastSeq = 0;
        conversationsLoaded = false;
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
        EMGroupManager.getInstance().clear();
    }

    /** The logged-in username, or "" without a session. */
    public String getCurrentUser() {
        String user = currentUser;
        return user == null ? "" : user;
    }

    public boolean updateCurrentUserNick(String nick) {
        try {
            EMHttp.post("nick", "token", token, "nick", nick);
            return true;
        } catch (EaseMobException e) {
            Log.e(TAG, "update nick: " + e.getMessage());
            return false;
        }
    }

    /**
     * Loads every conversation of the session from the server (once per session; blocks, so call it off the
     * main thread) and then starts polling for new messages, invitations and contact changes.
     */
    public void loadAllConversations() {
        // The SDK's loadAllConversations reads conversations from its local database. Here, the
        // first call of a session fetches them from the server and also starts the poller. Until
        // it is called, no new message reaches the event listeners.
        try {
            synchronized (netLock) {
                String sessionToken = token;
                if (sessionToken == null) {
                    return;
                }
                if (!conversationsLoaded) {
                    poll(sessionToken, false);
                    conversationsLoaded = sessionToken.equals(token);
                }
                synchronized (this) {
                    if (poller == null && sessionToken.equals(token)) {
                        startPolling(sessionToken);
                    }
                }
            }
        } catch (EaseMobException e) {
            Log.e(TAG, "load conversations: " + e.getMessage());
        } catch (RuntimeException e) {
            Log.e(TAG, "load conversations", e);
        }
    }

    private void startPolling(final String sessionToken) {
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (sessionToken.equals(token)) {
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                        synchronized (netLock) {
                            if (!sessionToken.equals(token)) {
                                return;
                            }
                            poll(sessionToken, true);
                        }
                    } catch (InterruptedException e) {
                        return;
                    } catch (EaseMobException e) {
                        if (e.getErrorCode() == EMError.CONNECTION_CONFLICT || e.getErrorCode() == EMError.USER_REMOVED) {
                            sessionLost(sessionToken, e.getErrorCode());
                            return;
                        }
                        Log.w(TAG, "poll: " + e.getMessage());
                    } catch (RuntimeException e) {
                        Log.e(TAG, "poll", e);
                    }
                }
            }
        }, "EMChat-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void sessionLost(String sessionToken, int error) {
        synchronized (this) {
            if (!sessionToken.equals(token)) {
                return;
            }
            poller = null;
            clearSession();
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    /**
     * One poll round (caller holds netLock, so sends and polls do not overlap); with notify the new messages
     * go to the event listeners. Invitations and contact changes always go to the contact listener.
     */
    private void poll(String sessionToken, boolean notify) throws EaseMobException {
        JSONObject reply = EMHttp.post("poll", "token", sessionToken, "since", lastSeq);
        JSONArray list = reply.optJSONArray("messages");
        List<EMMessage> received = new ArrayList<>();
        synchronized (this) {
            if (!sessionToken.equals(token)) {
                return;
            }
            for (int i = 0; list != null && i < list.length(); i++) {
                EMMessage message = EMMessage.fromJson(list.optJSONObject(i), currentUser);
                lastSeq = Math.max(lastSeq, message.seq);
                EMConversation conversation = conversation(message.conversationId(), message.getChatType() == EMMessage.ChatType.GroupChat);
                if (!conversation.contains(message.seq)) {
                    conversation.add(message);
                    if (message.direct() == EMMessage.Direct.RECEIVE) {
                        received.add(message);
                    }
                }
            }
        }
        EMContactManager.getInstance().dispatch(reply.optJSONArray("events"));
        if (notify) {
            for (EMMessage message : received) {
                for (EMEventListener listener : eventListeners) {
                    listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
                }
            }
        }
    }

    private synchronized EMConversation conversation(String id, boolean group) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, group, prefs.getLong(readKey(id), 0));
            conversations.put(id, conversation);
        } else if (group) {
            conversation.markGroup();
        }
        return conversation;
    }

    private String readKey(String conversationId) {
        return "read_" + currentUser + "_" + conversationId;
    }

    synchronized void saveReadMark(String conversationId, long seq) {
        if (currentUser != null) {
            prefs.edit().putLong(readKey(conversationId), seq).apply();
        }
    }

    /** The conversation with a person or a group (by id); an empty one if nothing was exchanged yet. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = conversation(username, EMGroupManager.getInstance().getGroup(username) != null);
        }
        return conversation;
    }

    /** The conversations that hold messages, most recent first. */
    public synchronized List<EMConversation> getAllConversations() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation c : conversations.values()) {
            if (c.getLastMessage() != null) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        return list;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation c : conversations.values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    /** Adds the message to its conversation at once and sends it in the background; callback may be null. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String sessionToken = token;
        conversation(message.conversationId(), message.getChatType() == EMMessage.ChatType.GroupChat).add(message);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (netLock) {
                        JSONObject reply = EMHttp.post("send", "token", sessionToken, "to", message.getTo(),
                                "chatType", message.getChatType() == EMMessage.ChatType.GroupChat ? "groupchat" : "chat",
                                "text", message.getBody().getMessage());
                        message.accepted(reply.getLong("id"), reply.getLong("time"));
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    message.status = EMMessage.Status.FAIL;
                    if (callback != null) {
                        callback.onError(e instanceof EaseMobException ? ((EaseMobException) e).getErrorCode() : EMError.GENERAL_ERROR, e.getMessage());
                    }
                }
            }
        });
    }

    /** Agrees to a friend request; blocks. */
    public void acceptInvitation(String username) throws EaseMobException {
        EMHttp.post("accept", "token", token, "from", username);
    }

    public void registerEventListener(EMEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }
}
