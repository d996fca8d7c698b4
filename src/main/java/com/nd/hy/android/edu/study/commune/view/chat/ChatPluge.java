/*
 * Answers ChatInterface events from the chat module with navigation inside the app. Two callbacks
 * end the session. Each logs out through AuthProvider and restarts MainActivity from the
 * application context, adding a boolean extra that names the reason. Any exception is logged and
 * dropped. Three callbacks open a ContainerActivity page chosen by MenuFragmentTag. Two of them
 * pass a Bundle of arguments and do nothing when the id is blank.
 */
package com.nd.hy.android.edu.study.commune.view.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.chat.module.ChatInterface;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ChatPluge implements ChatInterface {

    @Override
    public void onConnectionConflict() {
        try {
            // Logout happens before MainActivity starts, so the new screen starts without the old
            // session.
            AuthProvider.INSTANCE.logout();
            Intent intent = new Intent(AppContextUtil.getContext(), MainActivity.class);
            // NEW_TASK is required because the start comes from the application context rather
            // than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This extra marks a connection conflict; the account-removed path sets
            // account_removed instead.
            intent.putExtra("conflict", true);
            AppContextUtil.getContext().startActivity(intent);
        } catch (Exception e) {
            Ln.e(e);
        }

    }

    @Override
    public void onCurrentAccountRemoved() {
        try {
            AuthProvider.INSTANCE.logout();
            Intent intent = new Intent(AppContextUtil.getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("account_removed", true);
            AppContextUtil.getContext().startActivity(intent);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public void onOpenChatPersonalInfo(Context context, String username, boolean isFrom) {
        // A blank username opens nothing.
        if (!StringUtil.isBlank(username)) {
            Bundle args = new Bundle();
            args.putBoolean("is_from_chat", isFrom);
            // A String is Serializable, so putSerializable accepts it here.
            args.putSerializable("user_name", username);
            ContainerActivity.start(context, MenuFragmentTag.ChatPersonalInfoFragment, args);
        }

    }

    @Override
    public void onOpenGroupPersonList(Context context, String groupId) {
        // A blank group id opens nothing.
        if(!StringUtil.isBlank(groupId)) {
            Bundle args = new Bundle();
            args.putSerializable("group_id", groupId);
            ContainerActivity.start(context, MenuFragmentTag.GroupPersonListFragment, args);
        }
    }

    @Override
    public void onOpenAddFriend(Context context) {
        // The search page is opened with no arguments.
        ContainerActivity.start(context, MenuFragmentTag.SearchUserFragment, null);
    }



}
