// Stand-in for the RxPermissions library: reports whether the permissions are granted.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

/**
 * request(...) emits one Boolean when subscribed: true when every permission is granted to the app
 * (Android's own permission check), otherwise false.
 */
public class RxPermissions {

    private static RxPermissions sSingleton;

    private final Context mContext;

    RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sSingleton == null || sSingleton.mContext != app) {
            sSingleton = new RxPermissions(app);
        }
        return sSingleton;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    return Observable.just(false);
                }
            }
            return Observable.just(true);
        });
    }
}
