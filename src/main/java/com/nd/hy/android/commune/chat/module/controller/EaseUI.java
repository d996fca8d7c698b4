package com.nd.hy.android.commune.chat.module.controller;

import com.nd.hy.android.commune.chat.module.domain.EaseUser;

/**
 * Holds the provider that the chat views ask for a user's nick and avatar.
 */
public class EaseUI {

    private static final EaseUI instance = new EaseUI();

    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return instance;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public interface EaseUserProfileProvider {
        /** Never null for a non-null username. */
        EaseUser getUser(String username);
    }
}
