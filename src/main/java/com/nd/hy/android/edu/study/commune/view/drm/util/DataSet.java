/*
 * Keeps the current user's download records in a static in-memory map keyed by title and mirrors
 * that map to the database. init or getDownloadInfos fills the map from rows whose userName
 * matches the signed-in user. The add, remove and update methods change the map under the
 * DataSet.class lock and then call saveData, which snapshots every record and hands the list to
 * BaseModelDao on a background task. clean empties the map without touching stored rows.
 */
package com.nd.hy.android.edu.study.commune.view.drm.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.BaseModelDao;
import com.nd.hy.android.commune.data.model.DownloadInfo;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class DataSet {

	/**
	 * Null until init or getDownloadInfos runs. hasDownloadInfo and getDownloadInfo read it
	 * without that check, so one of those two must be called first. Keys are titles, so two
	 * records with the same title keep only one entry.
	 */
	private static Map<String, DownloadInfo> downloadInfoMap;

	// 视频下载字段
	private static final String DOWNLOADINFO = "downloadinfo";

	public static void init(Context context)
	{
		// A fresh map is created before loading, so records from a previously signed-in user are
		// dropped.
		downloadInfoMap = new HashMap<String, DownloadInfo>();
		reloadData();
	}

	public static void clean()
	{
		downloadInfoMap = new HashMap<String, DownloadInfo>();
	}

	/**
	 * Static synchronized methods lock DataSet.class, which is the same monitor the synchronized
	 * blocks below use.
	 */
	private synchronized static void reloadData()
	{
		String userName = AuthProvider.INSTANCE.getUserName();
		ProviderCriteria where = new ProviderCriteria("userName", userName);
		List<DownloadInfo> downloadInfos = new Select().from(DownloadInfo.class).where(where.getWhereClause(), where.getWhereParams()).execute();

		if (downloadInfos != null && downloadInfos.size() > 0) {
			for (DownloadInfo downloadInfo : downloadInfos) {
				// A later row with the same title overwrites an earlier one.
				downloadInfoMap.put(downloadInfo.getTitle(), downloadInfo);
			}
		}
	}

	public synchronized static void saveDataSyc()
	{
		saveDataAction();
	}

	public synchronized static void saveData()
	{
		// The lock only covers scheduling this task. saveDataAction takes the lock again when it
		// runs on the worker thread.
		new SafeAsyncTask<Void>() {
			@Override
			public Void call() throws Exception
			{
				saveDataAction();
				return null;
			}
		}.execute();
	}

	public synchronized static void saveDataAction()
	{
		List<DownloadInfo> models = new ArrayList<DownloadInfo>();

		if (downloadInfoMap.size() > 0) {
			for (DownloadInfo downloadInfo : downloadInfoMap.values()) {
				if (downloadInfo != null) {
					// Saves the copy returned by getNewDownloadInfo rather than the live map
					// entry. Null values are skipped.
					DownloadInfo downloadInfoNew = downloadInfo.getNewDownloadInfo();
					models.add(downloadInfoNew);
				}
			}
		}

		// Limits the write to the current user's rows, using the same filter as reloadData.
		ProviderCriteria where = new ProviderCriteria().addEq("userName", AuthProvider.INSTANCE.getUserName());
		BaseModelDao<DownloadInfo> modelDao = new BaseModelDao<DownloadInfo>(DownloadInfo.class, where.getWhereClause(), where.getWhereParams());
		modelDao.updateList(models);
	}

	public static List<DownloadInfo> getDownloadInfos()
	{
		// Lazy initialisation happens outside the lock, while reloadData itself is synchronized.
		if (downloadInfoMap == null) {
			downloadInfoMap = new HashMap<String, DownloadInfo>();
			reloadData();
		}
		synchronized (DataSet.class) {
			// Returns a copy, so callers can iterate over it while the map changes.
			return new ArrayList<DownloadInfo>(downloadInfoMap.values());
		}
	}

	public static boolean hasDownloadInfo(String Title)
	{
		return downloadInfoMap.containsKey(Title);
	}

	public static DownloadInfo getDownloadInfo(String Title)
	{
		return downloadInfoMap.get(Title);
	}

	public static void addDownloadInfo(DownloadInfo downloadInfo)
	{
		synchronized (DataSet.class) {
			// If the title already exists, the entry is left unchanged and nothing is saved.
			// updateDownloadInfo replaces an existing entry.
			if (!downloadInfoMap.containsKey(downloadInfo.getTitle())) {
				downloadInfoMap.put(downloadInfo.getTitle(), downloadInfo);
				saveData();
			}
		}
	}

	public static void removeDownloadInfo(String title)
	{
		synchronized (DataSet.class) {
			downloadInfoMap.remove(title);
			saveData();
		}
	}

	public static void updateDownloadInfo(DownloadInfo downloadInfo)
	{
		synchronized (DataSet.class) {
			downloadInfoMap.put(downloadInfo.getTitle(), downloadInfo);
			saveData();
		}
	}

	/**
	 * Changes only the map. The change reaches the database at the next saveData or saveDataSyc.
	 */
	public static void updateDownloadInfoNoSvae(DownloadInfo downloadInfo)
	{
		synchronized (DataSet.class) {
			downloadInfoMap.put(downloadInfo.getTitle(), downloadInfo);
		}
	}

}
