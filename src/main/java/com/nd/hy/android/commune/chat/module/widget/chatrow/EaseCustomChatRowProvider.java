/*
 * Supplies custom chat row kinds: how many exist, which kind a message uses, and the row built for
 * it.
 */
package com.nd.hy.android.commune.chat.module.widget.chatrow;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

/**
 * 定制聊天行
 */
public interface EaseCustomChatRowProvider {
	int getCustomChatRowTypeCount();
	
	int getCustomChatRowType(EMMessage message);
	
	EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
