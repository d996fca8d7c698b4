// Stands in for the EaseMob SDK entry point: start-up and the "is a session kept" check.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        EMChatManager.getInstance().init(context.getApplicationContext());
    }

    /** True while a chat session from login (this run or an earlier one) is kept. */
    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isLoggedIn();
    }
}
