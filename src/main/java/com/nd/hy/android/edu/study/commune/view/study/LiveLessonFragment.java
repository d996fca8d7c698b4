/*
 * Shows a paged list of live courses for one circle and syllabus, with a header row of assessment
 * progress and a footer that reports loading or the end of the list. afterCreate builds the views
 * and the adapter, then remoteData fetches a page of PAGE_SIZE rows over HTTP; each successful
 * page is appended to dataList and redrawn through displayList. Scrolling to the end while idle
 * asks for the next page, pull-to-refresh restarts from page zero, and a full-screen empty
 * container shows loading, no-data or retry text. requestSeq ties each response to its request so
 * late replies are dropped, and isLoadingMore keeps a second page load from starting before the
 * first has been handled.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.LiveClassResult;
import com.nd.hy.android.commune.data.model.LiveCourseShowDTO;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.LiveLessonIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class LiveLessonFragment extends BaseFragment implements View.OnClickListener,
        RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    /**
     * Rows per request; loadMore also divides the loaded row count by it to find the next page.
     */
    private static final int PAGE_SIZE = 20;
    @InjectView(R.id.live_lesson_header) SimpleHeader mFrgHeader;
    @InjectView(R.id.srl_lesson) SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.rv_lesson) RecyclerView recyclerView;
    @InjectView(R.id.vg_empty_container) RelativeLayout mRlEmpty;
    @InjectView(R.id.pb_empty_loader) ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty) TextView mTvEmpty;

    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LiveLessonIntermediary mIntermediary;
    /**
     * Backing rows for the list, passed to the intermediary and appended to by each successful
     * page.
     */
    private List<LiveCourseShowDTO> dataList = new ArrayList<>();

    private View headerView;
    private TextView tvLearnedTime;
    private View footerView;
    private RelativeLayout rlFooter;
    private ProgressBar pbFooter;
    private TextView tvFooter;
    /**
     * circleId and syllabusId go with every list request, circleId is also passed on to the detail
     * screen, and syllabusName becomes the header title.
     */
    @Restore("circleId") private long circleId;
    @Restore("syllabusId") private long syllabusId;
    @Restore("syllabusName") private String syllabusName;
    @Restore("is_out_of_date") private boolean isOutOfDate;
    @Restore("is_required") private boolean isRequired;

    private int pageIndex = 0;
    private LinearLayoutManager layoutManager;
    /**
     * Total row count reported by the last parsed result; the scroll listener keeps loading pages
     * while it exceeds dataList.size().
     */
    private int totalCount;
    /**
     * Set when a next-page load starts and cleared by hideFooterLoading when the response is
     * handled, so only one page load runs at a time.
     */
    private boolean isLoadingMore = false;

    private AsyncHttpClient client;
    /**
     * Counts list requests so that only the response of the latest one is applied.
     */
    private int requestSeq = 0;
    /**
     * Summary from the latest successful response; displayList reads its total and assessment
     * figures.
     */
    private LiveClassResult liveClassResult;

    public LiveLessonFragment() {
    }

    public static LiveLessonFragment newInstance() {
        return new LiveLessonFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_lesson;
    }

    private void initHeader() {
        if (mTvEmpty != null) {
            mTvEmpty.setOnClickListener(this);
        }
        if (mFrgHeader != null) {
            mFrgHeader.setCenterText(syllabusName);
            mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        }
        // The header row is inflated with no parent so initRecyclerView can add it to the adapter;
        // displayList writes the progress text into tvLearnedTime.
        headerView = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_lesson_header, null);
        tvLearnedTime = (TextView) headerView.findViewById(R.id.tv_learned_time);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The client is created once and kept for later calls, with a 20 second timeout (20 * 1000
        // ms).
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20 * 1000);
        }
        // Order matters: the header and footer views must exist before initRecyclerView adds them
        // to the adapter, and bindListener needs mAdapter and mIntermediary, so the first fetch
        // runs last.
        initHeader();
        initFooterView();
        initRecyclerView();
        bindListener();
        remoteData();
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new LiveLessonIntermediary(getActivity(), dataList, imageLoader);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        // The adapter wraps the intermediary's rows with the header and footer added below, so
        // adapter positions are data indexes shifted by getHeaderCount().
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
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Next-page trigger: one header and 20 rows give totalItemCount 21, so
                    // reaching position 20 while idle, with no load running and a server total
                    // above 20, starts loadMore.
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1
                            && !isLoadingMore && totalCount > dataList.size()) {
                        isLoadingMore = true;
                        loadMore();
                    } else if (totalCount == dataList.size()) {
                        showNoMoreView();
                    }
                }
            });
        }
        if (mIntermediary != null) {
            mIntermediary.setOnItemClickListener(this);
        }
    }

    private void loadMore() {
        // Integer division turns the loaded row count into the next page: 40 rows give page 2,
        // sent as start 40, and 45 rows also give page 2.
        pageIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    private void showNoMoreView() {
        if (rlFooter != null) {
            // When every row fits on screen the footer is made INVISIBLE, which still takes up its
            // space, rather than GONE.
            if (isContentOverScreen()) {
                rlFooter.setVisibility(View.VISIBLE);
            } else {
                rlFooter.setVisibility(View.INVISIBLE);
            }
        }
        if (pbFooter != null) {
            pbFooter.setVisibility(View.GONE);
        }
        if (tvFooter != null) {
            tvFooter.setText(R.string.no_more_data);
        }
    }

    private void showFooterLoading() {
        if (rlFooter != null) {
            if (isContentOverScreen()) {
                rlFooter.setVisibility(View.VISIBLE);
            } else {
                rlFooter.setVisibility(View.INVISIBLE);
            }
        }
        if (tvFooter != null) {
            tvFooter.setText(R.string.loading);
        }
        if (pbFooter != null) {
            pbFooter.setVisibility(View.VISIBLE);
        }
    }

    private boolean isContentOverScreen() {
        // Counts the rows on screen from the first fully visible to the last visible and compares
        // that with all adapter rows: with totalCount 3, one header and one footer, 5 rows on
        // screen means everything fits and the method returns false.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition()
                - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        return screenVisibleCount != totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount();
    }

    private void remoteData() {
        // Brings up the empty container with the waiting text and spinner for every request, first
        // page or not.
        showLoading();
        final int seq = ++requestSeq;
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams requestParams = new RequestParams();
        // start is the row offset pageIndex * PAGE_SIZE, so page 2 asks for rows from 40 with a
        // limit of 20.
        requestParams.put("start", pageIndex * PAGE_SIZE);
        requestParams.put("limit", PAGE_SIZE);
        requestParams.put("circleId", circleId);
        requestParams.put("syllabusId", syllabusId);
        // The login session value from the user cache is sent as a cookie with each request.
        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "exampleapp,android");
        client.addHeader("Referer", "http://studyapp.example/login.do");
        client.get(ApiUrl.getLiveList, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (seq != requestSeq) {
                    return;
                }
                try {
                    String str = new String(responseBody);
                    Log.i("获取学习时长", str);
                    // Clears isLoadingMore and hides the footer before parsing, so a parse failure
                    // below still allows another page load.
                    hideFooterLoading();
                    // The summary result and the row list are both parsed from the same response
                    // text.
                    liveClassResult = HttpTool.getLiveClassResult(str);
                    List<LiveCourseShowDTO> list = HttpTool.getLiveClass(str);
                    // An empty page with no rows loaded returns before hideLoading, so the empty
                    // container stays up showing the no-data text.
                    if (list == null || list.size() == 0) {
                        // With rows already shown, an empty page only hides the container after
                        // the delay.
                        if (dataList != null && dataList.size() > 0) {
                            hideLoading();
                        } else {
                            hideLoadingWithoutDelay();
                        }
                        return;
                    }

                    // 加载更多
                    if (dataList != null) {
                        // New rows are appended after the earlier pages.
                        dataList.addAll(list);
                    }
                    displayList();
                } catch (Exception e) {
                    e.printStackTrace();
                    netWrong();
                    return;
                }
                // Skipped after a caught exception, which leaves the retry text showing and hides
                // the loader instead.
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (seq != requestSeq) {
                    return;
                }
                // netWrong shows the retry text, which lets a tap on the empty text rerun
                // remoteData through onClick.
                netWrong();
                hideFooterLoading();
                if (error instanceof BizException) {
                    BizException be = (BizException) error;
                    if (be.getCode() == 0 && mTvEmpty != null) {
                        mTvEmpty.setText(R.string.load_fail_and_retry);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }
            }
        });
    }

    private void hideFooterLoading() {
        isLoadingMore = false;
        if (rlFooter != null) {
            rlFooter.setVisibility(View.INVISIBLE);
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
     * Waits 300 ms before setting the no-data text and hiding the container; new Handler() binds
     * to the calling thread's looper, and the mTvEmpty check inside covers views cleared by the
     * injector's reset before the delay ends.
     */
    private void hideLoading() {
        //增加加载数据的一个延时时长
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
     * Sets the no-data text and hides the spinner but leaves the container visible; it runs when
     * the first page comes back empty.
     */
    private void hideLoadingWithoutDelay() {
        setEmptyView();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    private void setEmptyView() {
        if (mTvEmpty != null) {
            mTvEmpty.setText(getString(R.string.no_course_data));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_course_data, 0, 0);
        }
    }

    private void showEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    @Override public void onClick(View v) {
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
            case R.id.tv_empty:
                // The text acts as a retry button only while it shows the retry string set by
                // netWrong, and isFastDoubleClick has already filtered out rapid repeat taps.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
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
    }

    private void displayList() {
        if (dataList != null) {
            if (liveClassResult != null) {
                hideEmpty();
                // totalCount is refreshed from every page's result, so the scroll listener follows
                // the latest server total.
                totalCount = liveClassResult.getTotalCount();
                String require = "" + liveClassResult.getAssessmentRequire();
                String complete = "" + liveClassResult.getAssessmentComplete();
                String totalTime = String.format(getString(R.string.lesson_learned_time_2), require, complete);

                SpannableStringBuilder style = new SpannableStringBuilder(totalTime);
                // Colours two runs of the formatted text at fixed offsets: with require "12" and
                // complete "5", the first span runs from 12 up to 13 and the second from 3 up to
                // 5, so the offsets depend on the layout of the lesson_learned_time_2 string.
                style.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)),
                        require.length() + 10, require.length() + 10 + complete.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)),
                        3, 3 + require.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (tvLearnedTime != null) {
                    tvLearnedTime.setText(style);
                }
            }
            if (mIntermediary != null) {
                // setDataList passes the same list again, then notifyDataSetChanged redraws the
                // header, rows and footer.
                mIntermediary.setDataList(dataList);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override public void onItemClick(View view, int position) {
        // Header
        int realPosition = position - mAdapter.getHeaderCount();
        LiveCourseShowDTO liveCourseShowDTO = dataList.get(realPosition);
        Intent intent = new Intent(getActivity(), LiveCourseDetailActivity.class);
        // The detail screen receives the selected course and circleId, and opens with the slide_in
        // and slide_out animations.
        intent.putExtra("LiveCourseShowDTO", liveCourseShowDTO);
        intent.putExtra("circleId", circleId);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onRefresh() {
        // Clears the intermediary's rows and redraws before refetching; the spinner stops at once
        // rather than when the reply arrives, and pageIndex 0 makes the new request start at row
        // 0.
        mIntermediary.clearData();
        mAdapter.notifyDataSetChanged();
        onRefreshComplete();
        pageIndex = 0;
        remoteData();
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

}
