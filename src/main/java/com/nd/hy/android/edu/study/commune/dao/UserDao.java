/*
 * Static ActiveAndroid reads for user tables: the single User row whose userName equals the
 * logged-in name, plus every SimpleUser and every ClusterForMobile row with no filter.
 */
package com.nd.hy.android.edu.study.commune.dao;

import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.SimpleUser;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

public class UserDao {

    public static User getCurUser() {
        ProviderCriteria providerCriteria = new ProviderCriteria("userName",
                AuthProvider.INSTANCE.getUserName());
        // executeSingle returns the first match, or null when the current user has no stored row.
        return new Select().from(User.class).where(providerCriteria.getWhereClause(),
                providerCriteria.getWhereParams()).executeSingle();
    }
    public static List<SimpleUser> getSimpeUser() {
    	// Returns all rows. No filter by the logged-in user is applied here.
    	return new Select().from(SimpleUser.class).execute();
    }
    public static List<ClusterForMobile> getClusterForMobiles() {
    	return new Select().from(ClusterForMobile.class).execute();
    }
}
