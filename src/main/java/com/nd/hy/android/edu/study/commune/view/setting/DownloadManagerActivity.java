/*
 * Lists the downloaded and pending course videos from DataSet, grouped by course in an expandable
 * list, and lets the user play finished files, start, pause or resume downloads through a bound
 * DownloadService, and delete entries in an edit mode. afterCreate wires the views and adapter,
 * loads data on an IO thread, and then calls initCcDown, which starts a one-second timer,
 * registers a broadcast receiver and binds the service. The timer, the handler, the receiver and
 * the click paths all share binder, currentDownloadTitle and downloadingInfos, and each of them
 * ends by calling loadData to rebuild the list from DataSet. mIsEditting chooses whether a child
 * click toggles a selection or controls playback and downloads.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import android.app.Activity;
import android.app.Dialog;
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
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commune.data.cache.AllowMobileNetDownloadCache;
import com.nd.hy.android.commune.data.common.SchedulerFactory;
import com.nd.hy.android.commune.data.model.DownloadGroupItem;
import com.nd.hy.android.commune.data.model.DownloadInfo;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.DownloadListAdapter;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.base.CommonOneBtnDialogFragment;
import com.nd.hy.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.hy.android.edu.study.commune.view.drm.download.DownloadService;
import com.nd.hy.android.edu.study.commune.view.drm.play.MediaPlayActivity;
import com.nd.hy.android.edu.study.commune.view.drm.util.DataSet;
import com.nd.hy.android.edu.study.commune.view.drm.util.DownloaderHelper;
import com.nd.hy.android.edu.study.commune.view.drm.util.MediaUtil;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.StoredUtil;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.edu.study.commune.view.widget.DrawableCenterTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Child clicks either play, start, pause or resume a download, or, in edit mode, toggle a
 * selection; plain clicks handle the back, edit or select-all and delete controls.
 */
public class DownloadManagerActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, View.OnClickListener {

    /**
     * Sends an empty Bundle with the Intent; the slide animation is applied only when context is
     * an Activity, because overridePendingTransition exists only there.
     */
    public static void startActivity(Class<? extends Activity> cls, Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: findViews must fill the fields that initView and initAdapter dereference,
        // and the adapter must exist before loadData's subscriber runs, or setData and the storage
        // footer are skipped.
        findViews();
        initView();
        initAdapter();
        loadData();
        initCcDown();
    }

    private void findViews() {
        mElistDownload = (ExpandableListView) findViewById(R.id.elist_download);
        mTvEmptySubtitle = (TextView) findViewById(R.id.tv_empty_subtitle);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mRlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        mLlEmptyLoader = (LinearLayout) findViewById(R.id.ll_empty_loader);
        mEmpty = (RelativeLayout) findViewById(R.id.empty);
        mBtnDelete = (DrawableCenterTextView) findViewById(R.id.btn_delete);
        mAreaOperation = (LinearLayout) findViewById(R.id.area_operation);
        mDownloadBottomHit = (TextView) findViewById(R.id.download_bottom_hit);
        mIvHeaderLeft = (ImageButton) findViewById(R.id.iv_header_left);
        mTvTittle = (TextView) findViewById(R.id.tv_tittle);
        mIvHeaderRight = (ImageButton) findViewById(R.id.iv_header_right);
        mTvStatus = (TextView) findViewById(R.id.tv_header_right);
        mRlOption = (RelativeLayout) findViewById(R.id.rl_option);
        mRlExamHeader = (RelativeLayout) findViewById(R.id.rl_exam_header);
    }

