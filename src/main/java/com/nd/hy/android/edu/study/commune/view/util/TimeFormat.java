package com.nd.hy.android.edu.study.commune.view.util;

import android.text.TextUtils;

/**
 * Formats the date strings the server sends ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd").
 */
public class TimeFormat {

    private static final int DATE_LENGTH = 10;

    /**
     * Article list time: the date part, "yyyy-MM-dd".
     */
    public static String formatForCommonArticle(String newstime) {
        return datePart(newstime);
    }

    /**
     * Project period end: the date part written as "yyyy.MM.dd".
     */
    public static String formatForProject(String date) {
        return datePart(date).replace("-", ".");
    }

    private static String datePart(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String value = time.trim();
        if (value.length() > DATE_LENGTH) {
            value = value.substring(0, DATE_LENGTH);
        }
        return value;
    }
}
