package com.nd.hy.android.hermes.frame.loader;

/**
 * Receives loader results on the UI thread.
 */
public interface IUpdateListener<T> {

    void onUpdate(T data);
}
