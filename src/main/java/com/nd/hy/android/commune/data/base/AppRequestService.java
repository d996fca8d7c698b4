/*
 * Keeps one process-wide RequestManager bound to this service class. getRequestManager builds it
 * on first use. Both methods are synchronized, so concurrent callers get the same instance, but
 * calling init again replaces it.
 */
package com.nd.hy.android.commune.data.base;

import android.content.Context;

import com.nd.hy.android.hermes.frame.service.RequestManager;
import com.nd.hy.android.hermes.frame.service.RequestService;

public class AppRequestService extends RequestService {

    private static RequestManager sRequestManager;

    public synchronized static void init(Context context) {
        sRequestManager = new AppRequestManager(context,AppRequestService.class);
    }
    public synchronized static RequestManager getRequestManager(Context context) {
        if (sRequestManager == null) {
            init(context);
        }
        return sRequestManager;
    }
    private static class AppRequestManager extends RequestManager {

        protected AppRequestManager(Context pContext, Class<? extends RequestService> pService) {
            super(pContext, pService);
        }
    }
}
