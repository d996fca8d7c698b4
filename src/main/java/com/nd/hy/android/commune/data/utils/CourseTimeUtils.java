package com.nd.hy.android.commune.data.utils;

/**
 * Course lengths come from the server as text such as "00:32:42" or "12次：00:32:42" (a count
 * prefix, then HH:MM:SS); plain seconds ("1962") are read too.
 */
public class CourseTimeUtils {

    /**
     * Length in whole minutes for display, rounded up; "0" for blank or unreadable text.
     */
    public static String fomatTime2Minute(String time) {
        int seconds = formatTime2Second(time);
        return String.valueOf((seconds + 59) / 60);
    }

    /**
     * Length in seconds; 0 for blank or unreadable text.
     */
    public static int formatTime2Second(String time) {
        if (StringUtil.isBlank(time)) {
            return 0;
        }
        String value = time.trim();
        // Keep only the trailing run of digits and colons, dropping any prefix such as "12次：".
        int start = value.length();
        while (start > 0) {
            char c = value.charAt(start - 1);
            if ((c >= '0' && c <= '9') || c == ':') {
                start--;
            } else {
                break;
            }
        }
        value = value.substring(start);
        if (value.length() == 0) {
            return 0;
        }
        int seconds = 0;
        for (String part : value.split(":")) {
            seconds = seconds * 60 + StringUtil.parseStringToInt(part, 0);
        }
        return seconds;
    }
}
