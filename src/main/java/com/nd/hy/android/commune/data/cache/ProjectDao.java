package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The project (cluster and circle) the logged-in user picked as the current one, kept per user.
 */
public class ProjectDao {

    private static final String PREF_NAME = "current_project_cache";

    private static SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when this user has not picked a project yet.
     */
    public static ClusterForMobile getCurrProject() {
        String json = getPreferences().getString(AuthProvider.INSTANCE.getUserName(), null);
        return CacheJson.fromJson(json, ClusterForMobile.class);
    }

    public static void setCurrTrain(ClusterForMobile clusterForMobile) {
        getPreferences().edit()
                .putString(AuthProvider.INSTANCE.getUserName(), CacheJson.toJson(clusterForMobile))
                .commit();
    }
}
