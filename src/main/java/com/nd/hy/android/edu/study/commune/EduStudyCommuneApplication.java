/*
 * Application object that starts the app's libraries and services. attachBaseContext sets up JPush
 * and MultiDex. onInitialize prepares Config, Fresco, dependency injection, the data layer, the SD
 * card cache, chat and a local DRM server. afterCreate sets up image loading, network-state
 * listening, catalog types and the download manager, then records version info for first-run
 * checks. As a network listener, it uploads locally stored study progress when connectivity
 * returns for a logged-in user. It keeps the DRM server and its port for other code to read, and
 * stops the server in onTerminate.
 */
package com.nd.hy.android.edu.study.commune;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.activeandroid.query.Select;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.util.net.OnNetStateChangedListener;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.DataLayerManager;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.AppRequestService;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.base.DataHelper;
import com.nd.hy.android.commune.data.cache.AllowMobileNetDownloadCache;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.hy.android.edu.study.commune.data.inject.compoent.AppComponent;
import com.nd.hy.android.edu.study.commune.data.inject.compoent.DaggerProAppComponent;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogTypeProvider;
import com.nd.hy.android.edu.study.commune.view.chat.ChatPluge;
import com.nd.hy.android.edu.study.commune.view.chat.DataPluge;
import com.nd.hy.android.edu.study.commune.view.download.CustomDownloadThreadFactory;
import com.nd.hy.android.edu.study.commune.view.study.StudyProgressUploadTask;
import com.nd.hy.android.edu.study.commune.view.util.AppVersionInfoWrapper;
import com.nd.hy.android.edu.study.commune.view.util.SdCardStatus;
import com.nd.hy.android.hermes.frame.BaseHermesApp;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.hy.android.hermes.frame.service.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.List;
import java.util.Map;

public class EduStudyCommuneApplication extends BaseHermesApp implements OnNetStateChangedListener{

    private static final String CACHE_DIR_NAME = "EduStudyApp";

    public static Map<String,Long> map;

    /**
     * Last known network state, compared in onNetStateChange to detect a change away from NOWAY.
     */
    public NetStateManager.NetState before_netstate;

    /**
     * 初始化各组件
     */
    @Override
    protected void onInitialize() {
        super.onInitialize();

        //初始化Config
        Config.init(this, getCacheDir().getPath() + File.separator);

        //初始Fresco
        Fresco.initialize(AppContextUtil.getContext());

        AppComponent.Instance.init(DaggerProAppComponent.builder().build());

        DataLayerManager.init();

        // Needs Config.init to have run first, because the cache directory name is CACHE_DIR_NAME
        // followed by Config.APP_ID.
        SdCardStatus.init(this, CACHE_DIR_NAME + Config.APP_ID);

        initChat();

        // Starts the DRM server during initialisation, so its port is known before any playback
        // code asks for it.
        initCcVodie();
    }

    /**
     * 初始化JPush与MultiDex
     *
     * @param base
     */
    @Override
    protected void attachBaseContext(Context base) {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        super.attachBaseContext(base);
        // MultiDex.install comes after super.attachBaseContext because it needs the base context
        // to be attached.
        MultiDex.install(this);
    }


    /**
     * AfterCreate.
     */
    @Override
    protected void afterCreate() {
    	
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);

        // Records the current state before registering, so the first change callback has something
        // to compare against.
        netStateManagerInit();

        CatalogTypeProvider.INSTANCE.init(this);

