/*
 * Shows a paged, pull-to-refresh list of articles in one category, read from a local loader and
 * refreshed from a remote service. afterCreate maps the ArticleType to classId and pageType,
 * builds the RecyclerView with a header/footer adapter, then starts both the local loader and the
 * subclass's remote request. The remote call delivers only a total count, which is cached under
 * pageType; the article list reaches the adapter solely through mCommonArticleLoaderListener.
 * Scrolling to the end asks for the next page, while the empty container and the footer switch
 * between loading, empty, no-more and error states driven by mTotalCount and mReqConError.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.cache.TotalCache;
import com.nd.hy.android.commune.data.model.CommonArticle;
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
 * Description 资讯的基类
 *
 *
 */
public abstract class BaseArticleFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
{
    /**
     * 尾view
     */
    protected View mFooterView;
    /**
     * Parts of the footer, inflated in initFootView; they stay null until then, which is why the
     * footer methods check them before use.
     */
    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;
    protected RelativeLayout mRlFooter;

    /**
     * The adapter wraps mInterMediary, which holds the article list; header and footer rows are
     * counted apart from the intermediary's items.
     */
    protected RecyclerViewHeaderFooterAdapter mArticleListAdapter;
    protected ArticleListInterMediary mInterMediary;

    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar mPbEmptyLoader;

    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;

    @InjectView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;

    @InjectView(R.id.rv_atr_list)
    RecyclerView recyclerView;

    LinearLayoutManager mLinearLayoutManager;

    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Filled from the argument bundle under the same key that newInstance writes; initData
     * switches on it, so it must be set before afterCreate runs.
     */
    @Restore("article_type")
    ArticleType type;

    /**
     * Loader id passed to restartLoader, so each reload of local data replaces this fragment's
     * previous loader instead of adding another one.
     */
    public int COMMON_LOADER_ID = genLoaderId();

    /**
     * Articles per page, used both in the request and to derive the next page index in loadMore.
     */
    protected static final int mPageSize = 20;

    /**
     * Server-reported number of articles in this category; it is compared with the loaded list
     * size to choose between loading more and showing the no-more footer.
     */
    protected int mTotalCount = 0;

    /**
     * Set when a next-page request starts and cleared in both remote callbacks, so the scroll
     * listener doesn't fire overlapping page requests.
     */
    protected boolean isLoadingMore = false;

    public BaseArticleFragment()
    {
    }

    public enum ArticleType
    {NEWEST, NOTICE, BRIEFING, TRAIN}

