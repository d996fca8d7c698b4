/*
 * Keeps process-wide caches of users and classes in two static Hashtables keyed by string. The
 * getters return the live tables, so changes made through them are seen everywhere.
 */
package com.nd.hy.android.commune.data.constant;

import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.SimpleUser;

import java.util.Hashtable;

public class UserHelp {
	public static Hashtable<String, SimpleUser> mAllUsers = new Hashtable<String, SimpleUser>();
	public static Hashtable<String, ClusterForMobile> mAllClass = new Hashtable<String, ClusterForMobile>();

	public static Hashtable<String, SimpleUser> getmAllUsers() {
		return mAllUsers;
	}

	public static Hashtable<String, ClusterForMobile> getmAllClass() {
		return mAllClass;
	}

	public static void setmAllClass(
			Hashtable<String, ClusterForMobile> mAllClass) {
		// Replaces the table, so callers still holding the old one keep the old contents.
		UserHelp.mAllClass = mAllClass;
	}
}