        initDownloadManager();
        cacheAppVersionInfo();
    }

    private void netStateManagerInit() {
        NetStateManager.init(this);
        before_netstate = NetStateManager.CUR_NETSTATE;
        NetStateManager.registerNetStateChangedListener(this);
    }

    /**
     * There are three cases. A stored code of 0 means first run: code and name are cached, and
     * mobile-data downloading is reset to off. A current code above the stored one means an
     * update: code and name are recached, and the mobile-data setting is left alone. Anything else
     * is a regular run. For example, stored 3 against current 4 takes the update path.
     */
    private void cacheAppVersionInfo(){
        // APP版本号判断为首次运行时,缓存APP版本号/版本名称
        if(AppVersionInfoWrapper.INSTANCE.getBeforeVersionCode() == 0){

            Ln.v("App first time run.");

            AppVersionInfoWrapper.INSTANCE.cacheVersionCode();
            AppVersionInfoWrapper.INSTANCE.cacheVersionName();
            /**
             * 首次运行时重置为禁止流量下载
             */
            AllowMobileNetDownloadCache.setCheckStatus(false);
            return;
        }

        // An equal or lower current code falls through to the regular-run case, so a downgrade
        // does not recache the version.
        if(AndroidUtil.getVerCode(this) > AppVersionInfoWrapper.INSTANCE.getBeforeVersionCode()){

            Ln.v("App update first time run.");

            AppVersionInfoWrapper.INSTANCE.cacheVersionCode();
            AppVersionInfoWrapper.INSTANCE.cacheVersionName();

            return;
        }

        Ln.v("App regular run.");

    }

    @Override
    protected void beforeExit() {
        NetStateManager.unRegisterNetStateChangedListener(this);
    }

    /**
     * 定义并获取RequestManager
     *
     * @return RequestManager
     */
    @Override
    protected RequestManager getRequestManagerIfExists() {
        return AppRequestService.getRequestManager(this);
    }

    /**
     * 创建下载器
     */
    protected void initDownloadManager() {
        // If the SD card lookup throws, the error is logged and DownloadManager.init receives a
        // null root path.
        String rootPath = null;
        try {
            rootPath = SdCardStatus.getDefaulstCacheDirInSdCard();
        } catch (Exception e) {
            Ln.e(e);
        }

        DownloadManager.init(this, rootPath);
        // DNS analysis is switched off for every download.
        DownloadManager.getInstance().setAnalyzeDNS(false);
        //设置默认资源仓库处理器
        DownloadManager.getInstance().setDefaultRepositoryHandler(new AbsRepositoryHandler() {
            @Override
            public ResourceCreator query(ResourceRepository resourceRepository, long resId) throws Exception {
                // This default handler returns no ResourceCreator for any repository or resource
                // id.
                return null;
            }
        });
        //设置DownloadThreadFactory
        DownloadManager.getInstance().setDownloadThreadFactory(new CustomDownloadThreadFactory());
    }

    /**
     * 初始化Chat相关配置
     */
    protected void initChat() {
    	Ln.d("initChat----------######");
        ChatHelper.getInstance().resetServer();
        ChatHelper.getInstance().init(this);
        ChatHelper.getInstance().setChatInterface(new ChatPluge());
        //传入IDataInterface
        DataHelper.getInstance().setDataInterface(new DataPluge());
    }

    @Override
    public void onNetStateChange(NetStateManager.NetState netState) {

        // 网络从断开恢复时上传本地缓存的学习进度
        if(before_netstate == NetStateManager.NetState.NOWAY && AuthProvider.INSTANCE.isLogin()){
            // Only a change out of NOWAY triggers the upload. NOWAY to WIFI uploads; WIFI to
            // MOBILE does not. Without a login, nothing is uploaded.
            uploadStudyProgress();
        }

        // The new state is stored after the check, so the next callback compares against this one.
        before_netstate = netState;
    }

    private void uploadStudyProgress(){
        // Picks the StudyProgress rows saved under the current user name and gives each row its
        // own StudyProgressUploadTask.
        ProviderCriteria providerCriteria = new ProviderCriteria().addEq("userName", AuthProvider.INSTANCE.getUserName());
        List<StudyProgress> studyProgressList = new Select().from(StudyProgress.class)
                .where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams()).execute();
        for(StudyProgress studyProgress : studyProgressList){
            StudyProgressUploadTask studyProgressUploadTask = new StudyProgressUploadTask(studyProgress);
            studyProgressUploadTask.execute();
        }
    }

    /**
     * Filled by initCcVodie from the running server; it stays 0 until then.
     */
    private int mDrmServerPort;
    private DRMServer drmServer;

    public void setDrmServerPort(int port) {
        mDrmServerPort = port;
    }

    public int getDrmServerPort() {
        return mDrmServerPort;
    }

    protected void initCcVodie() {
        /** 启动DRM服务并记录端口 */
        drmServer = new DRMServer();
        drmServer.start();
        // The port is read after start so it reflects the running server.
        setDrmServerPort(drmServer.getPort());
    }

    public DRMServer getDRMServer() {
        return drmServer;
    }
    
    @Override
    	public void onTerminate() {
    		// The null check covers termination before initCcVodie created the server.
    		if (drmServer!=null) {
    			drmServer.stop();
    		}
    		super.onTerminate();
    	}
}
