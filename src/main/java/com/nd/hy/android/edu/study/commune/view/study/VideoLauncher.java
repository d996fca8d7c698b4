/*
 * Builds the VideoPlayNeedInfo a player needs, either from a course content item with an optional
 * local path or from a download record. Course id, resource id and title are copied in both cases.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.DownloadNeedInfo;
import com.nd.hy.android.commune.data.model.VideoPlayNeedInfo;

public class VideoLauncher {

    /** 需要用的key */
  public static final String NEED_INFO_KEY = "need_info";

  public static VideoPlayNeedInfo getNeedInfo(CourseContent courseContent,
		String videoPath) {
	VideoPlayNeedInfo needInfo = new VideoPlayNeedInfo();
	needInfo.setCourseId(courseContent.getCourseId());
	needInfo.setResourceId(courseContent.getCourseContentId());
	// A non-null path marks playback as offline from that file. Otherwise the course's video URL
	// is used, with every "null" text in it replaced by a fixed base address; for example, a URL
	// starting with "null" gets that address as its prefix.
	if (videoPath != null) {
	  needInfo.setOffline(true);
      needInfo.setVideoPath(videoPath);
	} else {
	  needInfo.setOffline(false);
      String videoUrl = courseContent.getVideoUrl().replace("null",
			"http://video.example/");
	  needInfo.setVideoUrl(videoUrl);
	}
	needInfo.setResoruceTitle(courseContent.getContentTitle());
	return needInfo;
  }

  /**
   * Download records are always marked offline, but their URL is copied as well.
   */
  public static VideoPlayNeedInfo getNeedInfo(DownloadNeedInfo downloadInfo) {
	VideoPlayNeedInfo needInfo = new VideoPlayNeedInfo();
	needInfo.setCourseId(downloadInfo.getCourseId());
	needInfo.setResourceId(downloadInfo.getResourceId());
	needInfo.setOffline(true);
	needInfo.setVideoPath(downloadInfo.getVideoPath());
	needInfo.setVideoUrl(downloadInfo.getVideoUrl());
	needInfo.setResoruceTitle(downloadInfo.getResourceTile());
	return needInfo;
  }

}
