/*
 * Holds one process-wide map of Downloader objects keyed by string. The map is static, so code
 * reaches it through the class rather than through INSTANCE.
 */
package com.nd.hy.android.edu.study.commune.view.drm.util;

import com.bokecc.sdk.mobile.download.Downloader;

import java.util.HashMap;

public enum DownloaderHelper {
	INSTANCE;

	public static HashMap<String, Downloader> mDownloaderHashMap = new HashMap<String, Downloader>();
}
