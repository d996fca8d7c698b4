package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * Static logger. A message with arguments is formatted when it holds format specifiers; the
 * arguments are appended otherwise. A trailing Throwable argument is logged with its stack trace.
 */
public class Ln {

    private static final String TAG = "Ln";

    public static void v(Object message, Object... args) {
        Throwable tr = lastThrowable(args);
        Log.v(TAG, format(message, args), tr);
    }

    public static void d(Object message, Object... args) {
        Throwable tr = lastThrowable(args);
        Log.d(TAG, format(message, args), tr);
    }

    public static void e(Object message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable == null ? null : throwable.getMessage()), throwable);
    }

    private static Throwable lastThrowable(Object[] args) {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    private static String format(Object message, Object[] args) {
        String text = String.valueOf(message);
        if (args == null || args.length == 0) {
            return text;
        }
        if (text.indexOf('%') >= 0) {
            try {
                return String.format(text, args);
            } catch (RuntimeException ignored) {
                // not a usable format: fall back to appending the arguments
            }
        }
        StringBuilder sb = new StringBuilder(text);
        for (Object arg : args) {
            if (!(arg instanceof Throwable)) {
                sb.append(' ').append(arg);
            }
        }
        return sb.toString();
    }
}
