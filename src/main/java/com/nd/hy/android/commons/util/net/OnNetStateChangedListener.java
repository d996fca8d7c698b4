package com.nd.hy.android.commons.util.net;

/**
 * Told by NetStateManager when the connection state changes.
 */
public interface OnNetStateChangedListener {

    void onNetStateChange(NetStateManager.NetState netState);
}
