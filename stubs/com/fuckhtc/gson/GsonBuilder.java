// Stand-in for the relocated GsonBuilder the app imports: hands on to com.google.gson.GsonBuilder.
package com.fuckhtc.gson;

/**
 * excludeFieldsWithModifiers() with no modifiers excludes nothing, so static (and transient)
 * fields are read and written too.
 */
public final class GsonBuilder {

    private final com.google.gson.GsonBuilder mBuilder = new com.google.gson.GsonBuilder();

    public GsonBuilder excludeFieldsWithModifiers(int... modifiers) {
        mBuilder.excludeFieldsWithModifiers(modifiers);
        return this;
    }

    public Gson create() {
        return new Gson(mBuilder.create());
    }
}
