/*
 * Shows a paged list of live courses that supports pull-to-refresh, load-more on scroll, search
 * and a category filter. afterCreate builds the HTTP client, the footer and the list, then fetches
 * the first page. remoteData asks for one page by offset and appends the rows to dataList, which
 * is the same list handed to the intermediary. The adapter then draws those rows. Refresh and
 * search clear the list and restart at page 0, while load-more derives the next page from the row
 * count. Only the newest request's response is applied. One empty container switches between
 * loading, no-data and retry states.
 */
package com.nd.hy.android.edu.study.commune.view.study.firstlive;

import android.content.Intent;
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.LiveCourseShowDTO;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.LiveLessonIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.study.LiveCourseDetailActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FirstLiveFragment extends BaseFragment implements View.OnClickListener, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    /**
     * Used as the request limit and as the page divisor: start = pageIndex * 20, and loadMore
     * turns 40 loaded rows into pageIndex 2.
     */
    private static final int PAGE_SIZE = 20;
    @InjectView(R.id.srl_lesson)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.rv_lesson)
    RecyclerView recyclerView;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    private LiveLessonIntermediary mIntermediary; // 中间层
    private RecyclerViewHeaderFooterAdapter mAdapter;//总的adapter
    /**
     * This list object is handed to the intermediary, so appending or clearing it changes what the
     * adapter shows after the next notify.
     */
    private List<LiveCourseShowDTO> dataList = new ArrayList<>();
    private int pageIndex = 0;
    private AsyncHttpClient client;
    /**
     * Counts list requests so that only the response of the latest one is applied.
     */
    private int requestSeq = 0;
    private LinearLayoutManager layoutManager;
    /**
     * Set before loadMore and cleared in hideFooterLoading, so one idle scroll at the bottom
     * cannot start a second page request while one is pending.
     */
    private boolean isLoadingMore = false;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    private View footerView;
    /**
     * Server-side total, overwritten by every non-stale successful response; it is compared with
     * dataList.size() to decide whether more pages exist.
     */
    private int totalCount;
    private String searchValue = "";//搜索值
    private int type;//分类 1、全部课程直播 2、正在直播 3、未开始直播 4、已结束直播
    /**
     * 顺序字段
     */
    public String getOrderTag(){
        // Maps type to the orderTag request value: 2 gives "underway", 3 gives "unstarted", 4
        // gives "finished", and 1 or any other value, including the default 0, sends an empty
        // string.
        return type == 2 ?
            "underway" :
            type == 3 ? "unstarted" : type == 4 ? "finished" : "";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_live_layout;
    }

    private void initHeader() {

        if (mTvEmpty != null) {
            mTvEmpty.setOnClickListener(this);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20 * 1000);
        }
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
        // The intermediary receives dataList itself, not a copy made here.
        mIntermediary = new LiveLessonIntermediary(getActivity(), dataList, imageLoader);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        // The footer is added once and is toggled later only through rlFooter visibility.
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        if (mAdapter != null) {
            mAdapter.addFooter(footerView);
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(mAdapter);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        }
    }


    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load-more fires only when scrolling has stopped, the last visible position
                // reaches the last data row, no page is pending and the server holds more rows.
                // With 0 headers, 20 rows and totalCount 35, lastVisibleItem 19 or higher meets 19
                // and triggers it. If totalCount equals the row count instead, the footer shows
                // the no-more text.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore
                        && totalCount > dataList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (totalCount == dataList.size()) {
                    showNoMoreView();
                }
            }
        });
        mIntermediary.setOnItemClickListener(this);
    }


    private void loadMore() {
        // Integer division gives the next page from the rows loaded so far: 20 rows yields 1, so
        // the request starts at 20.
        pageIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    /**
     * The footer is made INVISIBLE rather than GONE when everything fits on screen, so it keeps
     * its space but shows no text.
     */
    private void showNoMoreView() {
        if (rlFooter != null) {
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

    /**
     * 判断content是否超出一屏幕
     */
    private boolean isContentOverScreen() {
        // Counts the rows on screen and reports overflow whenever that count differs from all rows
        // (server total plus header and footer). For example, 5 rows, 0 headers and 1 footer give
        // 6; if all 6 are visible the result is false.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition() + 1; //可见的项数
        return screenVisibleCount != totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount();
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }



    /**
     * Resets the list and the intermediary, then reloads page 0; the request reads whatever
     * searchValue holds at that moment.
     */
    public void searchRefresh() {
        if (dataList != null) {
            dataList.clear();
        }
        if (mIntermediary != null) {
            mIntermediary.clearData();
        }
        pageIndex = 0;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        remoteData();
    }

    /**
     * 上拉加载或者下拉刷新请求数据
     */
    private void remoteData() {
        // Every request, load-more included, first shows the empty container with the waiting
        // text; a later hideLoading hides it again.
        showLoading();
        // Incrementing here means any callback from an older request sees a different number and
        // returns without changing state.
        final int seq = ++requestSeq;
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams requestParams = new RequestParams();
        requestParams.put("start", pageIndex * PAGE_SIZE);
        requestParams.put("limit", PAGE_SIZE);
        requestParams.put("isOpenForEveryone", Boolean.valueOf(true));
        requestParams.put("searchValue", searchValue);
        requestParams.put("orderTag",getOrderTag());
        // The cookie carries the login value cached just before; the headers are set on the shared
        // client before each GET.
        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "exampleapp,android");
        client.addHeader("Referer", "http://studyapp.example/login.do");
        client.get(ApiUrl.getLiveLiveList, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A stale response returns before touching the footer, isLoadingMore or the list,
                // leaving those to the newer request's callback.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    // The body is decoded with the platform default charset before the count and
                    // the rows are parsed from it.
                    String result = new String(responseBody);
                    Log.i("查看标题",result);
                    // totalCount is updated before the rows are parsed, so an empty page still
                    // changes the load-more decision.
                    totalCount = HttpTool.getTypeLiveCount(result);
                    final List<LiveCourseShowDTO> list = HttpTool.getRealLiveClass(result);
                    // An empty or missing page ends any load-more. With no rows loaded it shows the
                    // no-course empty view and returns, so the empty container stays visible.
                    if (list == null || list.size() == 0) {
                        hideFooterLoading();
                        if (dataList != null && dataList.size() > 0) {
                            // Rows already on screen, so the delayed hide removes the loading
                            // container.
                            hideLoading();
                        } else {
                            hideLoadingWithoutDelay();
                        }
                        return;
                    }
                    hideFooterLoading();
                    if (dataList != null) {
                        dataList.addAll(list);
                    }
                    // Rows are appended before displayList, so dataList grows page by page and
                    // positions map directly to rows.
                    displayList();

                } catch (Exception e) {
                    // Parse errors are logged and shown with the retry text, as on failure.
                    e.printStackTrace();
                    netWrong();
                    hideFooterLoading();
                    return;
                }
                // Reached only after a non-empty page is shown; it hides the loading container 300
                // ms later.
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (seq != requestSeq) {
                    return;
                }
                // The retry text makes a tap on mTvEmpty re-run remoteData through onClick.
                netWrong();
                hideFooterLoading();
                if (error instanceof BizException) {
                    BizException bizException = (BizException) error;
                    if (bizException.getCode() == 0 && mTvEmpty != null) {
                        mTvEmpty.setText(R.string.load_fail_and_retry);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }
            }
        });
    }


    private void hideFooterLoading() {
        // Clearing the flag here lets the next idle scroll start another page, on success, empty
        // page and failure alike.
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

    private void hideLoading() {
        // The hide runs 300 ms later and checks mTvEmpty, so it does nothing once reset has nulled
        // the views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty != null) {
                    hideEmpty();
                    if (mPbEmptyLoader != null) {
                        mPbEmptyLoader.setVisibility(View.GONE);
                    }
                }
            }
        }, 300);
    }

    /**
     * Leaves the empty container visible and swaps the waiting text for the no-course message and
     * icon, stopping only the spinner.
     */
    private void hideLoadingWithoutDelay() {
        setEmptyView();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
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

    @Override
    public void onClick(View v) {
        // Double taps are filtered, and a fetch starts only while the text equals the retry
        // string, so taps on the waiting or no-course text do nothing.
        if (!FastClickUtils.isFastDoubleClick()) {

            switch (v.getId()) {
                case R.id.tv_empty:
                    if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                        remoteData();
                    }
                    break;
            }
        }
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * The intermediary is given the list before notifyDataSetChanged so the adapter counts the new
     * rows.
     */
    private void displayList() {
        if (dataList != null) {
            hideEmpty();
            mIntermediary.setDataList(dataList);
            mAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        if (dataList != null) {
            dataList.clear();
        }
        mIntermediary.clearData();
        onRefreshComplete();
        pageIndex = 0;
        mAdapter.notifyDataSetChanged();
        remoteData();
    }

    private void onRefreshComplete() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onItemClick(View view, int position) {

        // Adapter positions include header rows, so subtracting the header count gives the
        // dataList index; with no headers they are equal.
        int location = position - mAdapter.getHeaderCount();//实际的记录
        LiveCourseShowDTO itemDto = dataList.get(location);
        Intent intent = new Intent(getActivity(), LiveCourseDetailActivity.class);
        // The whole DTO is passed under the key "LiveCourseShowDTO" for the detail screen to read.
        intent.putExtra("LiveCourseShowDTO", itemDto);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
