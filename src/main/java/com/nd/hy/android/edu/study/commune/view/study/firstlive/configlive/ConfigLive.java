package com.nd.hy.android.edu.study.commune.view.study.firstlive.configlive;

/**
 * 类描述:配置类
 *
 */
public class ConfigLive {
    //直播地址
    public final static String DominValue = "ceat.gensee.com";
    // 首次进入直播页面的键值
    public final static String LIVE_IF_SUCCESS = "LIVE_IF_SUCCESS";
    // 直播页面，是否为全屏
    public final static String LIVE_IF_ALLSCREEN="LIVE_IF_ALLSCREEN";
    // 第一次进入直播后，保持口令
    public final static String LIVE_InitParam_Number = "LIVE_InitParam_Number";
    // 第一次进入直播后，保持join口令
    public final static String LIVE_InitParam_JoinPwd = "LIVE_InitParam_JoinPwd";
    // 第一次进入直播后，保持nickName
    public final static String LIVE_InitParam_NickName = "LIVE_InitParam_NickName";
}
