// Stand-in for the relocated Gson the app imports: hands on to com.google.gson.Gson.
package com.fuckhtc.gson;

import java.io.Reader;

public final class Gson {

    private final com.google.gson.Gson mGson;

    Gson(com.google.gson.Gson gson) {
        mGson = gson;
    }

    public <T> T fromJson(Reader json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }
}
