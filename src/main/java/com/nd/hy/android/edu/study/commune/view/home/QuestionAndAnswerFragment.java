/*
 * Shows the current user's questions in a RecyclerView, with pull-to-refresh, paging on scroll,
 * and a question box that opens a reply dialog. The rows come from a local list loader filtered by
 * user name, and onUpdate replaces the list with each result. The remote request fetches one page
 * by offset, but its success callback only stores the server's total count and clears the loading
 * state. The fields mIndex, isLoadingMore, totalCount and mDatas are shared by the scroll
 * listener, the refresh paths and both request callbacks. Setup runs in afterCreate in a fixed
 * order.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.QuestionEntry;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.QuestionAndAnswerIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragment;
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
 * Description :我的问答列表页面
 * <p>
 */
public class QuestionAndAnswerFragment extends BaseFragment implements View.OnClickListener, RecyclerView
        .RecyclerListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, IUpdateListener<List<QuestionEntry
        .MentoringQuestion>> {
        /**
         * Identifies the local list loader that restartLoader replaces on each call to
         * initLocalData.
         */
        private static final int        LOAD_ID   = genLoaderId();
    @InjectView(R.id.simple_header)
    SimpleHeader                                   simpleHeader; //头部
    @InjectView(R.id.srl_content)
    SwipeRefreshLayout                             swipeRefreshLayout;
    @InjectView(R.id.rv_content)
    RecyclerView                                   recyclerView;   //需要显示的列表
    @InjectView(R.id.vg_empty_container)
    RelativeLayout                                 mRlEmpty;//无数据或加载提示容器
    @InjectView(R.id.pb_empty_loader)
    ProgressBar                                    mPbEmptyLoader;//加载的进度条
    @InjectView(R.id.tv_empty)
    TextView                                       mTvEmpty;//加载时的提示文字
    @InjectView(R.id.rl_reply)
    RelativeLayout                                 rlReply;   //提问框
    @InjectView(R.id.et_reply)
    TextView                                       mEtReply;   //提问框
    @InjectView(R.id.tv_question_str)
    TextView                                        tvTitleStr;  //提问框上面的文字
    private View                                   footerView;   //footer view
    private RelativeLayout                         rlFooter;  //上拉加载当前页面布局
    private ProgressBar                            pbFooter;//上拉加载时候的进度条
    private TextView                               tvFooter;//上拉加载时候的提示
    private RecyclerViewHeaderFooterAdapter mAdapter;   //头尾，外层适配器
    /**
     * With mIndex, this gives the request offset mIndex * PAGE_SIZE. For example, mIndex 2 asks
     * for 20 rows starting at row 40.
     */
    private final static int                              PAGE_SIZE            = 20;
    private int                                     mIndex       = 0;
    private LinearLayoutManager                    layoutManager;   //RecyclerView的布局管理器
    private List<QuestionEntry.MentoringQuestion> mDatas       = new ArrayList<>();  //数据源
    private QuestionAndAnswerIntermediary          mIntermediary;//各种类型的data产生接口
    /**
     * Set before loadMore and cleared in both request callbacks, so a second idle scroll cannot
     * start another page while one is pending.
     */
    private boolean                                isLoadingMore = false;//是否正在加载更多
    /**
     * Updated from the layout manager on every scroll event.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Starts at 0, so no load-more can fire until the first response arrives. It is compared
     * against mDatas.size() to decide whether more pages exist.
     */
    private int                                    totalCount; //数据总数量
    public static QuestionAndAnswerFragment newInstance() {
        return new QuestionAndAnswerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_and_answer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHeader();
        initFooterView();
        initRecyclerView();
        bindListener();
        initLocalData();
        remoteData();
    }

    private void initHeader() {
        simpleHeader.setCenterText(R.string.question_and_answer);
        simpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    /**
     * 初始化加载更多布局
     */
    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new QuestionAndAnswerIntermediary(mDatas);
        // The footer is added before the adapter is set on the RecyclerView.
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(footerView);//设置footerView
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//设置加载动画的颜色
    }

    private void bindListener() {
        rlReply.setOnClickListener(this);
        //重新加载
        mTvEmpty.setOnClickListener(this);
        //回收View
        recyclerView.setRecyclerListener(this);

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        //上拉加载，RecyclerView滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //获取最后一个可见的item position
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // This local variable shadows the field of the same name. It counts header and
                // data rows but not the footer. With no header and 20 rows it is 20, so the check
                // below passes once position 19 or later is visible.
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter
                        .getHeaderCount();

                // Loads the next page only when all four hold: scrolling has stopped at the end of
                // the list, no load is pending, and the server reported more rows than are held.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore
                    && (totalCount > mDatas.size())) {
                    //需要执行加载更多的操作
                    isLoadingMore = true;
                    loadMore();
                } else if (totalCount == mDatas.size() && mDatas.size() != 0) {
                    //如果没有更多数据，在底部显示无消息的布局。
                    showNoMoreView();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //上拉加载，滚动之后
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                //解决滚动和下拉刷新的冲突
                int firstCompletelyVisiableItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Pull-to-refresh stays enabled only while the first item is fully shown, so a
                // downward drag in the middle of the list scrolls instead of refreshing.
                if (firstCompletelyVisiableItem == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        //点击事件
        mIntermediary.setOnItemClickListener(this);
    }

    /**
     * 上拉加载
     */
    private void loadMore() {
        // Integer division turns the item count into the next page number. For example, 40 items
        // gives page 2 and offset 40, while 25 items gives page 1, so rows from offset 20 are
        // asked for again.
        mIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    /**
     * 显示加载View  只有上滑加载的View才需要显示现场加载
     */
    private void showFooterLoading() {
        // The footer is made visible only when the list is longer than the screen. Otherwise it
        // stays INVISIBLE, which still reserves its space.
        if (isContentOverScreen()) {//显示加载底部
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        tvFooter.setText(R.string.loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 如果没有更多消息了，显示没更多View
     */
    private void showNoMoreView() {
        if (isContentOverScreen()) {//显示加载底部
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.no_more_data);
    }

    private boolean isContentOverScreen() {
        //屏幕上可见的Item数量
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager
                .findFirstCompletelyVisibleItemPosition() + 1;
        // Compares the number of visible positions with the total of rows, headers and footers.
        // For example, if the first fully visible position is 0 and the last visible is 5, that is
        // 6 positions. With totalCount 5, no header and one footer the total is also 6, so
        // everything fits and the method returns false.
        return screenVisibleCount != totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount();
    }

    /**
     * 隐藏底部加载View
     */
    private void hideFooterLoading() {
        rlFooter.setVisibility(View.INVISIBLE);
    }

    private void initLocalData() {
        // Restricts the local query to rows whose userName column matches the signed-in user.
        ProviderCriteria providerCriteria = new ProviderCriteria("userName",
                                                                 AuthProvider.INSTANCE.getUserName());
        BasicListLoader<QuestionEntry.MentoringQuestion> mappingLoader = new BasicListLoader<>(QuestionEntry
                                                                                                       .MentoringQuestion.class,
                                                                                               this);
        mappingLoader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        // The loader delivers its results to onUpdate, which is the only place the displayed list
        // changes.
        getLoaderManager().restartLoader(LOAD_ID, null, mappingLoader);
    }

    private void remoteData() {
        showLoading();
        // The offset comes from mIndex, which loadMore, onRefresh and refreshData each set before
        // calling here.
        bindLifecycle(getDataLayer().getUserService().questionList(mIndex * PAGE_SIZE, PAGE_SIZE))
                .subscribe(new Action1<QuestionEntry.QuestionMap>() {
                    @Override
                    public void call(QuestionEntry.QuestionMap questionMap) {
                        hideLoading();
                        hideFooterLoading();
                        isLoadingMore = false;
                        // Only the total count is kept from the response, and it gates the
                        // load-more check in the scroll listener.
                        totalCount = questionMap.getTotalCount();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error path hides the loader at once rather than after a delay, then
                        // shows the throwable's message.
                        hideLoadingWithoutDelay();
                        isLoadingMore = false;
                        hideFooterLoading();
                        showMessage(throwable.getMessage());
                        if (throwable instanceof BizException) {
                            //在视图上显示对应的信息
                            BizException bizException = (BizException) throwable;
                            // For a BizException with code 0, the empty text becomes the retry
                            // message. onClick compares against that exact string before retrying.
                            if (bizException.getCode() == 0) {
                                mTvEmpty.setText(R.string.load_fail_and_retry);
                                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                            }
                        }
                    }
                });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils judges to be a fast double click are dropped before any action
        // runs.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
                break;
            case R.id.tv_empty:
                // Tapping the empty text retries only when it shows the load-failure message. It
                // does nothing while it shows the loading or no-questions text.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;
            //打开提问对话框
            case R.id.rl_reply:
                showReplyDialog();
                break;
        }
    }

    private void showReplyDialog() {

        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(2, null));
            }
        }, CommonReplyDialogFragment.TAG);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped straight away, not when the response arrives. Paging then
        // restarts from the first page.
        onRefreshComplete();
        mIndex = 0;
        remoteData();
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // The 300 ms delay lets the loader stay visible briefly. The null check covers the case
        // where reset has cleared the views before the delayed task runs.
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
        mTvEmpty.setText(R.string.no_question_and_answer);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_question, 0, 0);
    }

    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onUpdate(List<QuestionEntry.MentoringQuestion> mentoringQuestions) {
        //空数据情况
        if (mentoringQuestions == null) {
            return;
        }
        if (mentoringQuestions.isEmpty()) {
            showEmpty();
            tvTitleStr.setVisibility(View.GONE);
        } else {
            hideEmpty();
            tvTitleStr.setVisibility(View.VISIBLE);
        }
        // The new list replaces the old one and is handed to the intermediary so the adapter
        // renders it.
        mDatas = mentoringQuestions;
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    //收到提问草稿，显示在提问框中；无草稿时显示提示文字
    @ReceiveEvents(name = "questionCatchReplySketch")
    private void onReceiveReplySketech(Object content){
        // A non-empty draft is shown in the dark text colour. A null or empty draft restores the
        // hint in gray.
        if(content != null && !TextUtils.isEmpty(content.toString())){
            mEtReply.setText(content.toString());
            mEtReply.setTextColor(getResources().getColor(R.color.black_33));
        }else{
            mEtReply.setText(R.string.submit_question_hint);
            mEtReply.setTextColor(getResources().getColor(R.color.gray_b2));
        }
    }

    //收到刷新事件后，从第一页重新加载。
    @ReceiveEvents(name = "refreshQuestion")
    private void refreshData(String event){
        // Resets paging and re-requests the first page, the same as a pull-to-refresh but without
        // touching the spinner.
        mIndex = 0;
        remoteData();
    }
}
