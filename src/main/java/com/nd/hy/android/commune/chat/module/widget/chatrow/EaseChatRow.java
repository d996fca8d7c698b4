package com.nd.hy.android.commune.chat.module.widget.chatrow;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A row view of the chat message list.
 */
public abstract class EaseChatRow extends LinearLayout {

    public EaseChatRow(Context context) {
        super(context);
    }
}
