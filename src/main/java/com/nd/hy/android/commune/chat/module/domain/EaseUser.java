package com.nd.hy.android.commune.chat.module.domain;

/**
 * A chat user: username plus the nick and avatar shown for it. getNick falls back to the username.
 */
public class EaseUser {

    private final String username;
    private String nick;
    private String avatar;
    private String initialLetter;
    /** True once a nick was set from a fetched profile. */
    private boolean getNick;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick != null ? nick : username;
    }

    public void setNick(String nick) {
        this.nick = nick;
        this.getNick = true;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public boolean isGetNick() {
        return getNick;
    }

    public void setGetNick(boolean getNick) {
        this.getNick = getNick;
    }
}
