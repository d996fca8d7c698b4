/*
 * Shows an article list whose header row is a ViewPager of up to six recommended articles, with a
 * title and position dots, that the code treats as a loop. afterCreate builds the views, starts a
 * local loader filtered by project id and requests articles from the article service. Each loader
 * update trims the list, toggles the header and calls resetData, which hands one list to the pager
 * adapter, the dots and the roll handler. Pager positions 1 to size are items and 0 and size + 1
 * are wrap-around ends; the page listener, ViewPagerTask and AddAliasHandler keep mCurrentItem and
 * the pager within that scheme.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.commune.data.model.TabClassify;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.widget.DotView;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import rx.functions.Action1;

public class ArticleFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.rv_atr_list) RecyclerView mRvAtrList;
    @InjectView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;

    /**
     * Static final, so genLoaderId runs once per class load and every instance restarts the same
     * loader slot.
     */
    public static final int CRECOMMAND_LOADER_ID = genLoaderId();
    LinearLayoutManager mLinearLayoutManager;
    protected ArticleListInterMediary mInterMediary;
    protected RecyclerViewHeaderFooterAdapter mArticleListAdapter;
    /**
     * viewpager
     */
    protected ViewPager mRedViewPager;
    protected View mViewHead;
    protected List<CommonArticle> mRecommandList;
    protected RecommendPagerAdapter mRecommendPagerAdapter;
    protected TextView mTvRednmae;
    protected LinearLayout mLlPoints;

    private ScheduledFuture<?> beeperHandle;
    private ScheduledExecutorService scheduledExecutor;
    private ViewPagerTask viewPagerTask;
    /**
     * Pager position of the shown recommendation, kept in 1..size by the page listener and in
     * 1..size + 1 by ViewPagerTask; the default 1 is the first real item.
     */
    protected int mCurrentItem = 1;
    /**
     * Set when a page is selected so the next idle scroll state snaps the pager from a wrap-around
     * end to mCurrentItem without animation.
     */
    protected boolean mIsChanged = false;
    protected DotView dotView;

    /**
     * Stores the tab in the fragment arguments under "common_tab_classify_type", which Android
     * keeps when it recreates the fragment.
     */
    public static ArticleFragment newInstance(TabClassify tabClassify) {
        ArticleFragment commonCatalogSubFragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("common_tab_classify_type", tabClassify);
        commonCatalogSubFragment.setArguments(bundle);
        return commonCatalogSubFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frg_article_list;
    }


    /**
     * initView must run first: the loader listener only refreshes the header once
     * mRecommendPagerAdapter exists, and resetData uses rollHandler, both created there.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initLocalrecommendData();
        remoteArticleData();
    }


    /**
     * Only failures are handled here, by logging them through Ln.
     */
    protected void remoteArticleData() {
        bindLifecycle(getDataLayer().getArticleService().getCommonArticles(null, 1, 10))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.e("remoteArticleData:" + throwable);
                    }
                });
    }

    /**
     * Hands one list to the roll handler, the pager adapter and the dots so all three agree on the
     * item count. With a null list, updateLlPoints gets 0 and the size check below then throws,
     * which the catch logs.
     */
    private void resetData() {
        try {

            stopRoll();
            rollHandler.setData(mRecommandList);
            mRecommendPagerAdapter.setData(mRecommandList);
            mRecommendPagerAdapter.notifyDataSetChanged();
            updateLlPoints(mRecommandList == null ? 0 : mRecommandList.size());
            if (mRecommandList.size() > 1) {
                // While mCurrentItem is still 1 the pager is placed on page 1 without animation,
                // skipping wrap-around page 0; otherwise it stays where it is.
                if (mCurrentItem == 1) {
                    mRedViewPager.setCurrentItem(mCurrentItem, false);
                }
                startRoll();
            } else if (mRecommandList.size() == 1) {
                // A single item gets no page-change updates, because the page listener skips
                // one-item lists, so its title is set here directly.
                setOneRedText(0);
            }

        } catch (Exception e) {
            Ln.e("mRecommandCourseLoaderListener.resetData():" + e.getMessage());
        }

    }

    private void setOneRedText(int position) {
        CommonArticle topRED = mRecommandList.get(position);
        if (topRED != null) {
            mTvRednmae.setText(topRED.getTitle());
        }
    }

    /**
     * Rebuilds the dots from scratch for size items; size 1 hides the row, while size 0 only
     * clears it and leaves its visibility as it was.
     */
    private void updateLlPoints(int size) {
        mLlPoints.removeAllViews();
        if (size == 1) {
            mLlPoints.setVisibility(View.GONE);
        } else if (size > 1) {
            mLlPoints.setVisibility(View.VISIBLE);
            dotView = new DotView(getContext(), size, R.drawable.ic_point_normal, R.drawable.ic_point_checked);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dotView.setLayoutParams(lp);
            mLlPoints.addView(dotView);

            // select the dot matching the current page
            if (mCurrentItem > size) {
                // Position size + 1 is the wrap-around copy of the first item.
                dotView.setImageViewSelected(0);
            } else if (mCurrentItem == 0) {
                // Example with size 3: mCurrentItem 4 selects dot 0, 0 selects dot 2, and 2
                // selects dot 1.
                dotView.setImageViewSelected(size - 1);
            } else if (mCurrentItem > 0 && mCurrentItem <= size) {
                dotView.setImageViewSelected(mCurrentItem - 1);
            }

        }
    }

    /**
     * Loads the locally stored CommonArticle rows whose projectId equals the configured project id
     * and delivers them to mRecommandLoaderListener. restartLoader replaces any loader already
     * running under the same id, so each call starts a fresh query.
     */
    protected void initLocalrecommendData() {
        final ProviderCriteria providerCriteria = new ProviderCriteria()
                .addEq("projectId", Config.getProjectId());
        BasicListLoader<CommonArticle> recommendLoader = new BasicListLoader<>(CommonArticle.class,
                mRecommandLoaderListener);
        recommendLoader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        getLoaderManager().restartLoader(CRECOMMAND_LOADER_ID, null, recommendLoader);
    }

    protected void remoterecommendData() {

    }

    IUpdateListener<List<CommonArticle>> mRecommandLoaderListener = new IUpdateListener<List<CommonArticle>>() {
        @Override
        public void onUpdate(List<CommonArticle> CommonArticles) {
            if (CommonArticles != null) {
                // Caps the carousel at six items by removing from the end of the received list
                // itself, e.g. eight rows leave indexes 0 to 5.
                while (CommonArticles.size() > 6) {
                    CommonArticles.remove(CommonArticles.size() - 1);
                }
            }

            // The header is shown only when at least one article remains.
            if (mViewHead != null) {
                if (CommonArticles != null && CommonArticles.size() != 0) {
                    mViewHead.setVisibility(View.VISIBLE);
                } else {
                    mViewHead.setVisibility(View.GONE);
                }
            }
            // Skips data binding when the views are not built yet or the fragment has no activity,
            // so mRecommandList keeps its previous value in that case.
            if (mRecommendPagerAdapter != null && getActivity() != null) {
                mRecommandList = CommonArticles;
                resetData();

            }

        }
    };

    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;
    protected RelativeLayout mRlFooter;

    protected View mFooterView;

    /**
     * Wires the list: the header-footer adapter takes the layout manager and the intermediary,
     * which supplies the article rows and reports row clicks to this fragment.
     */
    private void initView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvAtrList.setLayoutManager(mLinearLayoutManager);
        mInterMediary = new ArticleListInterMediary(getActivity(), this);
        mArticleListAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager,
                mInterMediary);
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);

        mTvFooter = ((TextView) mFooterView.findViewById(R.id.tv_foot_message));
        mPbFooter = ((ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader));
        mRlFooter = ((RelativeLayout) mFooterView.findViewById(R.id.footer_view));

        mViewHead = mInflater.inflate(R.layout.list_item_article_head, null);
        //init view pager
        mRedViewPager = ((ViewPager) mViewHead.findViewById(R.id.vp_recommend));
        mTvRednmae = ((TextView) mViewHead.findViewById(R.id.tv_tittle));
        mLlPoints = ((LinearLayout) mViewHead.findViewById(R.id.ll_points));
        // Starts with null data; the first loader update supplies the list through resetData.
        mRecommendPagerAdapter = new RecommendPagerAdapter(getContext(), null);

        mRedViewPager.setAdapter(mRecommendPagerAdapter);
        // Must run before the first loader result, since resetData calls rollHandler.setData.
        initRollViewPager();
        // The header becomes the first row of the RecyclerView, above the article rows.
        mArticleListAdapter.addHeader(mViewHead);
        mRvAtrList.setAdapter(mArticleListAdapter);
    }

    /**
     * Touch points of the latest ACTION_DOWN and of the current event, compared on ACTION_UP to
     * detect a tap.
     */
    protected PointF downP = new PointF();
    protected PointF curP = new PointF();
    long start = 0;

    /**
     * Creates the roll handler and the auto-advance task and hooks the page and touch listeners
     * that keep mCurrentItem, the title and the dots in step with the pager.
     */
    public void initRollViewPager() {
        rollHandler = new AddAliasHandler(getContext(), mRedViewPager);
        // 页面改变时监听
        mRedViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                if (1 != mRecommandList.size()) {
                    // Maps the wrap-around ends to real items: with 3 items, position 4 becomes 1
                    // and position 0 becomes 3, while 1 to 3 are kept.
                    if (position > mRecommandList.size()) {
                        mCurrentItem = 1;
                    } else if (position < 1) {
                        mCurrentItem = mRecommandList.size();
                    } else {
                        mCurrentItem = position;
                    }
                    mIsChanged = true;
                    // Receives the raw position, so the end pages leave title and dots unchanged
                    // until the snap selects the real page.
                    setCurrPoints(position);
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once scrolling settles after a selection, jumps without animation to
                // mCurrentItem, e.g. from end page 4 to page 1 with 3 items, so the loop looks
                // seamless.
                if (1 != mRecommandList.size() && state == ViewPager.SCROLL_STATE_IDLE
                        && mIsChanged) {
                    // 移除滚动效果
                    mIsChanged = false;
                    mRedViewPager.setCurrentItem(mCurrentItem, false);
                }
            }
        });

        // 触摸停留移除轮播,离开恢复轮播
        mRedViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Updated for every action, so on ACTION_UP curP holds the release point.
                curP.x = event.getX();
                curP.y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopRoll();
                        start = System.currentTimeMillis();
                        downP.x = event.getX();
                        downP.y = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        stopRoll();

                        break;
                    case MotionEvent.ACTION_UP:
                        long end = System.currentTimeMillis();
                        // A release within 500 ms at exactly the down coordinates counts as a tap;
                        // any other release only resumes rolling.
                        if (end - start <= 500) {
                            if (downP.x == curP.x && downP.y == curP.y) {
                                showMessage("sss");
                            }
                        }
                        startRoll();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });

        viewPagerTask = new ViewPagerTask();
        startRoll();

    }

    public void startRoll() {
    }

    public void stopRoll() {
    }

    /**
     * Shows the title and selects the dot of the given page.
     *
     * @param position page position in the view pager
     */
    private void setCurrPoints(int position) {
        // Converts a pager position to a list index; end pages 0 and size + 1 fall outside and are
        // ignored.
        int index = position - 1;
        if (index < 0 || index > mRecommandList.size() - 1) {
            return;
        }

        // dotView exists only after updateLlPoints ran with more than one item.
        if (dotView == null) {
            return;
        }
        CommonArticle topRED = mRecommandList.get(index);
        if (topRED != null) {
            mTvRednmae.setText(topRED.getTitle());
        }
        dotView.setImageViewSelected(index);
    }

    // 轮播任务
    public class ViewPagerTask implements Runnable {
        /**
         * Each run advances mCurrentItem by one and asks rollHandler to show it; with 3 items it
         * goes 1, 2, 3, 4 and then back to 1, page 4 being the end page that the page listener
         * snaps to 1.
         */
        @Override
        public void run() {
            if (rollHandler != null) {
                mCurrentItem = mCurrentItem + 1;
                if (mRecommandList.size() + 1 < mCurrentItem) {
                    mCurrentItem = 1;
                }
                // 通过Handler切换图片
                Message msg = Message.obtain();
                // The target page travels in msg.what.
                msg.what = mCurrentItem;
                rollHandler.sendMessage(msg);
            }

        }
    }

    /**
     * Static, so it holds no reference to the fragment; context, list and pager are held only
     * weakly, and messages run on the looper of the thread that created it.
     */
    static class AddAliasHandler extends Handler {

        WeakReference<Context> wContext;
        WeakReference<List<CommonArticle>> wRecommandList;
        WeakReference<ViewPager> wViewPager;

        public AddAliasHandler(Context context, ViewPager viewPager) {
            wViewPager = new WeakReference<>(viewPager);
            wContext = new WeakReference<>(context);
        }

        /**
         * The weak reference stays reachable while the fragment's mRecommandList still refers to
         * the same list.
         */
        public void setData(List<CommonArticle> datas) {
            wRecommandList = new WeakReference<List<CommonArticle>>(datas);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                ViewPager viewPager = wViewPager.get();
                Context context = wContext.get();
                List<CommonArticle> recommandList = null;
                if (wRecommandList != null) {
                    recommandList = wRecommandList.get();
                }
                // Moves the pager with animation only if all three references are alive and there
                // are at least two items; otherwise the message is dropped.
                if (context != null && recommandList != null && recommandList.size() > 1 && viewPager != null) {
                    viewPager.setCurrentItem(msg.what);

                }
            } catch (Exception e) {
                Ln.e("handleMessage:" + e);
            }

        }
    }

    /**
     * Created in initRollViewPager; null until then, which ViewPagerTask checks.
     */
    private AddAliasHandler rollHandler;

    @Override
    public void onClick(View v) {

    }

    /**
     * ButterKnife.reset nulls mRvAtrList and mSwipeRefresh through the injector's reset.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