    /**
     * Size of the last loaded list, null entries included; compared with mSelectCount to decide
     * whether everything is selected.
     */
    protected int mDataCount;
    protected int mSelectCount;
    protected List<DownloadTask> mData = new ArrayList<DownloadTask>();
    protected DownloadListAdapter mDownloadListAdapter;
    /**
     * Course groups for the adapter; two infos land in the same list only when their
     * DownloadGroupItem keys compare equal.
     */
    protected HashMap<DownloadGroupItem, List<DownloadInfo>> mDownloadInfoMap = new HashMap<DownloadGroupItem, List<DownloadInfo>>();
    ExpandableListView mElistDownload;
    TextView mTvEmptySubtitle;
    TextView mTvEmpty;
    RelativeLayout mRlEmpty;
    LinearLayout mLlEmptyLoader;
    RelativeLayout mEmpty;
    DrawableCenterTextView mBtnDelete;
    /**
     * True while the list is in delete mode; flipped only by switchEditStatus.
     */
    private boolean mIsEditting;
    private Set<Long> mOperationedDownloaderIds = new HashSet<>();
    LinearLayout mAreaOperation;
    TextView mDownloadBottomHit;
    ImageButton mIvHeaderLeft;
    TextView mTvTittle;
    ImageButton mIvHeaderRight;
    TextView mTvStatus;
    RelativeLayout mRlOption;
    RelativeLayout mRlExamHeader;
    private MyConfirmDialog dialogDelMulti;
    private Dialog dialogDelSingle;
    /**
     * Volatile because the timer thread, the broadcast receiver and the main thread all read and
     * write it; it names the entry the handler should track for progress.
     */
    private volatile String currentDownloadTitle;
    private Timer timter = new Timer();// 更新下载进度引用
    private DownloadService.DownloadBinder binder;// 下载绑定服务
    private boolean isBind = false;// 是否绑定服务成功
    private Intent service;// 下载服务引用
    /**
     * Until onServiceConnected runs, binder is null, so clicks fall back to startService and timer
     * ticks return early.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // 服务断开
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; binder keeps its last reference.
            Log.i("service disconnected", "" + name);

        }

        // 绑定成功的回调
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on DownloadService returning its DownloadBinder from binding.
            binder = (DownloadService.DownloadBinder) service;

        }
    };
    private DownloadedReceiver receiver;// 下载广播
    /**
     * Replaced as a whole by initDownloadingInfos; index 0 is the entry started next after a
     * finish, a cancel or a status-400 tap.
     */
    private volatile List<DownloadInfo> downloadingInfos;// 未下载的数据集合

