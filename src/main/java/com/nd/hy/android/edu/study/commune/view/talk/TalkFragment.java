/*
 * Shows the current user's discussion list. A local list loader, filtered by user id, supplies the
 * rows, and a remote call fetches pages of 20 and reports the total count. The total count, the
 * loaded row count and the scroll position decide when the next page is requested and whether the
 * footer reads loading or no more data. A shared empty container shows waiting, empty or retry
 * states. Bus events open dialogs, like, delete, bump reply counts and reset paging.
 */
package com.nd.hy.android.edu.study.commune.view.talk;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.NeedRefreshDataCache;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.OperationExtraData;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.commune.data.model.TalkListEntry;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.hy.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.hy.android.edu.study.commune.view.study.ReplyFullScreenDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 讨论列表
 */
public class TalkFragment extends AbsSubFragment implements View.OnClickListener, RecyclerView.RecyclerListener,
        SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    /**
     * TAG name
     */
    public final static String TAG = "TalkFragment";
    private final static int LOADER_ID = TalkFragment.genLoaderId();
    /**
     * Serves as both the request limit and the divisor that turns loaded rows into a page index.
     */
    private final static int PAGE_SIZE = 20;

    @InjectView(R.id.simple_header)
    SimpleHeader simpleHeader;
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
    private LinearLayoutManager layoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private TalkIntermediary mIntermediary;
    /**
     * Replaced by the loader's list on every update, so size checks in the scroll listener see the
     * latest local rows.
     */
    private List<TalkListEntry.TalkItem> mDatas = new ArrayList<TalkListEntry.TalkItem>();
    /**
     * Zero-based page index; the remote offset is mIndex * PAGE_SIZE, and every refresh path sets
     * it back to 0.
     */
    private int mIndex = 0;
    private View footerView;
    private RelativeLayout rlFooter;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    /**
     * Set just before loadMore and cleared in both remote callbacks, so only one page request runs
     * from scrolling at a time.
     */
    private boolean isLoadingMore = false;//是否正在加载更多的数据
    /**
     * Holds the last count returned by the remote call, not a local count; it stays 0 until the
     * first request succeeds.
     */
    private int totalCount;//数据库中总的条数
    /**
     * Written and logged in onScrolled only; no decision reads them.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;


    /**
     * 获取实例
     *
     * @return TalkFragment
     */
    public static TalkFragment newInstance() {
        return new TalkFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the footer must exist before initRecyclerView adds it, and the
        // intermediary must exist before bindListener sets its click listener. The local loader
        // starts before the first remote page request.
        initHeader();
        initFooterView();
        initRecyclerView();
        bindListener();
        initLocalData();
        remoteData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before refreshing means one set flag causes a single reload, starting
        // again from page 0.
        if (NeedRefreshDataCache.isNeedRefresh()) {
            NeedRefreshDataCache.save(false);
            refreshData(null);
        }
    }

    /**
     * 初始化标题
     */
    private void initHeader() {
        simpleHeader.setCenterText(R.string.research_talk);
        // Clicks on the header's right view reach onClick, which handles the tv_header_right id.
        simpleHeader.bindRightView(R.drawable.ic_write_talk, null, this);
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new TalkIntermediary(getActivity(), mDatas);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        // The footer is attached before the adapter goes to the RecyclerView, so it shows after
        // the data rows from the first layout.
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

    }

    private void bindListener() {
        mTvEmpty.setOnClickListener(this);
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Last adapter position counts header rows; for example, 20 rows and no header
                // give totalItemCount 20, so landing on position 19 or on the footer at 20 meets
                // the >= 19 test.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                // A page loads only when scrolling stops at the end, no load is running and the
                // server total exceeds the rows loaded; for example, total 45 with 20 rows
                // triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1
                        && !isLoadingMore && totalCount > mDatas.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else {
                    // Runs on any other scroll state change. Once the rows equal the server total
                    // and are not empty, the footer switches to no more data.
                    if (totalCount == mDatas.size() && mDatas.size() != 0) {
                        showNoMoreView();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                Log.i("阿卡打开打卡扩大", "visibleItemCount" + visibleItemCount
                        + "totalItemCount" + totalItemCount + "pastVisiblesItems" + pastVisiblesItems);

                // Pull-to-refresh is enabled only while the first row is fully visible, so a
                // downward swipe deeper in the list scrolls rather than refreshes.
                if (firstVisibleItemPosition == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        mIntermediary.setOnItemClickListener(this);

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Page index comes from loaded rows by integer division: 20 rows give page 1 (offset 20),
        // and 25 rows also give page 1.
        mIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    /**
     * 底部显示加载更多
     */
    private void showFooterLoading() {

        // INVISIBLE rather than GONE keeps the footer's space when every row fits on screen.
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }

        tvFooter.setText(R.string.loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 底部显示没有更多内容
     */
    private void showNoMoreView() {

        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }

        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.no_more_data);
    }

    /**
     * 判断列表内容是否超过屏幕
     */
    private boolean isContentOverScreen() {
        // Counts rows on screen from the first fully visible one; positions 0 to 5 give 6. With
        // totalCount 5, no header and one footer the total is also 6, so the content fits.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition()
                - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        if (screenVisibleCount == (totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount())) {
            return false;
        }
        return true;
    }

    /**
     * 隐藏footerView的刷新
     */
    private void hideFooterLoading() {
        // Leaves the footer text as is; the next loading or no-more call sets it again.
        rlFooter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    /**
     * 初始化本地数据
     */
    private void initLocalData() {
        // 添加查询条件
        ProviderCriteria criteria = new ProviderCriteria().addEq("userId", AuthProvider.INSTANCE.getUserName());

        // The loader passes the current user's cached rows to onUpdate. This callback is the only
        // place list contents change.
        BasicListLoader<TalkListEntry.TalkItem> loader = new BasicListLoader<>(TalkListEntry.TalkItem.class, new IUpdateListener<List<TalkListEntry.TalkItem>>() {
            @Override
            public void onUpdate(List<TalkListEntry.TalkItem> talkItems) {
                // A null result leaves the list and the empty state unchanged. An empty list shows
                // the empty container, which also hosts the loading and retry texts.
                if (talkItems != null) {
                    if (talkItems.isEmpty()) {
                        showEmpty();
                    } else {
                        hideEmpty();
                    }
                    mDatas = talkItems;
                    mIntermediary.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        loader.setSelection(criteria.getWhereClause(), criteria.getWhereParams());
        // restartLoader replaces any earlier loader with the same id and its query.
        getLoaderManager().restartLoader(LOADER_ID, null, loader);
    }

    /**
     * 加载远程数据
     */
    private void remoteData() {
        // Loading text appears in the empty container, so it is seen only while the list is empty.
        showLoading();
        // Requests PAGE_SIZE rows from offset mIndex * PAGE_SIZE, for example page 2 starts at 40.
        // The emitted Integer becomes totalCount.
        bindLifecycle(getDataLayer().getTalkService().getTalkList(mIndex * PAGE_SIZE, PAGE_SIZE)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer value) {
                totalCount = value;
                isLoadingMore = false;
                // The success path hides the progress after a delay; the error path hides it at
                // once.
                hideLoading();
                hideFooterLoading();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                isLoadingMore = false;
                // Runs before the retry check, because it sets the empty text, which the retry
                // branch below must then overwrite.
                hideLoadingWithoutDelay();
                hideFooterLoading();
                showMessage(throwable.getMessage());

                // Only a BizException with code 0 switches the empty text to retry. onClick checks
                // for that exact text before retrying.
                if (throwable instanceof BizException && (((BizException) throwable).getCode() == 0)) {
                    mTvEmpty.setText(R.string.load_fail_and_retry);
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // A second tap within the fast-click window is ignored for both the header button and the
        // empty text.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_header_right:
                    if (AuthProvider.INSTANCE.isLogin()) {
                        // Writing a discussion needs a logged-in user; otherwise the login dialog
                        // opens.
                        showSubmitTalkDialog();
                    } else {
                        showLoginDialog();
                    }
                    break;
                case R.id.tv_empty:
                    // Tapping the empty text retries only when it shows the retry string; while
                    // loading or empty it does nothing.
                    if (mTvEmpty.getText().equals(getString(R.string.load_fail_and_retry))) {
                        remoteData();
                    }
                    break;
            }

        }
    }

    /**
     * 显示提交讨论
     */
    private void showSubmitTalkDialog() {

        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<ReplyFullScreenDialogFragment>() {
            @Override
            public ReplyFullScreenDialogFragment build() {
                return ReplyFullScreenDialogFragment.newInstance(new ReplyExtraData<>(3, null));
            }
        }, ReplyFullScreenDialogFragment.TAG);
    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.main_menu_talk);
    }


    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; the request's progress shows only through the empty
        // container.
        onRefreshComplete();
        mIndex = 0;
        // Page index goes back to 0 so the request starts at offset 0.
        remoteData();
    }


    /**
     * 下拉刷新完成
     */
    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 显示加载中
     */
    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    /**
     * 延迟隐藏加载中
     */
    private void hideLoading() {
        // The 300 ms delay keeps the loading indicator on screen briefly. If the views were reset
        // to null meanwhile, the runnable returns without touching them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty == null) {
                    return;
                }
                setEmptyView();
                mPbEmptyLoader.setVisibility(View.GONE);
            }
        }, 300);
    }

    private void hideLoadingWithoutDelay() {
        setEmptyView();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    /**
     * 设置空布局
     */
    private void setEmptyView() {
        // Sets the no-discussion text and icon as the resting state of the empty container.
        mTvEmpty.setText(R.string.no_talk);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_discuss_reply, 0, 0);
    }

    /**
     * show the empty view
     */
    private void showEmpty() {
        // Toggles the whole container, which holds the empty text and its progress bar.
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * hide the empty view
     */
    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * 显示操作
     *
     * @param event   事件名
     * @param talkId  讨论ID
     */
    @ReceiveEvents(name = "operation_on_my_talk")
    private void onMyTalk(String event, final long talkId) {
        // Receives the talk id from the bus and opens the operation dialog for that discussion.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(4, talkId));
            }
        }, CommonOperationDialogFragment.TAG);
    }

    @ReceiveEvents(name = "submit_talk_comment_from_main")
    private void submitTalkComment(String event, final TalkListEntry.TalkItem talkItem) {
        // Opens a reply dialog carrying the whole item, so the dialog has the discussion's data.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(
                        new ReplyExtraData<TalkListEntry.TalkItem>(4, talkItem)
                );
            }
        }, CommonReplyDialogFragment.TAG);

    }


    /**
     * 刷新界面
     *
     * @param event 事件名
     */
    @ReceiveEvents(name = "talk_refresh")
    private void refreshData(String event) {
        // Shared by the talk_refresh event and onResume, which passes a null event name.
        mIndex = 0;
        remoteData();
    }

    @ReceiveEvents(name = "praise_talk")
    private void praiseTalk(String event, final TalkListEntry.TalkItem talkItem) {
        bindLifecycle(getDataLayer().getTalkService().praiseTalk(talkItem.getTalkId())).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only the in-memory item is changed, adding one like and marking it liked; the
                // row redraws through notifyDataSetChanged.
                talkItem.setUpNum(talkItem.getUpNum() + 1);
                talkItem.setUp(true);
                mAdapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
            }
        });
    }

    @ReceiveEvents(name = "delete_talk_from_main")
    private void deleteTalk(String event, final long talkId) {
        bindLifecycle(getDataLayer().getTalkService().deleteTalk(talkId)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showMessage(getString(R.string.delete_talk_success));
                // Finds the local row by both user id and talk id, so another user's row with the
                // same id is left alone.
                ProviderCriteria criteria = new ProviderCriteria().addEq("userId", AuthProvider.INSTANCE.getUserName()).addEq("talkId",talkId);
                TalkListEntry.TalkItem talkItem = new Select().from(TalkListEntry.TalkItem.class).where(criteria.getWhereClause(),criteria.getWhereParams()).executeSingle();
                // executeSingle yields null when no row matches, so nothing is deleted then.
                if (talkItem!=null){
                    talkItem.delete();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
            }
        });
    }

    @ReceiveEvents(name = "notify_main_comment_change")
    private void commentCntChange(String event, TalkListEntry.TalkItem talkItem) {
        // Adds one to the reply count of the item passed in and redraws; nothing is persisted
        // here.
        talkItem.setReplyNum(talkItem.getReplyNum() + 1);
        mAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "need_login")
    private void needLogin(String event) {
        showLoginDialog();
    }

    @ReceiveEvents(name = "talk_list_refresh")
    private void refreshTalkList() {
        mIndex = 0;
        remoteData();
    }

}
