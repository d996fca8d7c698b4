package com.nd.hy.android.commune.data.utils;

/**
 * Null-safe string checks and number parsing.
 */
public class StringUtil {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Returns defaultValue when the text is blank or not an integer.
     */
    public static int parseStringToInt(String str, int defaultValue) {
        if (isBlank(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Returns defaultValue when the text is blank or not an integer.
     */
    public static long parseStringToLong(String str, long defaultValue) {
        if (isBlank(str)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
