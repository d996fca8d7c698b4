package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.hy.android.commons.util.Ln;

/**
 * Facts about the installed app.
 */
public class AndroidUtil {

    /**
     * The versionCode of this app, or 0 when it cannot be read.
     */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Ln.e(e);
            return 0;
        }
    }
}
