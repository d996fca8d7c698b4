/*
 * Static helpers shared by the activity, fragment and dialog bases. They hand out process-wide
 * loader ids, copy bundle values into @Restore fields by reflection, tie Rx subscriptions to an
 * owner's CompositeSubscription, and show short toasts.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Work shared by the activity, fragment and dialog bases.
 */
final class FrameViewHelper {

    /**
     * Starts at 1, so successive calls return 1, 2, 3 and so on across every caller in the
     * process.
     */
    private static final AtomicInteger sLoaderId = new AtomicInteger(1);

    private FrameViewHelper() {
    }

    static int genLoaderId() {
        return sLoaderId.getAndIncrement();
    }

    /**
     * Fills each @Restore field of the target's class chain whose key is in the bundle.
     */
    static void restore(Object target, Bundle bundle) {
        // With no extras or arguments, the fields keep their current values.
        if (bundle == null) {
            return;
        }
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            String className = cls.getName();
            // The walk goes from the concrete class up and stops at the first platform class. For
            // example, MyFragment goes to AbsRxHermesFragment and then reaches
            // android.support.v4.app.Fragment, so only app-declared fields are filled.
            if (className.startsWith("android.") || className.startsWith("java.")) {
                break;
            }
            for (Field field : cls.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                // A missing key leaves the field untouched, so a later restore call overrides only
                // the keys it carries.
                if (restore == null || !bundle.containsKey(restore.value())) {
                    continue;
                }
                Object value = bundle.get(restore.value());
                // A null cannot be stored in a primitive field, so that field keeps its default.
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (Exception e) {
                    // A failed set, such as a value of the wrong type, is logged; the field stays
                    // unchanged and the remaining fields are still processed.
                    Ln.e(e);
                }
            }
        }
    }

    /**
     * Runs the work on an IO thread, delivers on the main thread, and stops delivering once the
     * owner's subscriptions are unsubscribed.
     */
    static <T> Observable<T> bind(Observable<T> observable, final CompositeSubscription subscriptions) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new Observable.Operator<T, T>() {
                    @Override
                    public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
                        // Unsubscribing the owner's composite therefore unsubscribes this
                        // subscriber as well.
                        subscriptions.add(subscriber);
                        subscriber.add(Subscriptions.create(new Action0() {
                            @Override
                            public void call() {
                                // Once the subscriber ends or unsubscribes itself, it leaves the
                                // composite, so the composite does not grow with finished work.
                                subscriptions.remove(subscriber);
                            }
                        }));
                        return subscriber;
                    }
                });
    }

    static void showMessage(Context context, CharSequence message) {
        // A null context, such as from a detached fragment, or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
