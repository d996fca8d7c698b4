/*
 * Lazily created singleton holding one DataInterface callback. setDataInterface replaces any
 * earlier callback, and getDataInterface returns null until one is set.
 */
package com.nd.hy.android.commune.data.base;

import com.nd.hy.android.commune.data.Interface.DataInterface;

public class DataHelper {

    private  DataInterface dataInterface;

    private static DataHelper instance = null;

    public static synchronized DataHelper getInstance() {
        if (instance == null) {
            instance = new DataHelper();
        }
        return instance;
    }

    public void setDataInterface(DataInterface dataInterface) {
        this.dataInterface = dataInterface;
    }

    public DataInterface getDataInterface() {
        return dataInterface;
    }
}
