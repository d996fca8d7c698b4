package com.nd.hy.android.commune.chat.module.utils;

import com.nd.hy.android.commune.chat.module.domain.EaseUser;

import net.sourceforge.pinyin4j.PinyinHelper;

public class EaseCommonUtils {

    /**
     * The upper-case first letter A-Z of the nick (or username), or of the pinyin of its first Chinese
     * character, else "#", which sorts last.
     */
    public static void setUserInitialLetter(EaseUser user) {
        String name = user.getNick();
        String letter = "#";
        if (name != null && name.length() > 0) {
            char c = Character.toUpperCase(name.charAt(0));
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
            if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
                c = Character.toUpperCase(pinyin[0].charAt(0));
            }
            if (c >= 'A' && c <= 'Z') {
                letter = String.valueOf(c);
            }
        }
        user.setInitialLetter(letter);
    }
}
