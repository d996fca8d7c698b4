/*
 * Shows the signed-in user's projects, split by whether they are out of date, and lets the user
 * switch the current project. afterCreate builds the list, then starts a local database loader
 * whose listener fills the adapter. It also starts a remote fetch that only decides whether to
 * show the empty view or, after a failure, the error view. mReqConError and iSonResume link the
 * two paths: a failed request is counted, and then the error callback or a later empty loader
 * update shows a tap-to-retry message. Tapping a row switches the current project and moves the
 * stored selected flag from the old row to the new one.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.project;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.ProjectDao;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.study.DownloadController;
import com.nd.hy.android.edu.study.commune.view.util.ToastUtil;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class ProjectFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * initLocalProjectData restarts the loader under this id, so a new query replaces the earlier
     * one instead of adding a second.
     */
    public int COMMON_LOADER_ID = genLoaderId();
    @InjectView(R.id.rv_project_list)
    RecyclerView mRvProjectList;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    @InjectView(R.id.ll_tips)
    LinearLayout mLlTips;
    @InjectView(R.id.ll_empty_tips)
    LinearLayout mLlEmptyTips;
    @InjectView(R.id.last_empty_tips_divider)
    View mLastEmptyTipsDivider;
    /**
     * Holds the last list from the local loader, even when the adapter is not ready yet; resetData
     * reads it.
     */
    List<ClusterForMobile> mClusterForMobiles;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    /**
     * Read under the same key that newInstance writes to the arguments; initData turns it into
     * projectStaus.
     */
    @Restore(value = "PROJECT_TYPE")
    ProjectType type;
    RecyclerViewHeaderFooterAdapter mProjectListAdapter;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * True for FINISH and false for NOFINISH. It is compared with circleIsOutOfDate both in the
     * loader query and when counting remote results.
     */
    private boolean projectStaus;
    //请求错误次数
    private int mReqConError = 0;
    private boolean isLoadingMore = false;
    ProjectListInterMediary mInterMediary;
    /**
     * Returns early while the adapter or list view is missing, that is, before initView or after
     * reset. A non-empty list stops the refresh indicator, hides the placeholder and rebinds the
     * rows. An empty list shows the error view only if a request failed after the last remoteData
     * call; otherwise the placeholder stays as remoteData left it.
     */
    IUpdateListener<List<ClusterForMobile>> mCommonLoaderListener = new IUpdateListener<List<ClusterForMobile>>() {
        @Override
        public void onUpdate(List<ClusterForMobile> clusterForMobiles) {
            mClusterForMobiles = clusterForMobiles;
            if (mProjectListAdapter == null) {
                return;
            }
            if (mRvProjectList == null || getActivity() == null) {
                return;
            }
            try {
                if (mClusterForMobiles != null && !mClusterForMobiles.isEmpty()) {
                    completeRefresh();
                    resetData();
                } else if (mReqConError > 0) {
                    showErr();
                }
            } catch (Exception e) {
                Ln.d("mCommonLoaderListener.resetData():", e);
            }
        }
    };

    public enum ProjectType {
        FINISH,
        NOFINISH;
    }

    public static ProjectFragment newInstance(ProjectType type) {
        ProjectFragment fragment = new ProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PROJECT_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Allows the swipe-to-refresh gesture only while the first row is fully visible. For example,
     * if position 3 is the first fully visible row, refresh is off; scrolling back until position
     * 0 is fully visible turns it on. A result of -1, when no row is fully visible, also turns it
     * off. This needs mLinearLayoutManager, so it must run after initView.
     */
    private void fresh() {
        mRvProjectList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLinearLayoutManager.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                int position = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (position == 0) {
                    mSwipeRefresh.setEnabled(true);
                } else {
                    mSwipeRefresh.setEnabled(false);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frg_project;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        bindListener();
        showLoading();
        initLocalProjectData();
        remoteData();
        fresh();
    }


    private void initData() {
        switch (type) {
            case FINISH:
                projectStaus = true;
                break;
            case NOFINISH:
                projectStaus = false;
                break;
        }
    }

    public void initView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvProjectList.setLayoutManager(mLinearLayoutManager);
        mInterMediary = new ProjectListInterMediary(getActivity(), this);
        mProjectListAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager, mInterMediary);
        mRvProjectList.setAdapter(mProjectListAdapter);
    }

    protected void bindListener() {
        mTvEmpty.setOnClickListener(this);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.pltCourseStudyRefreshColorScheme);
    }

    public void resetData() {
        mInterMediary.setData(mClusterForMobiles);
        mProjectListAdapter.notifyDataSetChanged();
    }

    /**
     * Selects stored projects for the current user name whose circleIsOutOfDate equals
     * projectStaus, so the FINISH tab lists out-of-date projects. Results arrive in
     * mCommonLoaderListener.
     */
    public void initLocalProjectData() {
        ProviderCriteria providerCriteria = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName()).addEq("circleIsOutOfDate", projectStaus);
        BasicListLoader<ClusterForMobile> loader = new BasicListLoader<>(ClusterForMobile.class, mCommonLoaderListener);
        loader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        getLoaderManager().restartLoader(COMMON_LOADER_ID, null, loader);
    }

    /**
     * The success path does not touch the adapter. It counts the returned items whose
     * circleIsOutOfDate equals projectStaus and shows the empty view when none match. For example,
     * three projects that all have false give a count of 0 on the FINISH tab, which shows the
     * no-finished-projects message.
     */
    public void remoteData() {
        // Reset first, so an error counted by an earlier attempt does not make the loader listener
        // show the error view after a retry.
        mReqConError = 0;
        bindLifecycle(getDataLayer().getCourseService().getMyClusterList(null))
                .subscribe(new Action1<List<ClusterForMobile>>() {
                    @Override
                    public void call(List<ClusterForMobile> clusterForMobiles) {
                        Log.d("查看数据", String.valueOf(clusterForMobiles));
                        int size = 0;
                        if (clusterForMobiles != null && clusterForMobiles.size() > 0) {
                            for (ClusterForMobile clusterForMobile : clusterForMobiles) {
                                if (clusterForMobile.isCircleIsOutOfDate() == projectStaus) {
                                    size++;
                                }
                            }
                        }
                        if (size == 0) {
                            setEmptyView();
                        }
                        hideSwipeRefresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        hideSwipeRefresh();
                        //请求错误
                        mReqConError++;
                        // Before the first onResume the failure is only counted; the loader
                        // listener can still show the error view when it reports an empty list.
                        if (iSonResume) {
                            //显示错误页面
                            showErr();
                        }
                    }
                });
    }

    boolean iSonResume = false;

    @Override
    public void onResume() {
        iSonResume = true;
        super.onResume();
    }

    private void onRefreshComplete() {
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        onRefreshComplete();
        remoteData();
    }


    protected void hideSwipeRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Checks the container because views are null after onDestroyView, while remote callbacks can
     * still arrive. A true projectStaus picks the finished-projects message and false picks the
     * in-progress one.
     */
    protected void setEmptyView() {
        if (mVgEmptyContainer != null) {
            mLlEmptyTips.setVisibility(View.VISIBLE);
            mLastEmptyTipsDivider.setVisibility(View.VISIBLE);
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            if (projectStaus) {
                mTvEmpty.setText(this.getString(R.string.no_finish_project));
            } else {
                mTvEmpty.setText(this.getString(R.string.no_doing_project));
            }
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_course_empty, 0, 0);
        }
    }

    private void showLoading() {
        mLlEmptyTips.setVisibility(View.INVISIBLE);
        mLastEmptyTipsDivider.setVisibility(View.INVISIBLE);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    protected void completeRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
        }
    }

    /**
     * Hides the container after 300 ms. The check covers the fragment having been detached, or its
     * views reset, during the delay.
     */
    private void hideLoading() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || mVgEmptyContainer == null) {
                    return;
                }
                mVgEmptyContainer.setVisibility(View.GONE);
            }
        }, 300);
    }

    /**
     * After 350 ms, replaces the placeholder with two lines: the load_fail text, then the
     * load_retry text at 80% size, plus the failure icon. onClick looks for the load_fail text to
     * decide whether a tap retries.
     */
    protected void showErr() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || mPbEmptyLoader == null) {
                    return;
                }
                {
                    mLlEmptyTips.setVisibility(View.INVISIBLE);
                    mLastEmptyTipsDivider.setVisibility(View.INVISIBLE);
                    mPbEmptyLoader.setVisibility(View.INVISIBLE);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_fail));
                    ssb.append("\n");
                    SpannableString span = new SpannableString(getActivity().getResources().getString(R.string.load_retry));
                    span.setSpan(new RelativeSizeSpan(0.8f), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(span);
                    mTvEmpty.setText(ssb);
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                }
            }
        }, 350);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the injected views to null, which is why the listener and the delayed callbacks
        // check them.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The row's ClusterForMobile is stored as its tag. Picking the same circle as the
            // current project only stores it again and returns. With no current project, a new
            // pick goes on to the switch. A null tag returns without changing anything.
            case R.id.ll_root:
                ClusterForMobile clusterForMobile = (ClusterForMobile) v.getTag();
                ClusterForMobile old = ProjectDao.getCurrProject();
                if (old != null && clusterForMobile != null) {//倘若原先有课程，重新选择课程和原先课程一致
                    if (old.getCircleId() == clusterForMobile.getCircleId()) {
                        ProjectDao.setCurrTrain(clusterForMobile);
                        return;
                    }
                } else if (old == null && clusterForMobile != null) {//原先没有课程，新选择了一门课程
                } else {
                    return;
                }
                finishActivityDelayed(clusterForMobile, old);
                break;
            case R.id.tv_empty:
                //错误加载
                if (mTvEmpty.getText() != null && mTvEmpty.getText().toString().contains(getString(R.string.load_fail))) {
                    showLoading();
                    onRefresh();
                }
                break;
        }
    }

    /**
     * Pauses all downloads before changing the current project. It then redraws the rows, clears
     * the selected flag on the old project and sets it on the new one, each as a separate database
     * update.
     */
    private void finishActivityDelayed(final ClusterForMobile clusterForMobile, ClusterForMobile oclusterForMobile) {
        DownloadController.pauseAllTasks();
        ProjectDao.setCurrTrain(clusterForMobile);
        if (mProjectListAdapter != null) {
            mProjectListAdapter.notifyDataSetChanged();
        }
        ToastUtil.show(getContext(), R.drawable.ic_img_done, "切换项目成功", 0);
        modifySelsetProject(oclusterForMobile, false);
        modifySelsetProject(clusterForMobile, true);
    }

    /**
     * Deferred, so the database work runs when the observable is subscribed rather than when it is
     * built. A null project emits null without touching the database. Otherwise it loads the row
     * that matches the user name and clusterId and, if one exists, sets its selected flag inside a
     * transaction. The emitted value is ignored and errors are only logged.
     */
    public void modifySelsetProject(final ClusterForMobile lusterForMobile, final boolean status) {
        bindLifecycle(Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                if (lusterForMobile == null) {
                    return Observable.just(lusterForMobile);
                }
                ProviderCriteria providerCriteria = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName())
                        .addEq("clusterId", lusterForMobile.getClusterId());
                ClusterForMobile info = new Select().from(ClusterForMobile.class).where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams()).executeSingle();
                if (info != null) {
                    ActiveAndroid.beginTransaction();
                    info.setSelected(status);
                    info.save();
                    ActiveAndroid.setTransactionSuccessful();
                    ActiveAndroid.endTransaction();
                }
                return Observable.just(lusterForMobile);
            }
        })).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.e(throwable.toString());
            }
        });
    }

}