    /**
     * Shows the loader, reads every DownloadInfo on the IO scheduler, then rebuilds the course map
     * on the main thread and hands it to the adapter. It is called from onResume, after deletes,
     * on each changed progress tick and on each broadcast.
     */
    private void loadData() {
        showLoading();

        // defer postpones loadTasks until subscription, so the DataSet read happens on the IO
        // scheduler rather than on the caller's main thread.
        Observable.defer(new Func0<Observable<List<DownloadInfo>>>() {
            @Override
            public Observable<List<DownloadInfo>> call() {
                return Observable.just(loadTasks());
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DownloadInfo>>() {
                    @Override
                    public void call(List<DownloadInfo> downloadinfos) {
                        // Cleared first so groups whose entries were deleted disappear; mDataCount
                        // starts at 0 so an empty result leaves it at 0.
                        mDownloadInfoMap.clear();
                        mDataCount = 0;
                        if (downloadinfos == null || downloadinfos.size() == 0) {
                            // The map stays empty, and setData below still runs, so the adapter is
                            // also emptied.
                            showEmpty();
                        } else {
                            // Counts every element, although null elements are skipped below and
                            // never shown.
                            mDataCount = downloadinfos.size();
                            for (DownloadInfo downloadinfo : downloadinfos) {
                                if (downloadinfo != null) {
                                    // For example, two lessons from the same course yield equal
                                    // keys, so the second is appended to the first one's list
                                    // instead of opening a new group.
                                    DownloadGroupItem downloadGroupItem = new DownloadGroupItem(String.valueOf(downloadinfo.getCourseId()), downloadinfo.getCourseTitle());
                                    if (!mDownloadInfoMap.containsKey(downloadGroupItem)) {
                                        List<DownloadInfo> downloadInfoList = new ArrayList<>();
                                        downloadInfoList.add(downloadinfo);
                                        mDownloadInfoMap.put(downloadGroupItem, downloadInfoList);
                                    } else {
                                        mDownloadInfoMap.get(downloadGroupItem).add(downloadinfo);
                                    }
                                }


                            }
                        }
                        // The adapter is null only before initAdapter; in that case neither the
                        // list nor the footer changes.
                        if (mDownloadListAdapter != null) {
                            mDownloadListAdapter.setData(mDownloadInfoMap);
                            updateDownloadTotalByte(downloadinfos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Read errors surface only as message text; the map keeps whatever the
                        // clear above left.
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private List<DownloadInfo> loadTasks() {
        // Runs on the IO scheduler when called from loadData.
        return DataSet.getDownloadInfos();
    }

    private void initAdapter() {
        mDownloadListAdapter = new DownloadListAdapter(this);
        mElistDownload.setAdapter(mDownloadListAdapter);
        mElistDownload.setOnChildClickListener(this);
        // The list hands visibility over to mEmpty whenever the adapter reports no data.
        setEmptyView();
    }

    protected void setEmptyView() {
        mElistDownload.setEmptyView(mEmpty);
    }

    public void initView() {
        mTvTittle.setText(getResources().getString(R.string.mine_download_management));
        mIvHeaderLeft.setOnClickListener(this);
        mIvHeaderRight.setOnClickListener(this);
        mTvStatus.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        // mIsEditting is still false here, so this hides the delete pane, clears any selection and
        // pushes the non-edit mode to the adapter.
        changeHeaderRightStatus();
    }

    /**
     * Posting to the TextView's queue makes the text update on the main thread whatever thread
     * calls this.
     */
    private void updateDownloadTotalByte(final List<DownloadInfo> downloadInfos) {
        if (null != mDownloadBottomHit) {
            mDownloadBottomHit.post(new Runnable() {
                @Override
                public void run() {
                    long downloadTotalByte = 0;
                    if (null != downloadInfos && downloadInfos.size() > 0) {
                        for (DownloadInfo downloadTask : downloadInfos) {
                            // Sums getDownsize over all entries, e.g. 10 MB + 20 MB + 5 MB gives
                            // 35 MB, which formatFileSize renders; a null or empty list gives 0.
                            downloadTotalByte += downloadTask.getDownsize();
                        }
                    }
                    // Fills the footer template with free storage from StoredUtil and the summed
                    // size.
                    mDownloadBottomHit.setText(String.format(getString(R.string.download_bottom_hit), StoredUtil
                            .getAvailaleSizeFormat(), Formatter.formatFileSize(DownloadManagerActivity.this,
                            downloadTotalByte)));
                }
            });
        }
    }

    protected void showLoading() {
        // The null check on the loader alone also covers mRlEmpty, since findViews sets both.
        if (mLlEmptyLoader != null) {
            mLlEmptyLoader.setVisibility(View.VISIBLE);
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    protected void showEmpty() {
        if (mLlEmptyLoader != null) {
            mLlEmptyLoader.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Taps arriving too soon after the previous one are ignored entirely.
        if (!FastClickUtils.isFastDoubleClick()) {
            DownloadInfo downloadTask = (DownloadInfo) mDownloadListAdapter.getChild(groupPosition, childPosition);
            // In edit mode a tap only flips the checkbox and refreshes the counts and header text.
            if (mIsEditting) {
                mDownloadListAdapter.onCheckedChange(downloadTask);
                onItemSelectOperation();
            } else {
                // Acts only when DataSet still holds a record with this title; otherwise the tap
                // does nothing.
                if (DataSet.hasDownloadInfo(downloadTask.getTitle())) {
                    // Status 400 entries are played from local storage; any other status goes to
                    // download control below.
                    if (downloadTask.getStatus() == 400) {
                        // The file is looked up by title with the same ".pcm" suffix that
                        // initDownloaderHashMap uses when creating files.
                        if (MediaUtil.isFileExist(downloadTask.getTitle(), ".pcm")) {
                            Intent intent = new Intent(this, MediaPlayActivity.class);
                            intent.putExtra("videoId", downloadTask.getVideoId());
                            intent.putExtra("title", downloadTask.getTitle());
                            intent.putExtra("isLocalPlay", true);
                            intent.putExtra("courseContentId", downloadTask.getCourseContentId());
                            startActivity(intent);
                        } else {
                            showMessage(R.string.video_had_been_deleted);
                            // The record is dropped when its file is gone, and loadData refreshes
                            // the list without it.
                            DataSet.removeDownloadInfo(downloadTask.getTitle());// 删除数据库
                            loadData();
                        }
                    } else {
                        // No bound service, or it reports stopped: start the service on the tapped
                        // title.
                        if ((binder == null) || (binder.isStop())) {
                            if (NetStateManager.onNet()) {
                                // Online but not on Wi-Fi, and mobile downloading not allowed:
                                // show the tip only, so nothing starts and currentDownloadTitle
                                // stays unchanged.
                                if (!NetStateManager.isWify() && !AllowMobileNetDownloadCache.isChecked()) {
                                    downloadNonWifiTip(null);
                                } else {
                                    Intent service = new Intent(this, DownloadService.class);
                                    service.putExtra("title", downloadTask.getTitle());
                                    this.startService(service);
                                    // Recorded so the timer and handler follow this title's
                                    // progress.
                                    currentDownloadTitle = downloadTask.getTitle();
                                }
                            } else {
                                // Without any network the service is still started; the Wi-Fi tip
                                // applies only when a connection exists.
                                Intent service = new Intent(this, DownloadService.class);
                                service.putExtra("title", downloadTask.getTitle());
                                this.startService(service);
                                currentDownloadTitle = downloadTask.getTitle();
                            }

                        } else {
                            // The tapped title is the tracked one: binder status 200 pauses it,
                            // 300 resumes it under the same network check, and other values are
                            // ignored.
                            if (downloadTask.getTitle().equals(currentDownloadTitle)) {
                                switch (binder.getDownloadStatus()) {
                                    case 200:
                                        binder.pause();
                                        break;
                                    case 300:
                                        if (NetStateManager.onNet()) {
                                            if (!NetStateManager.isWify() && !AllowMobileNetDownloadCache.isChecked()) {
                                                downloadNonWifiTip(null);
                                            } else {
                                                binder.download();
                                            }
                                        } else {
                                            binder.download();
                                        }

                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // A different title was tapped while the binder is active: 200
                                // only shows a waiting toast, and 300 resumes the binder's own
                                // task, not the tapped one.
                                switch (binder.getDownloadStatus()) {
                                    case 200:
                                        System.out.println("currentDownloadTitle111111:" + currentDownloadTitle);
                                        Toast.makeText(this, "文件等待下载中", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 300:
                                        if (NetStateManager.onNet()) {
                                            if (!NetStateManager.isWify() && !AllowMobileNetDownloadCache.isChecked()) {
                                                downloadNonWifiTip(null);
                                            } else {
                                                binder.download();
                                                Toast.makeText(this, "开始下载队列中第一个文件", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            binder.download();
                                            Toast.makeText(this, "开始下载队列中第一个文件", Toast.LENGTH_SHORT).show();
                                        }

                                        break;
                                    // Status 400 restarts from the pending list, so the first
                                    // pending entry starts, which need not be the tapped one.
                                    case 400:
                                        // 重新选择一个文件下载
                                        initDownloadingInfos();
                                        // With nothing pending, nothing is started.
                                        if (!downloadingInfos.isEmpty()) {
                                            currentDownloadTitle = downloadingInfos.get(0)
                                                    .getTitle();
                                            Intent service = new Intent(this, DownloadService.class);
                                            service.putExtra("title",
                                                    currentDownloadTitle);
                                            this.startService(service);
                                        }

                                        break;
                                    default:
                                        break;
                                }

                            }

                        }
                    }
                }

            }
        }
        // Returning false leaves the tap unconsumed for the list's default handling.
        return false;
    }

    protected void setDeleteBtnText() {
        // e.g. with three items checked, the label is formatted with 3 and the button is enabled;
        // with zero it is disabled.
        mBtnDelete.setText(String.format(getResources().getString(R.string.download_delete), mSelectCount));
        if (mSelectCount > 0) {
            mBtnDelete.setEnabled(true);
        } else {
            mBtnDelete.setEnabled(false);
        }
    }

    private void changeHeaderRightStatus() {
        // Image level 1 marks edit mode and 0 normal mode.
        mIvHeaderRight.setImageLevel(mIsEditting ? 1 : 0);
        if (mIsEditting) {
            onShowPane();
            mTvStatus.setText(R.string.all_selection);
        } else {
            mTvStatus.setText("");
            onHidePane();
            // Leaving edit mode drops every selection so the next edit session starts at zero.
            clearSelected();
        }
        // Runs in both branches so the adapter always matches mIsEditting.
        changeEditStatus();
    }

    /**
     * 显示删除按钮面板
     */
    public void onShowPane() {
        // Swaps the header icon for the text toggle, shows the delete area in place of the storage
        // footer and refreshes the delete label.
        mIvHeaderRight.setVisibility(View.GONE);
        mTvStatus.setVisibility(View.VISIBLE);
        mAreaOperation.setVisibility(View.VISIBLE);
        mDownloadBottomHit.setVisibility(View.GONE);
        setDeleteBtnText();
    }

    public void onHidePane() {
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mTvStatus.setVisibility(View.GONE);
        mAreaOperation.setVisibility(View.GONE);
        mDownloadBottomHit.setVisibility(View.VISIBLE);
        // The id set is emptied each time the pane closes.
        mOperationedDownloaderIds.clear();

    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();

        if (vId == R.id.btn_delete) {
            // The count is refreshed before the dialog so its text matches the adapter's
            // selection.
            mSelectCount = getCheckedCount();
            showDownloadDeleteDlg();
        } else if (vId == R.id.iv_header_right
                || vId == R.id.tv_header_right) {
            if (mIsEditting) {
                mSelectCount = getCheckedCount();
                // Select-all toggle, e.g. 5 of 5 checked unchecks all, while 3 of 5 checks all; an
                // empty list always goes to checkAll.
                if (mSelectCount == mDataCount && mDataCount > 0) {
                    unCheckAll();
                } else {
                    checkAll();
                }
                onItemSelectOperation();
            } else {
                // Outside edit mode the header control only enters edit mode.
                switchEditStatus();
            }
        } else if (vId == R.id.iv_header_left) {
            onBackPressed();
        }
    }

    public void showDownloadDeleteDlg() {
        // The null overload means "delete the current multi-selection".
        showDownloadDeleteDlg((DownloadInfo) null);
    }

    public void showDownloadDeleteDlg(final DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            // A new dialog is built on every call so its text uses the current mSelectCount.
            String dialogDelMultiTitle = getResources().getString(R.string.download_dlg_content, mSelectCount);
            dialogDelSingle = new MyConfirmDialog(this, dialogDelMultiTitle, getString(R.string.btn_confirm), new MyConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    onDeleteConfirm();
                }
            });
            dialogDelSingle.show();
        } else {
            String dialogDelMultiTitle = getResources().getString(R.string.download_dlg_content, 1);
            // Replacing the selection with just this item makes onDeleteConfirm delete only it,
            // not earlier checked items.
            mDownloadListAdapter.getmIsSelectMap().clear();
            mDownloadListAdapter.getmIsSelectMap().put(downloadInfo, true);
            // Built once and reused; its text is fixed at a count of 1, which fits every
            // single-item call.
            if (dialogDelMulti == null) {
                dialogDelMulti = new MyConfirmDialog(this, dialogDelMultiTitle, getString(R.string.btn_confirm), new MyConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        onDeleteConfirm();
                    }
                });
            }
            dialogDelMulti.show();
        }
    }

    public void onDeleteConfirm() {
        // After deleting, edit mode is left, the count is reset and the list is reloaded from
        // DataSet, in that order.
        deleteSelectedItems();
        if (mIsEditting) {
            switchEditStatus();
        }
        mSelectCount = 0;
        loadData();
    }

    public void deleteSelectedItems() {
        // Each selected item is removed from DataSet by title; a stored status of 200 while the
        // binder is running also cancels the binder's current task and marks the queue for a
        // restart.
        ArrayList<DownloadInfo> downloadTasks = mDownloadListAdapter.getSelectedList();
        boolean reBegin = false;
        for (DownloadInfo item : downloadTasks) {
            if (item.getStatus() == 200) {
                if (binder != null) {
                    if (!binder.isStop()) {
                        binder.cancel();
                        reBegin = true;
                    }
                }
            }
            DataSet.removeDownloadInfo(item.getTitle());
        }
        if (mDownloadListAdapter != null) {
            // The adapter drops the same items from its own selection and data before the counts
            // refresh.
            mDownloadListAdapter.deleteSelect();
        }
        onItemSelectOperation();

        if (reBegin) {
            // Rebuilt after the DataSet removals, so deleted titles cannot be restarted; with
            // nothing left, the tracked title is cleared.
            initDownloadingInfos();
            if (!downloadingInfos.isEmpty()) {
                currentDownloadTitle = downloadingInfos.get(0)
                        .getTitle();
                Intent service = new Intent(this, DownloadService.class);
                service.putExtra("title",
                        currentDownloadTitle);
                startService(service);
            } else {
                currentDownloadTitle = null;
            }
        }

    }

    public void checkAll() {
        if (null != mDownloadListAdapter) {
            mDownloadListAdapter.selectAll();
            // Sets the count from mDataCount rather than asking the adapter.
            mSelectCount = mDataCount;
        }
    }

    public void unCheckAll() {
        if (null != mDownloadListAdapter) {
            mDownloadListAdapter.cleanSelected();
            mSelectCount = 0;
        }
    }

    public int getCheckedCount() {
        // Returns 0 before the adapter exists.
        return (null != mDownloadListAdapter) ? mDownloadListAdapter.getSelectedCount() : 0;
    }

    public void onItemSelectOperation() {
        mSelectCount = getCheckedCount();
        setDeleteBtnText();
        if (mIsEditting) {
            // The header shows cancel when everything is checked and select-all otherwise; outside
            // edit mode it is blank.
            if (mSelectCount == mDataCount && mDataCount > 0) {
                mTvStatus.setText(R.string.btn_cancel);
            } else {
                mTvStatus.setText(R.string.all_selection);
            }
        } else {
            mTvStatus.setText("");
        }
    }

    private void switchEditStatus() {
        // Entering edit mode first calls changeAllStatus(false) on the adapter, then flips the
        // flag and refreshes the header, pane and adapter mode.
        if (false == mIsEditting) {
            mDownloadListAdapter.changeAllStatus(false);
        }
        mIsEditting = mIsEditting ? false : true;
        changeHeaderRightStatus();
    }

    public void clearSelected() {
        if (null != mDownloadListAdapter) {
            mDownloadListAdapter.cleanSelected();
            mSelectCount = 0;
            setDeleteBtnText();
        }
    }

    private void changeEditStatus() {
        setEditing(mIsEditting);
    }

    public void setEditing(boolean isEditing) {
        if (mDownloadListAdapter != null) {
            mDownloadListAdapter.setEditStatus(isEditing);
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back only leaves edit mode; otherwise the activity closes.
        if (mIsEditting) {
            switchEditStatus();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads so that returning from the player or elsewhere shows the current DataSet; on
        // first start this follows the load in afterCreate.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish so it replaces the default transition.
        overridePendingTransition(R.anim.slide_in_1, R.anim.slide_out_1);
    }

    /**
     * The timer fires at once and then every 1000 ms; early ticks return while binder is still
     * null, because binding completes asynchronously. The pending list, receiver, binding and
     * downloader map are set up after it.
     */
    protected void initCcDown() {
        // 定时器更新进度
        timter.schedule(timerTask, 0L, 1000L);
        // 初始化数据集合
        initDownloadingInfos();

        // 注册广播接收器
        receiver = new DownloadedReceiver();
        // Only broadcasts carrying this exact action string reach DownloadedReceiver.
        registerReceiver(receiver, new IntentFilter("demo.service.downloading"));

        // 创建绑定服务的意图
        service = new Intent(this, DownloadService.class);
        // 绑定下载服务
        isBind = bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        // 初始化DownloaderHashMap
        initDownloaderHashMap();


    }

    // ListView对应数据的初始化
    protected void initDownloadingInfos() {
        // A fresh list is assigned, not cleared in place, so a reader holding the old reference
        // keeps an unchanged snapshot.
        downloadingInfos = new ArrayList<DownloadInfo>();
        List<DownloadInfo> downloadInfos = DataSet.getDownloadInfos();
        for (DownloadInfo infos : downloadInfos) {

            // Keeps DataSet order, e.g. statuses [400, 200, 300] leave the second and third
            // entries, with the 200 one at index 0.
            if (infos.getStatus() != 400) {
                downloadingInfos.add(infos);
            }
        }
    }

    // 为未完成的下载任务创建下载器
    private void initDownloaderHashMap() {
        // The shared static map is emptied and refilled with one SDK Downloader per non-400 entry,
        // keyed by title; entries whose file cannot be created are skipped.
        DownloaderHelper.mDownloaderHashMap.clear();
        List<DownloadInfo> downloadInfoList = DataSet.getDownloadInfos();
        for (int i = 0; i < downloadInfoList.size(); i++) {
            DownloadInfo downloadInfo = downloadInfoList.get(i);
            if (downloadInfo.getStatus() == 400) {
                continue;
            }
            String title = downloadInfo.getTitle();
            File file = MediaUtil.createFile(title, ".pcm");
            if (file == null) {
                continue;
            }
            Downloader downloader = new Downloader(file, downloadInfo.getVideoId(), "YOUR_CC_USER_ID",
                    "YOUR_CC_API_KEY");
            int definition = downloadInfo.getDefinition();
            // A stored definition of -1 leaves the Downloader's default definition.
            if (definition != -1) {
                downloader.setDownloadDefinition(definition);
            }
            DownloaderHelper.mDownloaderHashMap.put(title, downloader);
        }
    }

    // 刷新界面的handler
    private Handler handler = new Handler() {
        // currentPosition is the tracked title's index in downloadingInfos, or -1 when it is
        // absent; currentProgress is the last progress written.
        private int currentPosition = -1;
        private int currentProgress = 0;

        // Runs on the thread that created the activity, so list and DataSet updates happen there;
        // it skips the tick when the title is not found, progress is 0 or less, or progress equals
        // the last value (e.g. 42 then 42 again).
        @Override
        public void handleMessage(Message msg) {
            String title = (String) msg.obj;
            if (title == null || downloadingInfos.isEmpty()) {
                return;
            }
            this.resetHandlingTitle(title);

            int progress = binder.getProgress();
            if (progress <= 0 || currentPosition == -1) {
                return;
            }
            if (currentProgress == progress) {// 进度与上一次相同时，不更新界面
                return;
            }
            currentProgress = progress;
            // Removing and reinserting at the same index keeps the list order while swapping in
            // the updated entry.
            DownloadInfo downloadInfo = downloadingInfos.remove(currentPosition);
            downloadInfo.setProgress(binder.getProgress());
            downloadInfo.setProgressText(binder.getProgressText());
            // Progress is persisted first so that the loadData below reads it back into the list.
            DataSet.updateDownloadInfo(downloadInfo);
            downloadingInfos.add(currentPosition, downloadInfo);
            loadData();
            super.handleMessage(msg);
        }

        // Linear scan that stops at the first entry with the same title; -1 remains when none
        // matches.
        private void resetHandlingTitle(String title) {
            currentPosition = -1;
            for (DownloadInfo d : downloadingInfos) {
                if (d.getTitle()
                        .equals(title)) {
                    currentPosition = downloadingInfos.indexOf(d);
                    break;
                }
            }
        }
    };

    // 定时器任务
    private TimerTask timerTask = new TimerTask() {

        // Runs on the Timer's background thread and only posts a message, leaving all view work to
        // the handler.
        @Override
        public void run() {
            if ((binder == null) || (binder.isStop())) {
                return;
            }
            // 获取当前下载任务标题
            if (currentDownloadTitle == null) {
                // With no tracked title, the one the binder reports is adopted.
                currentDownloadTitle = binder.getTitle();
            }
            // 发送进度更新请求
            if (currentDownloadTitle == null || downloadingInfos.isEmpty()) {
                return;
            }
            Message msg = new Message();
            msg.obj = currentDownloadTitle;
            handler.sendMessage(msg);
        }
    };

    // 广播接收器
    private class DownloadedReceiver extends BroadcastReceiver {
        /**
         * Each broadcast rebuilds the pending list and reloads the view; a status of 400 also
         * starts the first pending entry.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("title") != null) {
                currentDownloadTitle = intent.getStringExtra("title");
            }
            int downloadStatus = intent.getIntExtra("status", -1);
            // 初始化数据集合
            initDownloadingInfos();

            loadData();
            // 如果已经下载完成则开始下载下一个视频
            if (downloadStatus == 400) {
                if (!downloadingInfos.isEmpty()) {
                    currentDownloadTitle = downloadingInfos.get(0)
                            .getTitle();
                    Intent service = new Intent(context, DownloadService.class);
                    service.putExtra("title", currentDownloadTitle);
                    startService(service);
                }
            }
            // Known SDK error codes map to toasts for a network error, a failed download and a
            // check of account details; other codes show nothing.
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

    @Override
    public void onDestroy() {
        try {
            // Unbinds only when bindService returned true; unregistering shares the try, so a
            // failure in either is logged and the timer is still stopped.
            if ((serviceConnection != null) && (isBind)) {
                this.unbindService(serviceConnection);
            }
            this.unregisterReceiver(receiver);
        } catch (Exception ex) {
            Ln.e(ex.getMessage());
        }
        // A cancelled TimerTask and Timer cannot be reused, so both references are dropped.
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

    /**
     * The event argument is not used; the tip is shown in a one-button dialog.
     */
    private void downloadNonWifiTip(String event) {
        showOneBtnDialog(null, getString(R.string.non_wifi_video_tip));
    }

    /**
     * 显示带一个按钮的对话框
     */
    private void showOneBtnDialog(final String id, final String tip) {
        // Hands ViewUtil a builder and the fragment's TAG instead of a ready fragment; the only
        // caller passes a null id.
        ViewUtil.safeShowDialogFragment(getSupportFragmentManager(), new ViewUtil.IDialogBuilder<CommonOneBtnDialogFragment>() {
            @Override
            public CommonOneBtnDialogFragment build() {
                return CommonOneBtnDialogFragment.newInstance(id, tip);
            }
        }, CommonOneBtnDialogFragment.TAG);
    }
}
