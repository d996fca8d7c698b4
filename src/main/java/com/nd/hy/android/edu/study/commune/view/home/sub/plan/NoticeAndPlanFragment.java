/*
 * Shows either class notices or training plans for the current project as a pulled-to-refresh,
 * paged list. Rows come from a local loader that queries stored NoticeAndPlan records by user
 * name, circle id and type, and hands them to mCommonLoaderListener. The remote request returns
 * only a total count, which is kept in mTotalCount and saved in TotalCache under pageType. The
 * scroll listener compares that count with the loaded list size to decide between asking for the
 * next page and showing the no-more footer. isLoadingMore is set before a page request and cleared
 * by either remote callback, so only one scroll-triggered request runs at a time.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.plan;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.ProjectDao;
import com.nd.hy.android.commune.data.cache.TotalCache;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.NoticeAndPlan;
import com.nd.hy.android.commune.data.model.NoticePlanDetailMap;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

import rx.functions.Action1;

/**
 * 通知或计划列表
 */
public class NoticeAndPlanFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String NOTICE_STRING = "notice";
    public static final String PLAN_STRING = "plan";
    public static final int NOTICE = 0;
    public static final int PLAN = 1;
    /**
     * Rows per remote request; the request offset is mPageIndex * mPageSize, so page 2 starts at
     * row 40.
     */
    protected static final int mPageSize = 20;
    @InjectView(R.id.rv_list)
    RecyclerView mRvList;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Zero-based page number. onRefresh sets it to 0 and loadMore recomputes it from the rows
     * already shown.
     */
    protected int mPageIndex = 0;
    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    @InjectView(R.id.frg_header)
    SimpleHeader mFrgHeader;
    /**
     * NOTICE selects the notice list; any other value selects the plan list, both in initData and
     * in setEmptyView.
     */
    @Restore("notice_or_plan_tpye")
    int type;
    protected View mFooterView;
    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;
    protected RelativeLayout mRlFooter;
    String mTitle;
    /**
     * The last list delivered by the loader, null until the first delivery. Its size is compared
     * with mTotalCount to decide whether more pages exist.
     */
    List<NoticeAndPlan> mNoticeAndPlanList;
    LinearLayoutManager mLinearLayoutManager;
    RecyclerViewHeaderFooterAdapter mListAdapter;
    NoticeOrPlanListInterMediary mInterMediary;
    ClusterForMobile mClusterForMobile;
    /**
     * Either NOTICE_STRING or PLAN_STRING. It serves as the loader's noticePlanType filter, the
     * remote type argument and the TotalCache key.
     */
    String pageType;
    /**
     * Fixed per instance, so each restartLoader call in initLocalData replaces this fragment's
     * earlier query instead of adding another.
     */
    public int COMMON_LOADER_ID = genLoaderId();
    /**
     * Runs on each loader delivery: it stores the rows, refreshes the total from the cache, then
     * pushes the rows into the adapter.
     */
    IUpdateListener<List<NoticeAndPlan>> mCommonLoaderListener = new IUpdateListener<List<NoticeAndPlan>>() {
        @Override
        public void onUpdate(List<NoticeAndPlan> noticeAndPlans) {
            mNoticeAndPlanList = noticeAndPlans;

            // Reads the count saved by the latest successful remote call, so a delivery that
            // arrives before the remote reply still has a total to page against.
            mTotalCount = TotalCache.getTotal(String.valueOf(pageType));

            if (mListAdapter == null) {
                return;
            }

            // The view may already be destroyed and its fields nulled by ButterKnife.reset when a
            // delivery arrives.
            if (mRvList == null || getActivity() == null) {
                return;
            }

            try {
                // An empty result leaves the loading or empty state as it is; the empty message is
                // set by remoteData when the total is 0.
                if (mNoticeAndPlanList == null || mNoticeAndPlanList.isEmpty()) {
                    return;
                }
                if (mClusterForMobile != null) {
                    // Requests the detail of the first row; both result handlers in clearTips do
                    // nothing with the reply.
                    clearTips(mClusterForMobile.getCircleId(), mNoticeAndPlanList.get(0).getNoticeAndPlanId());
                }

                // Stops the refresh spinner and schedules the empty container to hide before the
                // new rows are bound.
                completeRefresh();
                resetData();

            } catch (Exception e) {
                // Failures while binding are only logged, so the list keeps its previous contents.
                Ln.d("mCommonArticleListLoaderListener.resetData():", e);
            }
        }
    };
    /**
     * Guards the scroll trigger. It is set just before loadMore and cleared in both remoteData
     * callbacks.
     */
    protected boolean isLoadingMore = false;
    /**
     * Total number of rows on the server for this type, as last reported by remoteData or read
     * from TotalCache.
     */
    protected int mTotalCount = 0;

    public static NoticeAndPlanFragment newInstance() {
        NoticeAndPlanFragment fragment = new NoticeAndPlanFragment();

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_notice_plan;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initHeader();

        initView();
        bindListener();
        if (mClusterForMobile != null) {
            showLoading();
            initLocalData();
            remoteData();
        }

    }


    private void initData() {
        // May be null; afterCreate and onRefresh skip all loading in that case.
        mClusterForMobile = ProjectDao.getCurrProject();

        if (type == NOTICE) { //通知
            pageType = NOTICE_STRING;
            mTitle = getString(R.string.mine_notice);
        } else {
            pageType = PLAN_STRING;
            mTitle = getString(R.string.mine_plan);
        }
    }

    private void initHeader() {
        mFrgHeader.setCenterText(mTitle);
        mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    protected void bindListener() {
        mTvEmpty.setOnClickListener(this);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.pltCourseStudyRefreshColorScheme);

    }

    public void initView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);

        //1.实例化一个RecyclerView的中间件
        mInterMediary = new NoticeOrPlanListInterMediary(getActivity(), this);
        //2.使用mInterMediary去构造一个适配器
        mListAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager, mInterMediary);

        // Must follow the adapter's creation, because initFootView adds the footer to
        // mListAdapter.
        initFootView();
        mRvList.setAdapter(mListAdapter);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Until the loader has delivered once, scrolling never pages.
                if (mNoticeAndPlanList == null) {
                    return;
                }
                //当前屏幕最后一个可见的view的position
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                // Counts headers and data rows but not the footer. With 20 rows and no header it
                // is 20, so stopping with row 19 or the footer visible qualifies.
                int totalItemCount = mListAdapter.getIntermediaryItemCount() + mListAdapter.getHeaderCount();
                //滑动停止且已到最后一条数据，未在加载并且还有更多数据时，触发加载新的数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem >= totalItemCount - 1
                        && !isLoadingMore
                        && mTotalCount > mNoticeAndPlanList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (mTotalCount == mNoticeAndPlanList.size()) {
                    showNoMoreView();
                }
            }
        });

    }

    public void initFootView() {
        // Inflated without a parent, so layout params from the XML root are not applied.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mListAdapter.addFooter(mFooterView);
        // Stays invisible until showFooterLoading, showNoMoreView or showErrFooterLoading makes
        // its inner layout visible.
        mFooterView.setVisibility(View.INVISIBLE);

    }


    /**
     * Hands the intermediary the same list reference and redraws every row.
     */
    public void resetData() {
        mInterMediary.setData(mNoticeAndPlanList);
        mListAdapter.notifyDataSetChanged();
    }

    public void initLocalData() {
        // Filters stored rows to the signed-in user, the current circle and this page type. The
        // loader delivers matches to mCommonLoaderListener.
        ProviderCriteria userDownloadedCriteria = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName());
        userDownloadedCriteria.addEq("circleId", mClusterForMobile.getCircleId());
        userDownloadedCriteria.addEq("noticePlanType", pageType);
        BasicListLoader<NoticeAndPlan> loader = new BasicListLoader<>(NoticeAndPlan.class, mCommonLoaderListener);
        loader.setSelection(userDownloadedCriteria.getWhereClause(), userDownloadedCriteria.getWhereParams());
        // Restarting under the same id discards any earlier query and reruns it with the new
        // selection.
        getLoaderManager().restartLoader(COMMON_LOADER_ID, null, loader);
    }

    /**
     * Requests one page at offset mPageIndex * mPageSize with limit mPageSize. The success
     * callback receives only the total count; rows on screen change only through the loader
     * listener.
     */
    public void remoteData() {
        bindLifecycle(getDataLayer().getCourseService().getNoticeOrPlan(AuthProvider.INSTANCE.getUserName(),
                mClusterForMobile.getCircleId(), mPageIndex * mPageSize, mPageSize, pageType))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        mTotalCount = integer;
                        // A zero total shows the type-specific empty message and icon.
                        if (mTotalCount == 0) {
                            setEmptyView();
                        }
                        hideSwipeRefresh();
                        // Saved so that mCommonLoaderListener can read the total back on its next
                        // delivery.
                        TotalCache.save(String.valueOf(pageType), mTotalCount);
                        isLoadingMore = false;
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, the footer offers "more", and after a delay the empty area
                        // shows the failure and retry text.
                        showMessage(throwable.getMessage());
                        hideSwipeRefresh();
                        isLoadingMore = false;
                        showErrFooterLoading();
                        showErr();
                    }
                });
    }

    /**
     * Only hides the loading views while the view still exists.
     */
    protected void completeRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
        }
    }

    private void hideLoading() {
        // Hides the empty container 300 ms later. It first checks that the fragment is still
        // attached and its views not reset.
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

    protected void showErr() {
        // Runs 350 ms later with the same attach check. The text it sets begins with the load_fail
        // string, which onClick looks for to allow a tap-to-retry.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null || mPbEmptyLoader == null) {
                    return;
                }
                mPbEmptyLoader.setVisibility(View.INVISIBLE);
                SpannableStringBuilder msg = new SpannableStringBuilder(getActivity().getResources().getString(
                        R.string.load_fail));
                msg.append("\n");
                SpannableString retryTip = new SpannableString(getActivity().getResources().getString(
                        R.string.load_retry));
                // Draws the retry hint at 80 % of the normal text size, on a line below the
                // failure text.
                RelativeSizeSpan span = new RelativeSizeSpan(0.80f);
                retryTip.setSpan(span, 0, retryTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msg.append(retryTip);
                mTvEmpty.setText(msg);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
            }
        }, 350);

    }

    protected void loadMore() {
        // Derives the page from rows already bound. With 40 rows the page is 2 and the offset is
        // 40; with 45 rows the page is still 2, so rows 40 to 44 are requested again.
        mPageIndex = mListAdapter.getIntermediaryItemCount() / mPageSize;
        showFooterLoading();
        remoteData();
    }

    protected void showErrFooterLoading() {
        if (mRlFooter == null) {
            return;
        }
        mRlFooter.setVisibility(View.VISIBLE);
        mTvFooter.setText("更多");
        mPbFooter.setVisibility(View.GONE);
    }

    /**
     * Counts rows from the first completely visible one to the last visible one, and compares that
     * with total rows plus header and footer. For example, 3 rows and 1 footer give 4; if all 4
     * fit on screen it returns false and the footer stays invisible.
     */
    private boolean isContentOverScreen() {
        int itemCountOnScreen = mLinearLayoutManager.findLastVisibleItemPosition()
                - mLinearLayoutManager.findFirstCompletelyVisibleItemPosition()
                + 1;
        int totalItemCount = mTotalCount
                + mListAdapter.getHeaderCount()
                + mListAdapter.getFooterCount();
        return itemCountOnScreen != totalItemCount;
    }

    protected void showNoMoreView() {
        if (mRlFooter == null) {
            return;
        }
        // The footer only shows when the list does not fit on one screen.
        if (isContentOverScreen()) {
            mRlFooter.setVisibility(View.VISIBLE);
        } else {
            mRlFooter.setVisibility(View.INVISIBLE);
        }
        mPbFooter.setVisibility(View.GONE);
        mTvFooter.setText(R.string.no_more_data);
    }

    protected void showFooterLoading() {
        // Only mTvFooter is checked; mRlFooter and mPbFooter are set at the same time in
        // initFootView.
        if (mTvFooter == null) {
            return;
        }

        if (isContentOverScreen()) {
            mRlFooter.setVisibility(View.VISIBLE);
        } else {
            mRlFooter.setVisibility(View.INVISIBLE);
        }
        mTvFooter.setText(R.string.loading);
        mPbFooter.setVisibility(View.VISIBLE);
    }

    protected void hideSwipeRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    protected void setEmptyView() {
        // Skipped once the view is destroyed; the message is chosen by type as in initData.
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            if (type == NOTICE) { //通知
                mTvEmpty.setText("当前项目暂无班级公告");
            } else {
                mTvEmpty.setText("当前项目暂无培训计划");
            }
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_notice_empty, 0, 0);
        }
    }

    /**
     * Called before the first load and before each tap-to-retry. It clears any failure icon left
     * by showErr or setEmptyView.
     */
    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Row roots carry their NoticeAndPlan as a tag, set by the intermediary in
            // bindLiveData. That item is passed to the detail screen under "notice_plan".
            case R.id.ll_root:
                NoticeAndPlan noticeAndPlan = (NoticeAndPlan) v.getTag();
                if (noticeAndPlan != null) {
                    Bundle args = new Bundle();
                    args.putSerializable("notice_plan", noticeAndPlan);
                    ContainerActivity.start(getContext(), MenuFragmentTag.NoticePlanDetailFragment, args);
                }
                break;
            case R.id.tv_empty:
                // A tap on the empty text retries only while it shows the failure message from
                // showErr; the empty or loading text ignores taps.
                if (mTvEmpty.getText() != null && mTvEmpty.getText().toString()
                        .contains(getString(R.string.load_fail))) {
                    showLoading();
                    onRefresh();
                }
                break;
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all injected views, which is why the delayed runnables and callbacks check them
        // for null.
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        if (mClusterForMobile == null) {
            hideSwipeRefresh();
            return;
        }
        // A refresh always reloads from the first page; the loader listener then rebinds whatever
        // rows are stored.
        mPageIndex = 0;
        remoteData();
    }

    /**
     * Fires a detail request for the given notice or plan. Both the result and any error are
     * discarded, so its only effect is the request itself.
     */
    private void clearTips(long circleId, long noticPlanId) {
        bindLifecycle(getDataLayer().getCourseService().getNoticeOrPlanDetail(AuthProvider.INSTANCE.getUserName(),
                circleId, noticPlanId))
                .subscribe(new Action1<NoticePlanDetailMap>() {
                    @Override
                    public void call(NoticePlanDetailMap noticePlanDetailMap) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

}
