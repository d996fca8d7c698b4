package com.nd.hy.android.hermes.frame.service;

import android.content.Context;

/**
 * Ties the application to the RequestService subclass that serves its requests.
 */
public class RequestManager {

    protected final Context mContext;
    protected final Class<? extends RequestService> mService;

    protected RequestManager(Context context, Class<? extends RequestService> service) {
        mContext = context.getApplicationContext();
        mService = service;
    }
}
