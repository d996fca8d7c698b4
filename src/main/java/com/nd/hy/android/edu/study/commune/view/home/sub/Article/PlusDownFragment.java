/*
 * Shows the download state of one article attachment and lets the user start, pause, resume or
 * open it. afterCreate fills the static labels from the restored file info and puts the screen in
 * its start state. It then loads any stored task for the file's path off the main thread, and that
 * task's status picks which show method runs. While the fragment is resumed, each local broadcast
 * from the download service reloads the task, so button taps only send commands to DownloadManager
 * and the screen follows the next broadcast. mDownloadTask and the start button's label carry the
 * state shared between loading and clicks.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.common.SchedulerFactory;
import com.nd.hy.android.commune.data.model.ArticleDetail;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.TaskCreator;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.download.dao.DownloadTaskDao;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.OpenFileIntent;
import com.nd.hy.android.edu.study.commune.view.util.ToastUtil;
import com.nd.hy.android.edu.study.commune.view.widget.MTextView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PlusDownFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Restored under the key article_fileinfo; initView, addTask and loadTasks dereference it, so
     * it must be set before afterCreate runs.
     */
    @Restore("article_fileinfo")
    ArticleDetail.FileInfo mFileInfo;

    @InjectView(R.id.frg_header)
    SimpleHeader mFrgHeader;

    @InjectView(R.id.iv_img)
    SimpleDraweeView mIvImg;

    @InjectView(R.id.tv_title)
    MTextView mTvTitle;

    @InjectView(R.id.tv_size)
    TextView mTvSize;

    @InjectView(R.id.bt_start)
    TextView mBtStart;

    @InjectView(R.id.tv_explain)
    TextView mTvExplain;

    @InjectView(R.id.ll_start)
    LinearLayout mLlStart;

    @InjectView(R.id.progress)
    ProgressBar mProgress;

    @InjectView(R.id.iv_operation)
    ImageView mIvOperation;

    @InjectView(R.id.rl_progress)
    RelativeLayout mRlProgress;

    @InjectView(R.id.tv_progress_size)
    TextView mTvProgressSize;

    @InjectView(R.id.rl_all_progress)
    RelativeLayout mRlAllProgress;

    /**
     * Created once and reused, so the instance unregistered in onPause is the same one registered
     * in onResume.
     */
    private DownloadEventReceiver mDownloadEventReceiver;

    /**
     * Latest task read by loadData or returned by addTask; it stays null until one exists, which
     * modifyDownSize and the pause/resume branch check for.
     */
    DownloadTask mDownloadTask;

    /**
     * Lets the error toast show once per failure: loadData clears it after toasting, and a retry
     * tap sets it again.
     */
    boolean isShowErr = true;

    public static PlusDownFragment newInstance() {
        return new PlusDownFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_article_plus_down;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHeader();
        initView();
        bindListener();
        // The start state is applied first, so the screen is usable if no stored task is found or
        // loading fails; passing true enables the check that a completed file still exists.
        showDownStart();
        loadData(true);
    }

    private void initHeader(){

        mFrgHeader.setCenterText(getString(R.string.article_plus));
        mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    protected void bindListener() {
        this.mIvOperation.setOnClickListener(this);
        this.mBtStart.setOnClickListener(this);
        this.mIvImg.setOnClickListener(this);
    }

    public void showDownStart() {

        // Each show method tests mLlStart because a loadData callback can arrive after reset has
        // nulled the views; the check turns that late callback into a no-op.
        if (mLlStart != null){
            mLlStart.setVisibility(View.VISIBLE);
            mRlAllProgress.setVisibility(View.INVISIBLE);
            mBtStart.setText("开始下载");
            mTvExplain.setVisibility(View.INVISIBLE);
            mIvOperation.setImageLevel(0);
        }
    }

    public void showDowning() {

        if (mLlStart != null){
            mLlStart.setVisibility(View.INVISIBLE);
            mRlAllProgress.setVisibility(View.VISIBLE);
            // Level 1 is set only here; every other state uses level 0 for the operation icon.
            mIvOperation.setImageLevel(1);
        }
    }

    public void showDownPause() {

        if (mLlStart != null){
            mLlStart.setVisibility(View.INVISIBLE);
            mRlAllProgress.setVisibility(View.VISIBLE);
            mIvOperation.setImageLevel(0);
        }
    }

    public void modifyDownSize() {

        if (mLlStart != null && mDownloadTask != null){

            String sizeStr = "";
            long totalSize = mDownloadTask.getFileSize();
            // A zero or negative size leaves the label empty instead of showing a meaningless size
            // pair.
            if (totalSize > 0) {

                // Progress is divided by 100, so multiplying first keeps precision: 40 of
                // 2,000,000 bytes gives 40 * 2,000,000 / 100 = 800,000, while dividing first would
                // give 0.
                long currentSize = mDownloadTask.getProgress() * totalSize / 100;
                sizeStr = getString(R.string.download_current_size, Formatter.formatFileSize(getContext(), currentSize), Formatter.formatFileSize(getContext(), totalSize));
            }

            mTvProgressSize.setText(sizeStr);
            mProgress.setProgress(mDownloadTask.getProgress());
        }
    }

    public void showDownCompleted() {

        if (mLlStart != null){
            mLlStart.setVisibility(View.VISIBLE);
            mRlAllProgress.setVisibility(View.INVISIBLE);
            // onClick compares the button text with this exact label to choose between opening the
            // file and adding a task, so the two strings must stay identical.
            mBtStart.setText("选择应用打开");
            mTvExplain.setVisibility(View.VISIBLE);
        }
    }

    public void showDownErr() {

        if (mLlStart != null){
            mLlStart.setVisibility(View.INVISIBLE);
            mRlAllProgress.setVisibility(View.VISIBLE);
            // Unlike the other states, this one also forces the operation icon visible.
            mIvOperation.setVisibility(View.VISIBLE);
            mIvOperation.setImageLevel(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means download updates only arrive while
        // the fragment is in the foreground.
        registerDownloadEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadEvent();
    }

    private void registerDownloadEvent() {
        if (mDownloadEventReceiver == null) {
            mDownloadEventReceiver = new DownloadEventReceiver();
        }
        final IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach the receiver; each one triggers a reload rather
        // than carrying state itself.
        filter.addAction("com.nd.hy.android.component.download.DownloadService");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mDownloadEventReceiver, filter);
    }

    private void unregisterDownloadEvent() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDownloadEventReceiver);
    }

    private class DownloadEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every event reloads with isFirst false, which skips the file-exists check and allows
            // the error toast.
            loadData(false);
        }
    }

    @Override
    public void onClick(View v) {

        // A tap that FastClickUtils judges too quick after the last one is dropped before any
        // branch runs.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.tv_header_left:
                if (getActivity() != null){

                    getActivity().finish();
                }
                break;

            case R.id.bt_start:

                // The label set by showDownCompleted marks a finished download; any other label
                // starts a new task.
                if (mBtStart.getText().equals("选择应用打开")) {

                    try {

                        // Only the first resource is opened. An empty list does nothing, and a
                        // blank local path shows an error message.
                        List<DownloadResource> resources = mDownloadTask.getResources();
                        if (resources != null && resources.size() > 0) {

                            DownloadResource downloadResource = resources.get(0);
                            if (!StringUtil.isBlank(downloadResource.getLocalPath())) {

                                OpenFileIntent.openFile(getContext(), downloadResource.getLocalPath());
                            } else {

                                showMessage("打开出错");
                            }
                        }
                    } catch (ActivityNotFoundException e) {

                        Ln.e(e);
                        showMessage("没有发现与此文件关联的程序");
                    } catch (Exception e) {

                        Ln.e(e);
                        showMessage("打开出错");
                    }
                } else {

                    addTask();
                }

                break;

            case R.id.iv_operation:

                if (mDownloadTask != null) {

                    // Waiting or downloading pauses; paused or failed restarts and re-arms the
                    // error toast; preparing and network pauses are ignored. The screen changes
                    // only when the resulting broadcast reloads the task.
                    DownloadStatus status = mDownloadTask.getStatus();
                    switch (status) {

                        case STATUS_WAITING:
                        case STATUS_DOWNLOADING:
                            DownloadManager.getInstance().pause(mDownloadTask.getTaskId());
                            break;
                        case STATUS_PAUSE:
                        case STATUS_ERROR:
                            isShowErr = true;
                            DownloadManager.getInstance().start(mDownloadTask.getTaskId());
                            break;
                        default:
                            break;
                    }
                }
                break;

            default:
                break;

        }

    }

    /**
     * Builds the local name by inserting the file id before the extension: report.pdf with id 7
     * gives report_7.pdf, and notes gives notes_7. A dot at index 0, as in .cfg, is not treated as
     * an extension, which gives .cfg_7. Null info gives an empty string, and a blank name gives
     * the bare id.
     */
    private static String newFileName(ArticleDetail.FileInfo fileInfo) {

        if (fileInfo == null) {
            return "";
        }

        String fileId = fileInfo.getFileId();

        if (StringUtil.isBlank(fileInfo.getFilename())) {

            return fileId;
        }

        String filename = fileInfo.getFilename();

        int lastDot = filename.lastIndexOf('.');
        System.out.println("index:" + lastDot);

        String newFileName;
        if (lastDot > 0) {

            String start = filename.substring(0, lastDot) + "_" + fileId;
            System.out.println("start:" + start);
            String end = filename.substring(lastDot, filename.length());
            System.out.println("end:" + end);

            newFileName = start + end;
        } else {
            newFileName = filename + "_" + fileId;
        }

        return newFileName;
    }

    /**
     * Queues and starts a download for mFileInfo. Failures are only logged, and the screen updates
     * later through broadcasts. The same path is the key that loadTasks passes to DownloadTaskDao.
     */
    private void addTask(){

        try {

            TaskCreator creator = TaskCreator.creator();
            creator.setTitle(mFileInfo.getFilename());
            creator.setDescription(mFileInfo.getPath());
            // The resource source is the path with its last segment encoded, and the target name
            // comes from newFileName.
            creator.addResource(newPathName(mFileInfo.getPath()), newFileName(mFileInfo));
            creator.setStartDirectly(true); //立即启动

            mDownloadTask = DownloadManager.getInstance().add(creator);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Encodes only what follows the last slash, so files/a b.pdf becomes files/a%20b.pdf while the
     * directory part stays as is. A path with no slash, or whose last slash is at index 0, is
     * returned unchanged. A blank path gives an empty string.
     */
    private static String newPathName(String pathName) throws UnsupportedEncodingException {

        if (StringUtil.isBlank(pathName)) {
            return "";
        }

        int lastSlash = pathName.lastIndexOf('/');

        String newPath;
        if (lastSlash > 0) {

            String start = pathName.substring(0, lastSlash + 1);
            System.out.println("start:" + start);
            String end = pathName.substring(lastSlash + 1, pathName.length());

            // URL-encode only the last path segment, with spaces as %20
            String query = URLEncoder.encode(end, "utf-8").replace("+", "%20");

            System.out.println("end:" + end);

            newPath = start + query;
            System.out.println("path:" + newPath);
        } else {

            newPath = pathName;
        }

        return newPath;
    }

    /**
     * Reads the tasks for this file on the IO scheduler and applies the first one on the main
     * thread; isFirst is true only for the call from afterCreate. An empty result returns early
     * and leaves the current screen, and a load failure shows the throwable's message.
     */
    private void loadData(final boolean isFirst){

        Observable.defer(() -> Observable.just(loadTasks()))
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadTasks -> {

                    if (downloadTasks == null || downloadTasks.size() <= 0) {

                        return;
                    }
                    mDownloadTask = downloadTasks.get(0);

                    DownloadStatus downloadStatus = mDownloadTask.getStatus();

                    // Size and progress are refreshed before the switch, whatever the status.
                    modifyDownSize();
                    switch (downloadStatus) {

                        case STATUS_COMPLETED:

                            // On the first load, a completed task counts only if its local file
                            // still exists; otherwise the task is deleted and the start state
                            // shown so the user can download again. No resources, or a blank path,
                            // leaves the start state from afterCreate.
                            if (isFirst) {

                                List<DownloadResource> resources = mDownloadTask.getResources();
                                if (resources != null && resources.size() > 0) {

                                    DownloadResource downloadResource = resources.get(0);
                                    if (!StringUtil.isBlank(downloadResource.getLocalPath())) {

                                        File file = new File(downloadResource.getLocalPath());
                                        if (file.exists()) {

                                            showDownCompleted();
                                        } else {

                                            showDownStart();
                                            DownloadManager.getInstance().delete(mDownloadTask.getTaskId(), false);
                                        }
                                    }
                                }
                            } else {

                                showDownCompleted();
                            }
                            break;

                        case STATUS_WAITING:
                        case STATUS_PREPARING:
                            showDowning();
                            break;

                        case STATUS_DOWNLOADING:
                            showDowning();
                            break;

                        case STATUS_PAUSE:
                        case STATUS_PAUSE_FOR_NETWORK_CHANGE:
                        case STATUS_PAUSE_FOR_NETWORK:
                            showDownPause();
                            break;

                        case STATUS_ERROR:

                            // No toast on the first load, so opening a task that failed earlier
                            // stays quiet; later events toast once until a retry sets isShowErr
                            // again.
                            if (!isFirst && isShowErr) {

                                isShowErr = false;
                                //进入 下载失败，点击暂停或继续提示
                                showMessageDownErr();
                            }
                            showDownErr();
                            break;

                        default:

                            break;
                    }
                }, throwable -> showMessage(throwable.getMessage()));
    }

    private List<DownloadTask> loadTasks(){

        // Runs on the IO scheduler from loadData, keyed by the attachment's path.
        return DownloadTaskDao.getTasks(mFileInfo.getPath());
    }

    protected void initView() {

        mTvTitle.setMText(mFileInfo.getFilename());
        long totalSize = StringUtil.parseStringToLong(mFileInfo.getFilesize(), 0);
        mTvSize.setText(Formatter.formatFileSize(getContext(), totalSize));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, so late loadData callbacks hit the mLlStart checks and return
        // without touching views.
        ButterKnife.reset(this);
    }

    protected void showMessageDownErr() {
        ToastUtil.show(getContext(), R.drawable.iv_toast_commom_err, getString(R.string.down_fail_and_retry), Toast.LENGTH_LONG);
    }
}
