package com.nd.hy.android.edu.study.commune;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix: RxJava asks the JVM's system class loader for android.os.Build, which outside
 * Robolectric's sandbox can't initialize; on a device that loader holds the real one. This answers
 * with the sandbox's Build instead (robolectric.properties registers it).
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
