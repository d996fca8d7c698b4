package com.nd.hy.android.commune.chat.module.utils;

import com.nd.hy.android.commune.chat.module.domain.EaseUser;

public class EaseCommonUtils {

    /** The upper-case first letter A-Z of the nick (or username), else "#", which sorts last. */
    public static void setUserInitialLetter(EaseUser user) {
        String name = user.getNick();
        String letter = "#";
        if (name != null && name.length() > 0) {
            char c = Character.toUpperCase(name.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                letter = String.valueOf(c);
            }
        }
        user.setInitialLetter(letter);
    }
}
