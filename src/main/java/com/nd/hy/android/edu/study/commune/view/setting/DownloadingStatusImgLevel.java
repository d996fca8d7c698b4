package com.nd.hy.android.edu.study.commune.view.setting;

/**
 * 下载状态图片的 level 值
 */
public interface DownloadingStatusImgLevel {

    //下载中
    int DOWNLOADING = 0;
    //暂停
    int PAUSE = 1;
    //重新开始
    int RESTART = 2;
    //等待中
    int WAITING = 3;
    //已选中
    int CHECKED = 4;
    //未选中
    int UNCHECED = 5;
}
