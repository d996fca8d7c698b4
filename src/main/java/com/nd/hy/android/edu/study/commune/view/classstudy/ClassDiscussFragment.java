/*
 * Shows a paged list of class discussion posts for one circle. The list has a header row with two
 * highlighted counts and a footer that reports loading or the end of the data, and it supports
 * pull-to-refresh. A full-size panel shows loading, no-data and error states. afterCreate builds
 * the header, footer, adapter and listeners in that order, then requests the first page.
 * remoteData fetches pages over HTTP, appends them to mDatas and redraws through the intermediary
 * and the header/footer adapter. Refresh, the static deleteBBSID flag checked in onStart, bus
 * events and a successful delete all reset to page 0 and reload, and requestSeq lets only the
 * newest list response touch the UI.
 */
package com.nd.hy.android.edu.study.commune.view.classstudy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.ClassDiscuss;
import com.nd.hy.android.commune.data.model.OperationExtraData;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.study.ClassDiscussDialogFragment;
import com.nd.hy.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 班级讨论
 */
public class ClassDiscussFragment extends BaseFragment implements View.OnClickListener , RecyclerView.RecyclerListener,
        SwipeRefreshLayout.OnRefreshListener,OnItemClickListener{

    public static final String TAG = "ClassDiscussFragment";
    private static final int LOADER_ID = genLoaderId();
    /**
     * Static, so every instance shares it. When it holds anything other than -1, onStart reloads
     * from page 0. It goes back to -1 after that reload starts, or when the back button finishes
     * the activity.
     */
    public static long deleteBBSID = -1;
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusName")
    private String titleName;
    /**
     * Restored under the key totalCount but used only in the header text. The server total that
     * drives paging is kept in the separate totalCount field.
     */
    @Restore("totalCount")
    private int requCount;
    @Restore("usedCount")
    private int usedCount;
    /**
     * Total post count from the server. Paging stops once mDatas reaches it, and it stays 0 until
     * the first response arrives.
     */
    private int totalCount;

    @InjectView(R.id.rv_content)
    RecyclerView recyclerView;
    @InjectView(R.id.srl_content)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.simple_header)
    SimpleHeader simpleHeader;

    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    /**
     * Views inside footerView, looked up once in initFooterView. showNoMoreView and
     * showFooterLoading switch their text, spinner and visibility.
     */
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    private View footerView;
    private View headerView;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page size for loadMore's page arithmetic. remoteData sends the same value as the literal 10
     * for start and limit.
     */
    private static final int PAGE_SIZE = 10;
    private ClassDiscussIntermediary mIntermediary;
    private List<ClassDiscuss> mDatas = new ArrayList<>();
    /**
     * Zero-based page requested next. remoteData sends start = pageIndex * 10, so page 2 asks for
     * items 20 to 29.
     */
    private int pageIndex = 0;
    private AsyncHttpClient client;
    /**
     * Counts list requests so that only the response of the latest one is applied.
     */
    private int requestSeq = 0;
    /**
     * True from the moment a scroll triggers loadMore until hideFooterLoading runs on the
     * response. Because of this, repeated idle states at the bottom don't stack requests.
     */
    private boolean isLoadingMore = false;

    public static ClassDiscussFragment newInstance() {
        ClassDiscussFragment fragment = new ClassDiscussFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.class_discuss_layout;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The client is created once and reused by every request, with a 20000 ms timeout.
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }
        // The order matters. headerView and footerView must exist before initRecyclerView adds
        // them to the adapter, and bindListener needs the intermediary that initRecyclerView
        // creates.
        initHeader();
        initHeadView();
        initFooterView();
        initRecyclerView();
        bindListener();
        remoteData();
    }

    @Override
    public void onStart() {
        super.onStart();
        deleteFreshData();
    }

    /**
     * A deleteBBSID other than -1 forces a clear and a reload from page 0. The flag is reset only
     * after the request has been issued.
     */
    private void deleteFreshData() {
        if (deleteBBSID != -1) {
            mIntermediary.clearData();
            mAdapter.notifyDataSetChanged();
            onRefreshComplete();
            pageIndex = 0;
            remoteData();
            deleteBBSID = -1;
        }
    }

    private void initHeader() {
        if (mTvEmpty != null) {
            mTvEmpty.setOnClickListener(this);
        }
        // The left and right header views both report to onClick, which tells them apart by view
        // id.
        if (simpleHeader != null) {
            simpleHeader.setCenterText(titleName);
            simpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
            simpleHeader.bindRightView(R.drawable.ic_write_talk, null, this);
        }
    }

    private void initHeadView() {
        headerView = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_lesson_header, null);
        TextView tvLearnedTime = (TextView) headerView.findViewById(R.id.tv_learned_time);
        String requCountStr = String.valueOf(requCount);
        String usedCountStr = String.valueOf(usedCount);
        String timeText = String.format(getString(R.string.lesson_learned_time_4), requCount, usedCount);
        // Highlight both counts at their fixed offsets in the formatted text
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(timeText);
        // The offsets assume that the formatted text puts requCount at index 3 and usedCount 10
        // characters after the length of requCount's digits. For example, requCount 12 and
        // usedCount 5 colour characters 3–4 and 12. If the string resource changes its layout, the
        // spans land on other characters.
        stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)), requCountStr.length() + 10, (requCountStr.length() + 10) + usedCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)), 3, requCountStr.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tvLearnedTime != null) {
            tvLearnedTime.setText(stringBuilder);
        }
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    /**
     * The adapter wraps the intermediary, which holds mDatas, with one header and one footer.
     * Adapter positions are therefore shifted by the header count.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new ClassDiscussIntermediary(getActivity(), mDatas);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addHeader(headerView);
        mAdapter.addFooter(footerView);
        if (recyclerView != null) {
            recyclerView.setAdapter(mAdapter);
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        }
    }

    private void bindListener() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        if (recyclerView != null) {
            recyclerView.setRecyclerListener(this);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Loads the next page when scrolling stops with the last post or the footer in
                // view, no load is running and fewer than totalCount posts are held. For example,
                // 1 header and 10 posts give totalItemCount 11, so a last visible position of 10
                // or more triggers it. Otherwise, once every post is loaded, any state change
                // switches the footer to the no-more text.
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore && (totalCount > mDatas.size())) {
                        isLoadingMore = true;
                        loadMore();
                    } else if (totalCount == mDatas.size()) {
                        showNoMoreView();
                    }
                }

                // Pull-to-refresh is enabled only while position 0, the header row, is fully
                // visible, so a downward swipe in the middle of the list scrolls instead of
                // refreshing.
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position == 0) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                }
            });
        }

        if (mIntermediary != null) {
            mIntermediary.setOnItemClickListener(this);
        }
    }

    /**
     * The footer is visible only when the rows overflow the screen. When all rows fit, it stays
     * INVISIBLE, keeping its space but not drawing the no-more text.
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
     * Counts positions from the first fully visible row to the last visible row and compares that
     * with the rows of posts, header and footer together. For example, totalCount 3 with one
     * header and one footer gives 5. If positions 0 to 4 are on screen, the count is also 5, so
     * the content is not over the screen. Any other count is treated as over the screen.
     */
    private boolean isContentOverScreen() {
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        return screenVisibleCount != totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount();
    }

    private void showFooterLoading() {
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        tvFooter.setText(R.string.loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * The page index comes from how many posts are held: 20 posts give page 2, which remoteData
     * turns into start 20.
     */
    private void loadMore() {
        pageIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    private void showEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        showEmpty();
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call raises requestSeq and captures it as seq. Both callbacks return early once a newer
     * request has started, so an older page can't append to a list that has been cleared since.
     * Every call, load-more included, also shows the empty panel in its loading state.
     */
    private void remoteData() {
        showLoading();
        final int seq = ++requestSeq;
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams requestParams = new RequestParams();
        requestParams.put("start", pageIndex * 10);
        requestParams.put("limit", 10);
        requestParams.put("circleId", circleId);
        // These headers are set on the shared client rather than on this request. The session
        // cookie is read from the login cache at the time of the call.
        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "demoapp,android");
        client.addHeader("Referer", "http://portal.example/login.do");
        client.get(ApiUrl.getClassDiscuss, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (seq != requestSeq) {
                    return;
                }
                try {
                    // new String(response) decodes with the platform default charset.
                    String responseStr = new String(response);
                    hideFooterLoading();

                    List<ClassDiscuss> list = HttpTool.getClassDiscussList(responseStr ,circleId);
                    // && binds tighter than ||, so this stops only on a null list, or on an empty
                    // page while nothing is loaded yet. That early return leaves the panel visible
                    // with the no-data text. An empty page after earlier pages goes on, adds
                    // nothing and sets totalCount to the current size, which ends paging.
                    if (list == null || list.size() == 0 && mDatas != null && mDatas.size() <= 0) {
                        hideLoadingWithoutDelay();
                        return;
                    }
                    if (mDatas != null) {
                        mDatas.addAll(list);
                        // The server total is taken from the first item of the page just received,
                        // or is the loaded count when that page is empty.
                        totalCount = list.size() > 0 ? list.get(0).getTotalCount() : mDatas.size();
                    }
                    displayList();
                } catch (Exception e) {
                    e.printStackTrace();
                    netWrong();
                    return;
                }
                // Runs only after the response is processed. It hides the empty container after a
                // delay.
                hideLoading();
            }

            // A superseded failure is ignored, like a superseded success. Otherwise the retry text
            // is shown, the spinner is hidden and isLoadingMore is cleared, so the next scroll to
            // the bottom can try again. A BizException with code 0 applies the same retry text and
            // icon.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (seq != requestSeq) {
                    return;
                }
                netWrong();
                hideFooterLoading();
                if (error instanceof BizException) {
                    BizException bizException = (BizException) error;
                    if (bizException.getCode() == 0) {
                        if (mTvEmpty != null) {
                            mTvEmpty.setText(R.string.load_fail_and_retry);
                            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * setDatas hands the intermediary the whole accumulated list, then the adapter redraws every
     * row.
     */
    private void displayList() {
        if (mDatas != null) {
            if (mIntermediary != null) {
                mIntermediary.setDatas(mDatas);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showEmpty();
        }
    }

    /**
     * Used when the first page is empty. It swaps in the no-data text and icon and stops the
     * spinner, but the panel stays visible.
     */
    private void hideLoadingWithoutDelay() {
        setEmptyView();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Waits 300 ms, then sets the no-data text, stops the spinner and hides the panel. The null
     * check is needed because the injected views may have been nulled by the time it runs; the
     * injector's reset does that.
     */
    private void hideLoading() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty != null) {
                    setEmptyView();
                    if (mPbEmptyLoader != null) {
                        mPbEmptyLoader.setVisibility(View.GONE);
                    }
                    hideEmpty();
                }
            }
        }, 300);
    }

    private void setEmptyView() {
        if (mTvEmpty != null) {
            mTvEmpty.setText(getString(R.string.no_class_discuss_data));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_course_data, 0, 0);
        }
    }

    private void hideEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing isLoadingMore here is what allows the next load-more. Every non-superseded response
     * reaches this method.
     */
    private void hideFooterLoading() {
        isLoadingMore = false;
        if (rlFooter != null) {
            rlFooter.setVisibility(View.INVISIBLE);
        }
    }

    private void netWrong() {
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.load_fail_and_retry);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the rows, stops the refresh spinner at once instead of waiting for the response, and
     * reloads page 0. The panel's loading state shows progress in the meantime.
     */
    @Override
    public void onRefresh() {
        mIntermediary.clearData();
        mAdapter.notifyDataSetChanged();
        onRefreshComplete();
        pageIndex = 0;
        remoteData();
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    /**
     * Clicks that FastClickUtils reports as fast double clicks are ignored. tv_empty retries only
     * while it shows the failure text, so tapping the loading or no-data text does nothing.
     */
    @Override
    public void onClick(View v) {
        if(!FastClickUtils.isFastDoubleClick()){
            switch (v.getId()) {
                case R.id.tv_header_right:
                    showSubmitTalkDialog();
                    break;
                case R.id.tv_empty:
                    if (mTvEmpty.getText().equals(getString(R.string.load_fail_and_retry))) {
                        remoteData();
                    }
                    break;
                case R.id.tv_header_left:
                    if (getActivity() != null) {
                        deleteBBSID = -1;
                        getActivity().finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The helper receives a builder and creates the dialog itself. The new-post dialog gets this
     * fragment's circleId.
     */
    private void showSubmitTalkDialog() {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<ClassDiscussDialogFragment>() {
            @Override
            public ClassDiscussDialogFragment build() {
                return ClassDiscussDialogFragment.newInstance(new ReplyExtraData<>(7, circleId));
            }
        }, ClassDiscussFragment.TAG);
    }

    /**
     * Bus event that reloads the list from page 0, the same way onRefresh does.
     */
    @ReceiveEvents(name = "CLASS_DISCUSS_COMONT")
    private void refreshData(final String event) {
        mIntermediary.clearData();
        mAdapter.notifyDataSetChanged();
        onRefreshComplete();
        pageIndex = 0;
        remoteData();
    }

    /**
     * Opens the reply dialog for the given post, under CommonReplyDialogFragment.TAG.
     */
    @ReceiveEvents(name = "CLASS_DISCUSS_COMM")
    private void submitTalkComment(final String event, final ClassDiscuss classDiscuss) {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(8, classDiscuss));
            }
        }, CommonReplyDialogFragment.TAG);
    }

    /**
     * Only shows the operation dialog for bbsID; no request is sent here.
     */
    @ReceiveEvents(name = "CLASS_DISCUSS_DELETE_MAIN_BBS")
    private void onMyTalk(final String event, final long bbsID) {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(8, bbsID));
            }
        }, CommonOperationDialogFragment.TAG);
    }

    /**
     * Sends threadId = bbsID with the same headers that remoteData uses. This request is outside
     * requestSeq. On success the reload from page 0 raises requestSeq, which drops any list
     * response still in flight. A failure is ignored and the list stays as it was.
     */
    @ReceiveEvents(name = "CLASS_DISCUSS_DELETE_MAIN_BBS_return")
    private void delete_bbs_return(final String event, final long bbsID) {
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams requestParams = new RequestParams();
        requestParams.put("threadId", bbsID);
        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "demoapp,android");
        client.addHeader("Referer", "http://portal.example/login.do");
        client.get(ApiUrl.ClassDiscuss_deleteComment, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                mIntermediary.clearData();
                mAdapter.notifyDataSetChanged();
                onRefreshComplete();
                pageIndex = 0;
                remoteData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
