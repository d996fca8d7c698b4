package com.nd.hy.android.edu.study.commune.view.util;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Guards click handlers against rapid repeated taps.
 */
public class FastClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static long sLastClickTime;
    /** The app the last click belongs to: a click of an earlier app start in this class loader does not count. */
    private static Context sApp;

    /**
     * @return true if the previous accepted click was less than 500 ms ago; the click is then
     * dropped and does not reset the interval
     */
    public static synchronized boolean isFastDoubleClick() {
        if (sApp != AppContextUtil.getContext()) {
            sApp = AppContextUtil.getContext();
            sLastClickTime = 0;
        }
        long now = System.currentTimeMillis();
        long interval = now - sLastClickTime;
        if (interval > 0 && interval < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
