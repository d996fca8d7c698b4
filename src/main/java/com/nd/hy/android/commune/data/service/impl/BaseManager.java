/*
 * Base for the data managers: its constructor fills the ClientApi and retrofit log through the
 * shared DataComponent, so subclasses can use getApi and log straight after construction.
 */
package com.nd.hy.android.commune.data.service.impl;

import com.nd.hy.android.commune.data.inject.component.DataComponent;
import com.nd.hy.android.commune.data.protocol.ClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {

    @Inject
    ClientApi mApi;

    @Inject
    RestAdapter.Log mLog;

    public BaseManager(){
        DataComponent.Instance.get().inject(this);
    }

    public ClientApi getApi(){
        return mApi;
    }

    public void log(String msg) {
        mLog.log(msg);
    }
}
