package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commune.data.model.CourseTotalInfo;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The totals of the last loaded course list (count, required and completed hours), by list key,
 * shown while the list is reloaded.
 */
public class CourseCache {

    private static final String PREF_NAME = "course_cache";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing (readable) was stored under the key.
     */
    public static CourseTotalInfo getData(String key) {
        String json = getPreferences().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, CourseTotalInfo.class);
        } catch (Exception e) {
            Ln.e(e);
            return null;
        }
    }

    public static void saveData(String key, CourseTotalInfo courseTotalInfo) {
        String json = null;
        if (courseTotalInfo != null) {
            try {
                json = MAPPER.writeValueAsString(courseTotalInfo);
            } catch (Exception e) {
                Ln.e(e);
                return;
            }
        }
        getPreferences().edit().putString(key, json).commit();
    }
}
