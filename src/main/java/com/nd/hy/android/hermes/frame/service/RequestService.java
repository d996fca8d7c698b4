package com.nd.hy.android.hermes.frame.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that a RequestManager is tied to. It offers no binding.
 */
public class RequestService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
