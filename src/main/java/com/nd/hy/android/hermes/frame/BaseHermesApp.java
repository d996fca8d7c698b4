package com.nd.hy.android.hermes.frame;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * Application base: sets up the application context and the database, then lets the app
 * initialise itself through onInitialize() and afterCreate().
 */
public class BaseHermesApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextUtil.init(this);
        EventBus.reset();
        ActiveAndroid.initialize(this);
        onInitialize();
        afterCreate();
    }

    /**
     * Initialisation that the rest of the app depends on. Runs after the context and the
     * database are ready.
     */
    protected void onInitialize() {
    }

    /**
     * Runs once onInitialize() has finished.
     */
    protected void afterCreate() {
    }

    /**
     * Called when the application is about to exit.
     */
    protected void beforeExit() {
    }

    protected RequestManager getRequestManagerIfExists() {
        return null;
    }

    @Override
    public void onTerminate() {
        beforeExit();
        super.onTerminate();
    }
}
