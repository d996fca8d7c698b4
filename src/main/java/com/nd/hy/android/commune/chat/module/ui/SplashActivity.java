/*
 * Loads the SDK's groups and conversations on a background thread when a chat session is kept,
 * then always finishes itself on the UI thread.
 */
package com.nd.hy.android.commune.chat.module.ui;

import android.os.Bundle;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.nd.hy.android.commune.chat.module.ChatHelper;

/**
 * The chat module's start screen: with a kept chat session it loads the groups and conversations, then closes.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading runs on a separate thread so it does not block the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ChatHelper.getInstance().isLoggedIn()) {
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                }
                // finish must run on the UI thread, and it runs even when no user is logged in.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }).start();
    }
}