    /**
     * NOTICE, BRIEFING and TRAIN all get a CommonArticleFragment; they differ only through the
     * type stored in the arguments, which initData later turns into a classId.
     */
    public static BaseArticleFragment newInstance(ArticleType type)
    {
        BaseArticleFragment fragment = null;
        switch (type) {
            case NEWEST:
                fragment = NewestArticleFragment.newInstance();
                break;
            case NOTICE:
                fragment = CommonArticleFragment.newInstance();
                break;
            case BRIEFING:
                fragment = CommonArticleFragment.newInstance();
                break;
            case TRAIN:
                fragment = CommonArticleFragment.newInstance();
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("article_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.frg_article_list;

    }

    /**
     * Order matters: initData sets the classId and pageType used by the local and remote loads,
     * initView builds the adapter that the footer is added to, and showLoading puts the empty
     * container in its loading state before any data arrives.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        initData();
        initView();
        bindListener();
        showLoading();
        initLocalData();
        remoteData();

    }

    protected void initData()
    {
        switch (type) {
            case NEWEST:
                classId = null;
                Log.i("找我算账", "算账NEWEST" + classId);
                break;
            case NOTICE:
                classId = Config.NOTICE;
                Log.i("找我算账", "算账NOTICE" + classId);
                break;
            case BRIEFING:
                classId = Config.BRIEFING;
                Log.i("找我算账", "算账BRIEFING" + classId);
                break;
            case TRAIN:
                classId = Config.TRAIN;
                Log.i("找我算账", "算账TRAIN" + classId);
                break;
        }
        // pageType is 0 for NEWEST and otherwise equals classId; it keys the cached total and
        // filters the local query by classType.
        if (classId == null) {
            pageType = 0;
        } else {
            pageType = classId;
        }
    }

    private void initView()
    {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);

        mInterMediary = new ArticleListInterMediary(getActivity(), this);
        mArticleListAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager, mInterMediary);

        initFootView();
        initHeadView();

        recyclerView.setAdapter(mArticleListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // Positions count the header; e.g. with one header and 20 articles, totalItemCount
                // is 21, and a last visible index of 20 or more counts as the bottom.
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mArticleListAdapter.getIntermediaryItemCount() + mArticleListAdapter.getHeaderCount();
                // Before the loader has delivered a list, there is nothing to page through.
                if (commonArticleList == null) {return;}

                // Loads more only when scrolling has stopped, the end is visible, no page request
                // is in flight, and the server total exceeds the number of articles held.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore && mTotalCount > commonArticleList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (mTotalCount == commonArticleList.size()) {
                    showNoMoreView();
                }
            }
        });
    }

    protected void bindListener()
    {
        mTvEmpty.setOnClickListener(this);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.pltCourseStudyRefreshColorScheme);

    }

    List<CommonArticle> commonArticleList;

    /**
     * Receives each result of the local loader; this is the only path by which articles reach the
     * adapter.
     */
    IUpdateListener<List<CommonArticle>> mCommonArticleLoaderListener = new IUpdateListener<List<CommonArticle>>()
    {
        @Override
        public void onUpdate(List<CommonArticle> data)
        {
            commonArticleList = data;
            // The total is read from the cache that remoteArticleData writes, so it is known even
            // before a remote call finishes.
            mTotalCount = TotalCache.getTotal(String.valueOf(pageType));
            // Skips UI work if the views are gone or the fragment is detached, but keeps the list
            // and total for later scroll checks.
            if (mArticleListAdapter == null || recyclerView == null || getActivity() == null) {return;}
            try {
                if (data == null || data.isEmpty()) {
                    // An empty result shows the error screen only after a remote request has
                    // failed; otherwise the loading state stays until remote data arrives.
                    if (mReqConError > 0) {showErr();}
                } else {
                    completeRefresh();
                    resetData();
                }
            } catch (Exception e) {
                Ln.d("mCommonArticleListLoaderListener.resetData():", e);
            }

        }
    };

    public void initFootView()
    {
        // The footer is added to the adapter but kept invisible until a page request or the end of
        // data needs it.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mArticleListAdapter.addFooter(mFooterView);
        mFooterView.setVisibility(View.INVISIBLE);
    }

    public abstract void initHeadView();

    private void showLoading()
    {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

    }

    @Override
    public void onResume()
    {
        // Set before the super call; remote failures show the full error screen only once this is
        // true.
        iSonResume = true;
        super.onResume();
    }

    boolean iSonResume = false;

    /**
     * 重置数据
     */
    public void resetData()
    {
        // Hands the latest loader list to the intermediary and redraws every row, including the
        // header and footer.
        mInterMediary.setData(commonArticleList);
        mArticleListAdapter.notifyDataSetChanged();

    }

    /**
     * 本地数据
     */
    public abstract void initLocalData();

    public void initLocalAllArticleData()
    {
        // Selects stored articles whose classType equals pageType, so NEWEST reads rows with
        // classType 0.
        ProviderCriteria criteria = new ProviderCriteria()
                .addEq("classType", pageType);
        BasicListLoader<CommonArticle> loader = new BasicListLoader<CommonArticle>(CommonArticle.class, mCommonArticleLoaderListener);
        loader.setSelection(criteria.getWhereClause(), criteria.getWhereParams());
        // restartLoader discards any earlier loader under COMMON_LOADER_ID and starts this query.
        getLoaderManager().restartLoader(COMMON_LOADER_ID, null, loader);
    }

    /**
     * 远程数据
     */
    public abstract void remoteData();

    /**
     * 带有类型参数的资讯远程数据
     */
    protected void remoteArticleData()
    {
        // Clears the failure count so that an earlier error doesn't turn a later empty loader
        // result into the error screen.
        mReqConError = 0;
        Log.i("找我算账", "算账" + classId);
        bindLifecycle(getDataLayer().getArticleService()
                .getCommonArticles(classId, this.mPageIndex, mPageSize))
                .subscribe(new Action1<Integer>()
                {
                    @Override
                    public void call(Integer total)
                    {
                        // A zero total shows the empty message; the total is then cached under
                        // pageType, where onUpdate reads it.
                        mTotalCount = total;
                        if (mTotalCount == 0) {setEmptyView();}
                        hideSwipeRefresh();
                        TotalCache.save(String.valueOf(pageType), mTotalCount);
                        isLoadingMore = false;
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // Each failure stops the refresh spinner, clears the in-flight flag, shows
                        // the footer with its "更多" text, and counts toward mReqConError.
                        showMessage(throwable.getMessage());
                        hideSwipeRefresh();
                        isLoadingMore = false;
                        showErrFooterLoading();
                        mReqConError++;
                        if (iSonResume) { showErr(); }

                    }
                });

    }

    /**
     * One-based page number sent to the service; onRefresh resets it and loadMore recomputes it.
     */
    protected int mPageIndex = 1;

    /**
     * Category id sent to the service; null for NEWEST.
     */
    Integer classId = null;

    int pageType = 0;

    protected void completeRefresh()
    {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            // hideLoading hides the empty container only after a 300 ms delay.
            hideLoading();
        }
    }

    protected void hideSwipeRefresh()
    {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    protected void loadMore()
    {
        // The next page comes from the rows already held: 40 articles give 40 / 20 + 1 = 3, and
        // integer division makes 45 articles give 3 as well.
        mPageIndex = mArticleListAdapter.getIntermediaryItemCount() / mPageSize + 1;
        showFooterLoading();
        // Calls the subclass's remoteData, which reads the new mPageIndex.
        remoteData();
    }

    private boolean isContentOverScreen()
    {
        // Counts the rows on screen and compares them with every row the adapter would show; e.g.
        // 5 articles plus one header and one footer make 7, and if all 7 are visible the method
        // returns false and the footer stays invisible.
        int screenVisibleCount = mLinearLayoutManager.findLastVisibleItemPosition() - mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        if (screenVisibleCount != mTotalCount + mArticleListAdapter.getHeaderCount() + mArticleListAdapter.getFooterCount()) {
            return true;
        }
        return false;
    }

    /**
     * Number of failed remote requests since the last remoteArticleData call; onUpdate reads it.
     */
    private int mReqConError = 0;

    protected void showErr()
    {
        // Runs after 350 ms on the calling thread's looper, and re-checks the activity and views
        // because the fragment may be gone by then.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (getActivity() == null || mPbEmptyLoader == null) {return;}
                mPbEmptyLoader.setVisibility(View.INVISIBLE);

                // The failure text is followed by a retry line at 80% size; onClick later looks
                // for the load_fail text before allowing a retry.
                SpannableStringBuilder loadingFailed = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_fail));
                loadingFailed.append("\n");
                SpannableString loadRetry = new SpannableString(getActivity().getResources().getString(R.string.load_retry));
                loadRetry.setSpan(new RelativeSizeSpan(0.8f), 0, loadRetry.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                loadingFailed.append(loadRetry);
                mTvEmpty.setText(loadingFailed);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
            }
        }, 350);

    }

    private void hideLoading()
    {
        // The null checks cover views cleared by ButterKnife.reset during the 300 ms delay.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (getActivity() == null || mVgEmptyContainer == null) {return;}
                mVgEmptyContainer.setVisibility(View.GONE);
            }
        }, 300);
    }

    protected void hideEmpty()
    {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    protected void setEmptyView()
    {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText("暂无新闻");
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_course_empty, 0, 0);
        }
    }

    protected void showFooterLoading()
    {
        if (mTvFooter != null) {
            // The footer becomes visible only when the list doesn't fit on one screen; the loading
            // text is set either way.
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void hideFooterLoading()
    {
        if (mRlFooter != null) {
            mRlFooter.setVisibility(View.INVISIBLE);
        }
    }

    protected void showErrFooterLoading()
    {
        if (mRlFooter != null) {
            mRlFooter.setVisibility(View.VISIBLE);
            mTvFooter.setText("更多");
            mPbFooter.setVisibility(View.GONE);
        }
    }

    protected void showNoMoreView()
    {
        if (mRlFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.no_more_data);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.ll_root:
                // Article rows carry their CommonArticle in the view tag, which is passed to the
                // detail screen in a bundle.
                CommonArticle commonArticle = (CommonArticle) v.getTag();
                if (commonArticle != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("common_article", commonArticle);
                    ContainerActivity.start(getContext(), MenuFragmentTag.ArticleDetailFragment, bundle);


                }
                break;
            case R.id.tv_empty:
                // Tapping the empty text retries only when it shows the failure message, not while
                // it shows loading or empty.
                if (mTvEmpty.getText() != null && mTvEmpty.getText().toString().contains(getString(R.string.load_fail))) {
                    showLoading();
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls the injected views, which the delayed runnables and null checks above rely on.
        ButterKnife.reset(this);
    }
}
