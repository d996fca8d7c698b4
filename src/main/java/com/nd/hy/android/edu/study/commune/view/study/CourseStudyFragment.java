/*
 * Shows the content items of one course in a pull-to-refresh list and lets the user play or
 * download each item's video. The list is filled by a local loader through onUpdate. A remote
 * fetch only drives the loading and empty indicators. Downloads are tracked in three ways: a
 * one-second timer polls the bound download service and posts the active title to a handler, which
 * writes progress into downloadingInfos and DataSet. A broadcast receiver rebuilds that list and
 * starts the next queued item. Event handlers pause, resume or enqueue downloads. Everything set
 * up in afterCreate through initCcDown is released in onDestroy.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.AllowMobileNetDownloadCache;
import com.nd.hy.android.commune.data.cache.HasDownloadTaskCache;
import com.nd.hy.android.commune.data.cache.RecentStudyCache;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.DownloadInfo;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.CourseStudyIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.base.CommonOneBtnDialogFragment;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.drm.download.DownloadService;
import com.nd.hy.android.edu.study.commune.view.drm.play.MediaPlayActivity;
import com.nd.hy.android.edu.study.commune.view.drm.util.DataSet;
import com.nd.hy.android.edu.study.commune.view.drm.util.DownloaderHelper;
import com.nd.hy.android.edu.study.commune.view.drm.util.MediaUtil;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class CourseStudyFragment extends BaseFragment implements View.OnClickListener, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, IUpdateListener<List<CourseContent>> {
    private static final int LOADER_ID = genLoaderId();
    @InjectView(R.id.srl_content)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.rv_content)
    RecyclerView recyclerView;

    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;

    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private CourseStudyIntermediary mIntermediary;

    @Restore("course_info")
    StudyCenterForMobile mCourseInfo;

    /**
     * This list is handed to the intermediary at construction, and the reference is replaced on
     * every onUpdate. onItemClick indexes into it by adapter position, so it must stay in step
     * with what the adapter shows.
     */
    private List<CourseContent> mDatas = new ArrayList<>();

    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;

    /*下载音频所需变量*/
    private volatile List<DownloadInfo> downloadingInfos;
    /**
     * Stays null until onServiceConnected delivers it. Every user of it checks for null or a
     * stopped service before calling it.
     */
    private DownloadService.DownloadBinder binder;
    private DownloadedReceiver receiver;
    private Intent service;
    /**
     * Title of the download the service is working on. It is written by the receiver, the timer
     * thread and downloadImageClick, hence volatile.
     */
    private volatile String currentDownloadTitle;
    Downloader mDownloader;

    @Override
    public void onUpdate(List<CourseContent> courseContents) {
        // A null result leaves the current list untouched. An empty result still replaces the
        // data, but it reveals the empty container.
        if (courseContents != null) {
            if (courseContents.isEmpty()) {
                showEmpty();
            } else {
                hideEmpty();
            }
            mDatas = courseContents;
            mIntermediary.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 新建一个用于显示的Fragment
     */
    public static CourseStudyFragment newInstance(StudyCenterForMobile courseInfo) {
        CourseStudyFragment fragment = new CourseStudyFragment();
        Bundle bundle = new Bundle();
        // Stored under "course_info" so the @Restore field picks it up when the fragment is
        // created or recreated.
        bundle.putSerializable("course_info", courseInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initRecyclerView must run before bindListener, because it creates mIntermediary. fresh
        // needs layoutManager, so it also comes after.
        initRecyclerView();
        bindListener();
        //本地保存的数据
        initLocalData();
        //远程数据
        remoteData();
        initCcDown();
        fresh();
    }

    private void fresh() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                // Pull-to-refresh is enabled only while item 0 is fully visible. For example, if
                // item 0 is partly scrolled off and this returns 1, the gesture is disabled. A
                // result of -1, meaning no item is fully visible, also disables it.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (position == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        // Passes the course's out-of-date flag so the intermediary can render items accordingly.
        // mDatas is still the initial empty list at this point.
        mIntermediary = new CourseStudyIntermediary(getActivity(), mDatas, mCourseInfo.isOutOfDate());
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        mIntermediary.setOnItemClickListener(this);
    }

    private void initLocalData() {
        // Restricts the local query to this course and the signed-in user.
        ProviderCriteria providerCriteria = new ProviderCriteria("courseId", mCourseInfo.getCourseId()).addEq("userName", AuthProvider.INSTANCE.getUserName());
        BasicListLoader<CourseContent> loader = new BasicListLoader<>(CourseContent.class, this);
        loader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        // restartLoader drops any earlier loader with the same id, so calling this again re-runs
        // the query rather than reusing old results.
        getLoaderManager().restartLoader(LOADER_ID, null, loader);
    }

    private void remoteData() {
        showLoading();
        bindLifecycle(getDataLayer().getCourseService()
                .getCourseInfo(mCourseInfo.getCourseId(), mCourseInfo.getCourseTitle()))
                .subscribe(courseContents -> {
                    hideLoading();
                }, throwable -> {
                    // This runs before the error text is set below, so for a BizException with
                    // code 0 the failure text and icon overwrite the empty-view text that
                    // setEmptyView just wrote.
                    hideLoadingWithoutDelay();
                    showMessage(throwable.getMessage());
                    if (throwable instanceof BizException) {
                        BizException bizException = (BizException) throwable;
                        if (bizException.getCode() == 0) {
                            mTvEmpty.setText(R.string.load_fail_and_pull_to_refresh);
                            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                        }
                    }
                });
    }

    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // Waits 300 ms before switching to the empty text. The null check covers views that were
        // reset while the delay was pending.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty != null) {
                    setEmptyView();
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    private void hideLoadingWithoutDelay() {
        setEmptyView();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    private void setEmptyView() {
        mTvEmpty.setText(R.string.no_couse_info);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_course_empty, 0, 0);
    }

    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_empty:
                // Retries only when the visible text is exactly the load_fail_and_retry string.
                // Any other text ignores the click.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        Log.i("调用流程", "刷新");
        // The swipe spinner is stopped at once. Progress for the reload is shown through the
        // empty-view loader that remoteData turns on.
        onRefreshComplete();
        remoteData();
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onItemClick(View view, int position) {
        Log.i("点击进入视频页面", "点击进入视频页面");
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        // For an out-of-date course, only the out-of-date dialog appears and nothing plays.
        if (mCourseInfo.isOutOfDate()) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CircleOutOfDateFragment>() {
                @Override
                public CircleOutOfDateFragment build() {
                    return CircleOutOfDateFragment.newInstance();
                }
            }, CircleOutOfDateFragment.TAG);
        } else {
            final CourseContent courseContent = mDatas.get(position);
            if (courseContent != null) {
                if (StringUtil.isBlank(courseContent.getCcvid())) {
                    showMessage("视频ID获取失败");
                } else {
                    // The title combines the name and id. For example, content "Intro" with id 12
                    // gives "Intro(12)". This string is the key for DataSet records, the
                    // downloader map and the local .pcm file.
                    final String title = courseContent.getContentTitle() + "(" + courseContent.getCourseContentId() + ")";
                    DownloadInfo downloadInfo = DataSet.getDownloadInfo(title);
                    // Playback proceeds when offline, on Wi-Fi, when mobile downloading is
                    // allowed, or when a status-400 record exists. Otherwise the non-Wi-Fi tip
                    // dialog is shown instead.
                    if (!NetStateManager.onNet() || NetStateManager.isWify() || AllowMobileNetDownloadCache.isChecked() || (downloadInfo != null && downloadInfo.getStatus() == 400)) {
                        RecentStudyCache.saveData(AuthProvider.INSTANCE.getUserName() + "_" + mCourseInfo.getCircleId(), mCourseInfo);
                        // Local playback needs both a status-400 record and the .pcm file on disk.
                        // If either is missing, the video is played through the statistics request
                        // below.
                        if (downloadInfo != null && downloadInfo.getStatus() == 400 && MediaUtil.isFileExist(title, ".pcm")) {
                            Intent intent = new Intent(getContext(), MediaPlayActivity.class);
                            intent.putExtra("videoId", courseContent.getCcvid());
                            intent.putExtra("title", title);
                            intent.putExtra("isLocalPlay", true);
                            intent.putExtra("courseContentId", "" + courseContent.getCourseContentId());
                            startActivity(intent);
                        } else {
                            getUuidAndPlayVideo(courseContent);
                        }
                    } else {
                        showOneBtnDialog(null, getString(R.string.non_wifi_video_tip));
                    }
                }
            }
        }
    }

    private void getUuidAndPlayVideo(CourseContent courseContent) {
        // The player opens only after courseStatics succeeds, and without the isLocalPlay extra.
        // If the request fails, a message is shown and nothing plays.
        bindLifecycle(getDataLayer().getCourseService().courseStatics(courseContent.getCourseId(), courseContent.getCourseContentId()))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String title = courseContent.getContentTitle() + "(" + courseContent.getCourseContentId() + ")";
                        Intent intent = new Intent(getContext(), MediaPlayActivity.class);
                        intent.putExtra("videoId", courseContent.getCcvid());
                        intent.putExtra("title", title);
                        intent.putExtra("courseContentId", "" + courseContent.getCourseContentId());
                        startActivity(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }


    private Timer timter = new Timer();
    /**
     * Runs every 1000 ms on the Timer's own thread. It does no UI work itself; it only posts the
     * title to handler.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (binder != null && !binder.isStop()) {
                if (currentDownloadTitle == null) {
                    // If no title is known yet, it falls back to the title the service reports.
                    currentDownloadTitle = binder.getTitle();
                }
                if (currentDownloadTitle == null || downloadingInfos.isEmpty()) {
                    return;
                }
                Message msg = new Message();
                msg.obj = currentDownloadTitle;
                handler.sendMessage(msg);
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Event handler that shows the circle-out-of-date dialog. The String parameter is not read.
     */
    @ReceiveEvents(name = "download_out_of_date")
    private void downloadOutOfDate(String circleOutOfdate) {
        showOneBtnDialog(getString(R.string.circle_out_of_date), getString(R.string.circle_out_of_date_download));
    }

    private void showOneBtnDialog(final String tip, final String title) {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonOneBtnDialogFragment>() {
            @Override
            public CommonOneBtnDialogFragment build() {
                return CommonOneBtnDialogFragment.newInstance(tip, title);
            }
        }, CommonOneBtnDialogFragment.TAG);
    }

    @ReceiveEvents(name = "download_non_wifi")
    private void downloadNonWifiTip(String wifi) {
        showOneBtnDialog(null, getString(R.string.non_wifi_video_tip));
    }

    @ReceiveEvents(name = "updateStudyProgress")
    private void updateResource(String updateResource, long resourceId) {
        // Clears the sticky event first so it is not delivered again. Both outcomes of the content
        // request are ignored here.
        EventBus.clearStickyEvents(updateResource);
        bindLifecycle(getDataLayer().getCourseService().getResourceContent(resourceId))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    protected void initCcDown() {
        // Starts polling at once. Binder is still null, so the task does nothing until the service
        // connects.
        timter.schedule(timerTask, 0, 1000);
        this.initDownloadingInfos();
        receiver = new DownloadedReceiver();
        // Listens for the same action that downloadImageClick broadcasts when it queues a task
        // while the service is running.
        getActivity().registerReceiver(receiver, new IntentFilter("demo.service.downloading"));
        service = new Intent(getContext(), DownloadService.class);
        // BIND_AUTO_CREATE creates the download service if it is not already running.
        getActivity().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        // Rebuilds the title-to-Downloader map from stored records, so every unfinished record has
        // a downloader ready.
        this.initDownloaderHashMap();
    }

    private class DownloadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a title extra keeps the current title. A missing status reads as
            // -1 and starts nothing.
            if (intent.getStringExtra("title") != null) {
                currentDownloadTitle = intent.getStringExtra("title");
            }
            int downloadStatus = intent.getIntExtra("status", -1);
            initDownloadingInfos();
            mAdapter.notifyDataSetChanged();

            // When a download reports status 400 and other items remain, the first remaining
            // record becomes current and the service is started with its title.
            if (downloadStatus == 400 && !downloadingInfos.isEmpty()) {
                currentDownloadTitle = downloadingInfos.get(0).getTitle();
                Intent service = new Intent(context, DownloadService.class);
                service.putExtra("title", currentDownloadTitle);
                getActivity().startService(service);
            }
            // Maps the SDK's network, processing and invalid-request codes to toasts. Any other
            // code shows nothing.
            int errorCode = intent.getIntExtra("errorCode", -1);
            if (errorCode == ErrorCode.NETWORK_ERROR.Value()) {
                Toast.makeText(context, "网络异常，请检查", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.PROCESS_FAIL.Value()) {
                Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.INVALID_REQUEST.Value()) {
                Toast.makeText(context, "下载失败，请检查帐户信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void initDownloadingInfos() {
        // Builds a new list rather than clearing the old one, so the timer thread keeps a
        // consistent list. The volatile field publishes the new reference.
        downloadingInfos = new ArrayList<DownloadInfo>();
        List<DownloadInfo> downloadInfos = DataSet.getDownloadInfos();
        for (DownloadInfo downloadInfo : downloadInfos) {
            // Keeps only records whose status is not 400, in stored order. For example, statuses
            // 100, 400 and 200 leave the 100 and 200 records.
            if (downloadInfo.getStatus() != 400){
                downloadingInfos.add(downloadInfo);
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("service disconnected", "" + name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service returns DownloadService's binder in the same process. A
            // disconnect only logs, so this reference is kept.
            binder = (DownloadService.DownloadBinder) service;
        }
    };


    private Handler handler = new Handler() {
        // Index in downloadingInfos of the title being handled, or -1 when no entry matches.
        // currentProgress holds the last progress value written, so repeated values are skipped.
        private int currentPosition = -1;
        private int currentProgress = 0;

        @Override
        public void handleMessage(Message msg) {
            String title = (String) msg.obj;
            if (title == null || downloadingInfos.isEmpty()) {
                return;
            }
            resetHandlingTitle(title);

            int progress = binder.getProgress();
            // Only positive progress for a title that was found gets written. For example, ticks
            // reporting 35, 35, 36 write 35, skip the second tick and write 36.
            if (progress > 0 && currentPosition != -1) {
                if (currentProgress == progress) {
                    return;
                } else {
                    currentProgress = progress;
                }
                // Removing and re-adding at the same index replaces the entry in place, so the
                // list order stays the same. The record is also saved to DataSet.
                DownloadInfo downloadInfo = downloadingInfos.remove(currentPosition);
                downloadInfo.setProgress(binder.getProgress());
                downloadInfo.setProgressText(binder.getProgressText());
                DataSet.updateDownloadInfo(downloadInfo);
                downloadingInfos.add(currentPosition, downloadInfo);
                mAdapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }

        // If no entry has this title, currentPosition is reset to -1.
        private void resetHandlingTitle(String title) {
            currentPosition = -1;
            for (DownloadInfo d : downloadingInfos) {
                if (d.getTitle().equals(title)) {
                    currentPosition = downloadingInfos.indexOf(d);
                    break;
                }
            }
        }
    };

    @ReceiveEvents(name = "download_image_click")
    private void downloadImageClick(String image, final CourseContent courseContent) {
        // There are three cases. A status-400 record plays locally. An existing unfinished record
        // is paused or resumed through the service. An unknown title gets a new file, downloader
        // and record.
        if (courseContent != null) {
            if (StringUtil.isBlank(courseContent.getCcvid())) {
                showMessage("视频ID获取失败");
            } else {
                String videoId = courseContent.getCcvid();
                String title = courseContent.getContentTitle() + "(" + courseContent.getCourseContentId() + ")";
                String courseContentId = "" + courseContent.getCourseContentId();
                DownloadInfo existingInfo = DataSet.getDownloadInfo(title);

                if (existingInfo != null && existingInfo.getStatus() == 400) {
                    Intent intent = new Intent(getContext(), MediaPlayActivity.class);
                    intent.putExtra("videoId", courseContent.getCcvid());
                    intent.putExtra("title", title);
                    intent.putExtra("isLocalPlay", true);
                    intent.putExtra("courseContentId", courseContentId);
                    startActivity(intent);
                } else if (DataSet.hasDownloadInfo(title)) {
                    if (binder != null && !binder.isStop()) {
                        // Status 200 pauses the active title and 300 resumes it, subject to the
                        // same network rule as playback. Other statuses do nothing.
                        if (title.equals(currentDownloadTitle)) {
                            switch (binder.getDownloadStatus()) {
                                case 200:
                                    binder.pause();
                                    break;
                                case 300:
                                    if (!NetStateManager.onNet() || NetStateManager.isWify() || AllowMobileNetDownloadCache.isChecked()) {
                                        binder.download();
                                    } else {
                                        downloadNonWifiTip(null);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Another title is active, so 200 only reports that the file is
                            // queued, while 300 resumes the service's queue.
                            switch (binder.getDownloadStatus()) {
                                case 200:
                                    Toast.makeText(getContext(), "文件已在队列中", Toast.LENGTH_SHORT).show();
                                    break;
                                case 300:
                                    if (!NetStateManager.onNet() || NetStateManager.isWify() || AllowMobileNetDownloadCache.isChecked()) {
                                        binder.download();
                                        Toast.makeText(getContext(), "开始下载队列中第一个文件", Toast.LENGTH_SHORT).show();
                                    } else {
                                        downloadNonWifiTip(null);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // With no running service, the service is started with this title, which
                        // then becomes current.
                        if (!NetStateManager.onNet() || NetStateManager.isWify() || AllowMobileNetDownloadCache.isChecked()) {
                            Intent service = new Intent(getContext(), DownloadService.class);
                            service.putExtra("title", title);
                            getContext().startService(service);
                            currentDownloadTitle = title;
                        } else {
                            downloadNonWifiTip(null);
                        }
                    }
                } else {
                    File file = MediaUtil.createFile(title, ".pcm");
                    // If the .pcm file cannot be created, only a toast is shown and no record or
                    // downloader is added.
                    if (file == null) {
                        Toast.makeText(getContext(), "创建文件失败", Toast.LENGTH_LONG).show();
                    } else {
                        if (!NetStateManager.onNet() || NetStateManager.isWify() || AllowMobileNetDownloadCache.isChecked()) {
                            mDownloader = new Downloader(file, videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
                            // The downloader is registered under the same title key that DataSet
                            // and the service use.
                            DownloaderHelper.mDownloaderHashMap.put(title, mDownloader); // 将下载任务与下载器记录下来

                            DownloadInfo downloadInfo = new DownloadInfo();
                            downloadInfo.setVideoId(videoId);
                            downloadInfo.setTitle(title);
                            downloadInfo.setProgress(0);
                            downloadInfo.setProgressText(null);
                            downloadInfo.setStatus(100);
                            // A definition of -1 tells initDownloaderHashMap to leave the
                            // downloader's default definition in place.
                            downloadInfo.setDefinition(-1);

                            downloadInfo.setCreateTime(new Date());
                            downloadInfo.setCourseId("" + mCourseInfo.getCourseId());
                            downloadInfo.setCourseTitle(mCourseInfo.getCourseTitle());
                            downloadInfo.setUserName(AuthProvider.INSTANCE.getUserName());
                            downloadInfo.setCourseContentId(courseContentId);
                            DataSet.addDownloadInfo(downloadInfo);

                            // A running service is only nudged with a broadcast carrying no
                            // extras. This fragment's receiver answers it by rebuilding the list
                            // and refreshing the adapter.
                            if (binder != null && !binder.isStop()) {
                                Intent intent = new Intent("demo.service.downloading");
                                getContext().sendBroadcast(intent);
                            } else {
                                Intent service = new Intent(getContext(), DownloadService.class);
                                service.putExtra("title", title);
                                getContext().startService(service);
                            }
                            initDownloadingInfos();
                            HasDownloadTaskCache.setFlag(true);
                            Toast.makeText(getContext(), "文件已加入下载队列", Toast.LENGTH_SHORT).show();
                        } else {
                            downloadNonWifiTip(null);
                        }
                    }
                }
            }
        }

    }

    // 初始化DownloaderHashMap
    private void initDownloaderHashMap() {
        /**
         * 为每个未下载完成的DownloadInfo创建Downloader，并记录到DownloaderHashMap中
         */
        DownloaderHelper.mDownloaderHashMap.clear();
        // Only records whose status is not 400 get a downloader. A record whose file cannot be
        // created is skipped and gets no map entry.
        List<DownloadInfo> downloadInfos = DataSet.getDownloadInfos();
        String dataVideoId, dataTitle;
        for (int i = 0; i < downloadInfos.size(); i++) {
            DownloadInfo downloadInfo = downloadInfos.get(i);
            if (downloadInfo.getStatus() != 400){
                dataTitle = downloadInfo.getTitle();
                File file = MediaUtil.createFile(dataTitle, ".pcm");
                if (file != null) {
                    dataVideoId = downloadInfo.getVideoId();
                    Downloader downloader = new Downloader(file, dataVideoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
                    int downloadInfoDefinition = downloadInfo.getDefinition();
                    if (downloadInfoDefinition != -1) {
                        downloader.setDownloadDefinition(downloadInfoDefinition);
                    }

                    DownloaderHelper.mDownloaderHashMap.put(dataTitle, downloader); // 将下载任务与下载器记录下来
                }
            }

        }

    }

    @Override
    public void onDestroy() {
        // Unbinds the service, unregisters the receiver and cancels the task and timer before
        // super.onDestroy. This stops polling and broadcast handling once the fragment is gone.
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
        getActivity().unregisterReceiver(receiver);
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timter != null) {
            timter.cancel();
            timter = null;
        }
        super.onDestroy();
    }

}
