/*
 * init binds to the application context, reads the current state and registers a connectivity
 * receiver, replacing one it registered before for the same context. The receiver queries
 * ConnectivityManager on each broadcast and notifies listeners only when the state differs from
 * CUR_NETSTATE. onNet and isWify query live instead of reading CUR_NETSTATE, and before init a
 * query returns the stored state.
 */
package com.nd.hy.android.commons.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the current connection state (CUR_NETSTATE) up to date from the connectivity broadcast
 * and tells the registered listeners when it changes.
 */
public class NetStateManager {

    public enum NetState {
        NOWAY,
        WIFI,
        MOBILE
    }

    /**
     * Stays NOWAY until init, so onNet is false before init.
     */
    public static NetState CUR_NETSTATE = NetState.NOWAY;

    private static Context sContext;

    private static BroadcastReceiver sReceiver;

    private static final List<OnNetStateChangedListener> sListeners = new ArrayList<>();

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        // Repeated init with the same application context keeps the registered listeners.
        if (sContext != appContext) {
            // a new application (a new process) starts without the listeners of an earlier one
            synchronized (sListeners) {
                sListeners.clear();
            }
        }
        if (sReceiver != null && sContext == appContext) {
            sContext.unregisterReceiver(sReceiver);
        }
        sContext = appContext;
        // Set without notifying, so listeners hear only of later changes.
        CUR_NETSTATE = queryNetState();
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetState state = queryNetState();
                // A broadcast reporting the state already held notifies no one.
                if (state != CUR_NETSTATE) {
                    CUR_NETSTATE = state;
                    notifyListeners(state);
                }
            }
        };
        sContext.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void registerNetStateChangedListener(OnNetStateChangedListener listener) {
        synchronized (sListeners) {
            // Adding a listener twice has no effect; equality is by equals.
            if (!sListeners.contains(listener)) {
                sListeners.add(listener);
            }
        }
    }

    public static void unRegisterNetStateChangedListener(OnNetStateChangedListener listener) {
        synchronized (sListeners) {
            sListeners.remove(listener);
        }
    }

    /**
     * True when any connection is up.
     */
    public static boolean onNet() {
        return queryNetState() != NetState.NOWAY;
    }

    /**
     * True when the connection is Wi-Fi.
     */
    public static boolean isWify() {
        return queryNetState() == NetState.WIFI;
    }

    private static void notifyListeners(NetState state) {
        List<OnNetStateChangedListener> listeners;
        synchronized (sListeners) {
            // Listeners are notified from a copy outside the lock, so a listener may unregister
            // itself in its callback.
            listeners = new ArrayList<>(sListeners);
        }
        for (OnNetStateChangedListener listener : listeners) {
            listener.onNetStateChange(state);
        }
    }

    private static NetState queryNetState() {
        if (sContext == null) {
            return CUR_NETSTATE;
        }
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetState.NOWAY;
        }
        // Any other connected type, such as Ethernet, counts as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetState.WIFI : NetState.MOBILE;
    }
}
