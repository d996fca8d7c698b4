package com.nd.hy.android.edu.study.commune;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host fix: the support library's TintResources is built with the Resources constructor that
 * takes the JVM's system class loader, which here holds framework classes outside Robolectric's
 * sandbox; on a device it holds the framework itself. Framework drawables are loaded through the
 * sandbox's loader instead (robolectric.properties registers it).
 */
@Implements(DrawableInflater.class)
public class ShadowDrawableInflater {

    @RealObject
    private DrawableInflater realInflater;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        Shadow.invokeConstructor(DrawableInflater.class, realInflater,
                ClassParameter.from(Resources.class, res),
                ClassParameter.from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}
