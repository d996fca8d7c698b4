package com.nd.hy.android.commune.chat.module;

import android.content.Context;

/**
 * Hooks for account-loss events and for opening profile, add-friend and group-member screens from
 * a Context.
 */
public interface ChatInterface {

	/**
	 * 在其他环境用当前账号 登陆了
	 */
	void onConnectionConflict();

	/**
	 * 当前账号被移除
	 */
	void onCurrentAccountRemoved();

	/**
	 * 打开 聊天人的详细信息
	 */
	void onOpenChatPersonalInfo(Context context, String userId, boolean fromOrigin);

	/**
	 * 打开 添加好友
	 */
	void onOpenAddFriend(Context context);

	/**
	 * 打开 群成员列表
	 */
	void onOpenGroupPersonList(Context context, String currentGroupId);
}
