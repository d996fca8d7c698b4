// Stands in for the EaseMob SDK group manager: the user's chat groups (classes) as the chat server lists them.
package com.easemob.chat;

import android.util.Log;

import com.easemob.EMValueCallBack;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    private final List<EMGroup> groups = new ArrayList<>();
    private boolean loaded;

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** Fills the group cache from the server once per session; blocks, so call it off the main thread. */
    public void loadAllGroups() {
        // The SDK's loadAllGroups reads groups from its local database. Here, the first call of a
        // session fetches them from the server, and a failure is only logged, leaving the cache
        // empty.
        synchronized (this) {
            if (loaded) {
                return;
            }
        }
        try {
            getGroupsFromServer();
        } catch (EaseMobException e) {
            Log.e("EMGroupManager", "load groups: " + e.getMessage());
        } catch (RuntimeException e) {
            Log.e("EMGroupManager", "load groups", e);
        }
    }

    /** The cached groups (a copy). */
    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups);
    }

    public synchronized EMGroup getGroup(String groupId) {
        for (EMGroup group : groups) {
            if (group.getGroupId().equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    /** Fetches the groups, refreshes the cache and returns them; blocks. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        String token = EMChatManager.getInstance().token();
        JSONArray array = EMHttp.post("groups", "token", token).optJSONArray("groups");
        List<EMGroup> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject g = array.optJSONObject(i);
            list.add(new EMGroup(g.optString("groupId"), g.optString("groupName")));
        }
        synchronized (this) {
            if (token != null && token.equals(EMChatManager.getInstance().token())) {
                groups.clear();
                groups.addAll(list);
                loaded = true;
            }
        }
        return new ArrayList<>(list);
    }

    public void asyncGetGroupsFromServer(final EMValueCallBack<List<EMGroup>> callback) {
        EMChatManager.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(getGroupsFromServer());
                } catch (EaseMobException e) {
                    callback.onError(e.getErrorCode(), e.getMessage());
                }
            }
        });
    }

    synchronized void clear() {
        groups.clear();
        loaded = false;
    }
}
