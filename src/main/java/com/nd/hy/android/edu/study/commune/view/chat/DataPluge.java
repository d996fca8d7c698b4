/*
 * Handles DataInterface's login-needed signal by ending the session and returning to MainActivity.
 * The steps run in order: auth logout, chat logout, then a MainActivity start from the application
 * context with NEW_TASK and the login_out_of_date extra. Any exception along the way is logged and
 * dropped, so the later steps are skipped.
 */
package com.nd.hy.android.edu.study.commune.view.chat;

import android.content.Intent;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.Interface.DataInterface;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class DataPluge implements DataInterface {
    @Override
    public void onLoginNeed() {
        try {
            AuthProvider.INSTANCE.logout();
            ChatHelper.getInstance().logout(true, null);
            Intent intent = new Intent(AppContextUtil.getContext(), MainActivity.class);
            // NEW_TASK is needed because the start is made from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("login_out_of_date", true);
            AppContextUtil.getContext().startActivity(intent);
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
