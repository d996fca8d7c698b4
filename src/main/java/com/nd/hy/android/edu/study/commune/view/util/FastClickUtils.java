package com.nd.hy.android.edu.study.commune.view.util;

/**
 * Guards click handlers against rapid repeated taps.
 */
public class FastClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static long sLastClickTime;

    /**
     * @return true if the previous accepted click was less than 500 ms ago; the click is then
     * dropped and does not reset the interval
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long interval = now - sLastClickTime;
        if (interval > 0 && interval < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
