package com.nd.hy.android.commune.chat.module.domain;

/**
 * Plain data holder for a video file; duration is in seconds and size in bytes.
 */
public class VideoEntity {
	public int ID;
	/**时长 s*/
	public int duration;
	/** 大小b*/
	public int size;
	/** 视频标题*/
	public String title;
	/** 文件路径*/
	public String filePath;
}
