/*
 * Shows a paged list of push messages fetched over HTTP, with pull-to-refresh, scroll-to-end
 * paging and a panel for loading, empty and error states. Each onStart and each refresh clear the
 * adapter's data and call remoteData for page zero, while the scroll listener calls loadMore for
 * later pages. remoteData appends each non-empty page to mNoticeAndPlanList, reads the server
 * total from its first row and hands the list to the intermediary. isLoadingMore and requestSeq,
 * shared by the listener and the response callbacks, keep one page request in flight and drop
 * responses to superseded requests.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage;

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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.model.MessagePushListModel;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PushMessageListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.rv_list)
    RecyclerView mRvList;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    protected View mFooterView;
    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;
    protected RelativeLayout mRlFooter;
    protected static final int mPageSize = 10;
    /**
     * Zero-based page; remoteData sends start = mPageIndex * 10, so page 2 asks for rows from 20.
     */
    protected int mPageIndex = 0;
    public int COMMON_LOADER_ID = genLoaderId();
    /**
     * Set before loadMore and cleared on every response path, it stops a second page request while
     * one is pending.
     */
    protected boolean isLoadingMore = false;
    private LinearLayoutManager mLinearLayoutManager;
    List<MessagePushListModel> mNoticeAndPlanList = new ArrayList<>();
    /**
     * Server-reported total row count, read from the latest non-empty page; stays 0 until one
     * arrives.
     */
    protected int mTotalCount = 0;
    @InjectView(R.id.frg_header)
    SimpleHeader mFrgHeader;
    private MessagePushInterMediary mInterMediary;
    private RecyclerViewHeaderFooterAdapter mListAdapter;
    private AsyncHttpClient client;
    /**
     * Counts list requests so that only the response of the latest one is applied.
     */
    private int requestSeq = 0;

    public static PushMessageListFragment newInstance() {
        PushMessageListFragment fragment = new PushMessageListFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.push_message_listlayout;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // One client per fragment instance, reused for every request, with a 20-second timeout.
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20 * 1000);
        }
        // initView must run first, since bindListener and onStart use the views, adapter and
        // intermediary it sets up.
        initView();
        bindListener();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing first leaves zero rows, so showLoading shows the full panel; mPageIndex 0
        // requests the first page.
        mInterMediary.clearData();
        mListAdapter.notifyDataSetChanged();
        onRefreshComplete();
        mPageIndex = 0;
        remoteData();
    }

    private void initHeader() {
        mFrgHeader.setCenterText(R.string.message_push_list);
        mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    public void initFootView() {
        mFooterView =
                LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        // Registered with the adapter but invisible until a loading, no-more or error state shows
        // it.
        mListAdapter.addFooter(mFooterView);
        mFooterView.setVisibility(View.INVISIBLE);

    }

    public void initView() {
        initHeader();
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);
        mInterMediary = new MessagePushInterMediary(getActivity(), this);
        mListAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager, mInterMediary);
        initFootView();
        mRvList.setAdapter(mListAdapter);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                // Example: with 10 rows and no header this is 10, so paging triggers once position
                // 9 or the footer is last visible.
                int totalItemCount = mListAdapter.getIntermediaryItemCount() + mListAdapter.getHeaderCount();
                // Load the next page once scrolling stops at the end and more items remain on the server
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore
                        && mTotalCount > mNoticeAndPlanList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (mTotalCount == mNoticeAndPlanList.size()) {
                    showNoMoreView();
                }
            }
        });
    }

    protected void bindListener() {
        mTvEmpty.setOnClickListener(this);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.pltCourseStudyRefreshColorScheme);
    }

    public void remoteData() {
        showLoading();
        // Callbacks compare this number with requestSeq: if a refresh issues request 2 while
        // request 1 is pending, request 1's response is ignored.
        final int seq = ++requestSeq;
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams params = new RequestParams();
        params.put("start", mPageIndex * 10);
        params.put("limit", 10);
        // The cached login token is sent as a cookie on the shared client before each request.
        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "demoapp,android");
        client.addHeader("Referer", "http://learning.example/login.do");
        client.get(ApiUrl.getMessagePushList, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (seq != requestSeq) {
                    return;
                }
                try {
                    String responseText = new String(responseBody);
                    // Any exception from parsing or the steps below is handled in the catch as a
                    // load failure.
                    List<MessagePushListModel> list = HttpTool.getMessagePushList(responseText);
                    // A null or empty page ends any load-more and shows the empty view, or the
                    // no-more footer when rows are already shown, then returns early.
                    if (list == null || list.size() == 0) {
                        isLoadingMore = false;
                        if (mListAdapter.getIntermediaryItemCount() == 0) {
                            setEmptyView();
                        } else {
                            showNoMoreView();
                        }
                        return;
                    }
                    isLoadingMore = false;
                    if (mNoticeAndPlanList != null) {
                        mNoticeAndPlanList.addAll(list);
                        // The first row of each page carries the overall total used to decide
                        // whether more pages remain.
                        mTotalCount = list.get(0).getTotalCount();
                    }
                    displayList();
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoadingMore = false;
                    showErrFooterLoading();
                    showErr();
                    return;
                }
                // Reached only after a non-empty page is displayed; the empty and error paths
                // return earlier so their panel stays visible.
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (seq != requestSeq) {
                    return;
                }
                // Stops the swipe spinner, frees the load-more flag, resets the footer label and
                // shows the load-fail panel text.
                showMessage(error.getMessage());
                hideSwipeRefresh();
                isLoadingMore = false;
                showErrFooterLoading();
                showErr();

            }
        });

    }

    private void displayList() {
        if (mNoticeAndPlanList != null) {
            if (mInterMediary != null) {
                // The intermediary gets the whole accumulated list, not just the new page, and the
                // adapter redraws all rows.
                mInterMediary.setData(mNoticeAndPlanList);
            }

            if (mListAdapter != null) {
                mListAdapter.notifyDataSetChanged();
            }
        } else {
            setEmptyView();
        }
    }


    protected void completeRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
        }
    }

    private void hideLoading() {
        // Runs after 300 ms; the getActivity check skips the change if the fragment has since
        // detached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                }

            }
        }, 300);
    }

    protected void showErr() {
        // Runs after 350 ms, later than hideLoading's 300 ms, and builds two lines: the load-fail
        // text, then the retry hint at 80% size, with a failure icon above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.INVISIBLE);

                    SpannableStringBuilder builder;
                    builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_fail));
                    builder.append("\n");
                    SpannableString spannableString = new SpannableString(getActivity().getResources().getString(R.string.load_retry));
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                    mTvEmpty.setText(builder);
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);

                }

            }
        }, 350);
    }


    protected void loadMore() {
        // Integer division drops a partial page: with 25 rows loaded, 25 / 10 = 2, so the request
        // restarts at row 20.
        mPageIndex = mListAdapter.getIntermediaryItemCount() / mPageSize;
        showFooterLoading();
        remoteData();
    }

    protected void showErrFooterLoading() {
        if (mRlFooter != null) {
            mRlFooter.setVisibility(View.VISIBLE);
            mTvFooter.setText("\u66f4\u591a");
            mPbFooter.setVisibility(View.GONE);
        }
    }

    private boolean isContentOverScreen() {

        // Counts positions from the first fully visible one to the last visible one, inclusive.
        int screenVisibleCount = mLinearLayoutManager.findLastVisibleItemPosition() - mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;

        // Example: with 3 rows, no header and one footer the target is 4; if positions 0 to 3 are
        // on screen the count is 4 and this returns false.
        return screenVisibleCount != mTotalCount + mListAdapter.getHeaderCount() + mListAdapter.getFooterCount();
    }

    protected void showNoMoreView() {
        if (mRlFooter != null) {
            // The footer is shown only when the list overflows the screen, so short lists carry no
            // trailing label.
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }

            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.no_more_data);
        }
    }


    protected void showFooterLoading() {
        if (mTvFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }

            mTvFooter.setText(R.string.loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void hideSwipeRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    protected void setEmptyView() {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText("当前暂无消息");
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_notice_empty, 0, 0);

        }

    }

    private void showLoading() {
        // The panel covers the list only when no rows are shown; its loader and text are reset
        // either way.
        if (mListAdapter.getIntermediaryItemCount() == 0) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
        }
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Row views carry their model in the tag; a non-null one opens the detail screen under
            // the key PUSH_MESSAGE.
            case R.id.ll_root:
                MessagePushListModel messagePushListModel = (MessagePushListModel) v.getTag();
                if (messagePushListModel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PUSH_MESSAGE", messagePushListModel);
                    ContainerActivity.start(getContext(), MenuFragmentTag.message_push_list_detail, bundle);
                }
                break;
            case R.id.tv_empty:
                // Retries only when the panel shows showErr's load-fail text, not the waiting or
                // empty text.
                if (mTvEmpty.getText() != null && mTvEmpty.getText().toString().contains(getString(R.string.load_fail))) {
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

        // Goes through the generated injector's reset, leaving the injected fields null.
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        mInterMediary.clearData();
        mListAdapter.notifyDataSetChanged();
        // Stops the swipe spinner at once; the panel loader from showLoading shows progress
        // instead.
        onRefreshComplete();
        mPageIndex = 0;
        remoteData();
    }
    private void onRefreshComplete() {
        mSwipeRefresh.setRefreshing(false);
    }


}
