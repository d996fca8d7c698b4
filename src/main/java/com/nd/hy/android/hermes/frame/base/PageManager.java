package com.nd.hy.android.hermes.frame.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the live activities, so that all of them but one can be finished at once.
 */
public enum PageManager {
    INSTANCE;

    private final List<Activity> mActivities = new ArrayList<>();

    public synchronized void addPage(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removePage(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every tracked activity that is not of the given class.
     */
    public synchronized void destroyExcept(Class<? extends Activity> keep) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
