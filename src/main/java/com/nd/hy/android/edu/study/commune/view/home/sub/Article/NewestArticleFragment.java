/*
 * Shows the newest-article list topped by an image carousel of up to six picture-news articles and
 * a row of login-gated entry buttons. Cached carousel articles arrive through a loader whose
 * listener trims them, toggles the header and hands them to resetRecData, which feeds the same
 * list to the pager adapter, the page-change handler, the dots and the title. The pager uses
 * positions 1..size for articles and treats 0 and size+1 as wrap positions that the page listener
 * maps back, so mCurrentItem is shared by the listener, the dots, the tap handler and
 * ViewPagerTask. Touches pause rolling, short taps open the article detail screen, and onPause
 * drops queued page changes. initHeadView must run before loader results arrive, since results are
 * dropped while the adapter is missing.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.cache.ProjectDao;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;
import com.nd.hy.android.edu.study.commune.view.widget.DotView;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import rx.functions.Action1;

public class NewestArticleFragment extends BaseArticleFragment {

    protected ViewPager mRedViewPager;
    protected List<CommonArticle> mRecommandList;
    protected DotView dotView;
    /**
     * Index of the carousel page in pager positions, where 1 is the first article; positions 0 and
     * size+1 act as wrap positions that the page listener maps back into 1..size.
     */
    protected int mCurrentItem = 1;
    /**
     * Set when a page is selected and cleared once scrolling goes idle, so the snap-back jump in
     * onPageScrollStateChanged runs once per settled swipe.
     */
    protected boolean mIsChanged = false;
    protected View mViewHead;
    protected TextView mTvRednmae;
    protected LinearLayout mLlPoints;
    private static final int DELAY_SECOND = 5;
    private ScheduledExecutorService scheduledExecutor;
    protected RecommendPagerAdapter mRecommendPagerAdapter;
    protected ViewPagerTask viewPagerTask;
    private AddAliasHandler handler;
    private ScheduledFuture<?> beeperHandle;
    /**
     * Touch positions at ACTION_DOWN and at the latest event, compared on ACTION_UP to tell a tap
     * from a swipe.
     */
    protected PointF downP = new PointF();
    protected PointF curP = new PointF();
    /**
     * Time of the last ACTION_DOWN in milliseconds, checked against the 500 ms tap limit.
     */
    long start = 0;
    public static final int RECOMMEND_LOADER_ID = genLoaderId();


    public NewestArticleFragment() {
    }

    public static NewestArticleFragment newInstance() {
        NewestArticleFragment newestArticleFragment = new NewestArticleFragment();
        return newestArticleFragment;
    }

    @Override
    public void initLocalData() {
        // The carousel query relies on initHeadView having created the adapter, since its listener
        // drops results until then.
        initLocalrecommendData();
        initLocalAllArticleData();
    }

    //设置轮播数据

    private void resetRecData() {
        // Rolling is stopped before the data is swapped so no queued page message targets a
        // position from the old list. The handler and adapter get the same list reference. A null
        // list clears the dots and then throws at the size check, which the catch only logs. With
        // more than one item and the index still at 1, the pager jumps to page 1 without animation
        // so the first article shows rather than wrap page 0.
        try {
            stopRoll();
            handler.setData(mRecommandList);
            mRecommendPagerAdapter.setData(mRecommandList);
            mRecommendPagerAdapter.notifyDataSetChanged();
            updateLlPoints(mRecommandList == null ? 0 : mRecommandList.size());
            if (mRecommandList.size() > 1) {
                if (mCurrentItem == 1) {
                    mRedViewPager.setCurrentItem(mCurrentItem, false);
                }
                startRoll();
            } else if (mRecommandList.size() == 1) {
                setOneRedText(0);
            }
        } catch (Exception e) {
            Ln.e("mRecommandCourseLoaderListener.resetData():" + e.getMessage());
        }
    }

    // 设置只有一条数据时的标题

    private void setOneRedText(int index) {
        // Used for a single-item list, where page selection returns early and would never set the
        // title.
        CommonArticle article = mRecommandList.get(index);
        if (article != null) {
            mTvRednmae.setText(article.getTitle());
        }
    }

    /***
     * 更新轮播点
     *
     * @param size
     */
    private void updateLlPoints(int size) {
        //先清空点view
        mLlPoints.removeAllViews();
        // The dots are rebuilt from scratch on each call; one item hides the row, zero leaves it
        // empty without changing visibility. The selected dot follows mCurrentItem: above size
        // selects dot 0, 0 selects the last dot, otherwise dot mCurrentItem-1; for example size 3
        // with mCurrentItem 4 selects dot 0.
        if (size == 1) {
            mLlPoints.setVisibility(View.GONE);
        } else if (size > 1) {
            mLlPoints.setVisibility(View.VISIBLE);
            //添加轮播点
            dotView = new DotView(getContext(), size, R.drawable.ic_point_normal, R.drawable.ic_point_checked);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dotView.setLayoutParams(lp);
            mLlPoints.addView(dotView);

            if (mCurrentItem > size) {
                dotView.setImageViewSelected(0);
            } else if (mCurrentItem == 0) {
                dotView.setImageViewSelected(size - 1);
            } else if (mCurrentItem > 0 && mCurrentItem <= size) {
                dotView.setImageViewSelected(mCurrentItem - 1);
            }
        }
    }

    public void initLocalrecommendData() {
        // Reads cached articles whose classType equals PICTURENEWS; restartLoader replaces any
        // earlier loader under the same id so the new listener and selection take effect.
        ProviderCriteria providerCriteria = new ProviderCriteria().addEq("classType", Config.PICTURENEWS);
        BasicListLoader<CommonArticle> loader = new BasicListLoader<>(CommonArticle.class, mRecommandLoaderListener);
        loader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        getLoaderManager().restartLoader(RECOMMEND_LOADER_ID, null, loader);
    }

    IUpdateListener<List<CommonArticle>> mRecommandLoaderListener = new IUpdateListener<List<CommonArticle>>() {

        // Trims the list in place to its first six entries, so eight items lose the last two.
        // Header visibility is set even without an adapter or activity, but the list is stored and
        // shown only when both exist.
        @Override
        public void onUpdate(List<CommonArticle> commonCousrses) {
            //多于6个的时候只保留前6个
            if (commonCousrses != null) {
                while (commonCousrses.size() > 6) {
                    commonCousrses.remove(commonCousrses.size() - 1);
                }
            }


            if (mViewHead != null) {
                if (commonCousrses == null || commonCousrses.size() == 0) {
                    mViewHead.setVisibility(View.GONE);
                } else {
                    mViewHead.setVisibility(View.VISIBLE);
                }
            }

            if (mRecommendPagerAdapter == null ||
                    NewestArticleFragment.this.getActivity() == null) {
                return;
            }


            mRecommandList = commonCousrses;
            resetRecData();
        }
    };

    @Override
    public void remoteData() {
        remoteNewestArticleData();
        remoteArticleData();
    }

    public void remoteNewestArticleData() {
        Log.i("查看一下图片", Config.PICTURENEWS + "");
        // Requests page 1 with six items, the same count the carousel keeps; the success callback
        // ignores its result and only failures are shown as a message.
        bindLifecycle(getDataLayer().getArticleService().getCommonArticles(Config.PICTURENEWS, 1, 6)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
            }
        });
    }


    @Override
    public void onRefresh() {
        // The paging index from the base class goes back to the first page before both requests
        // run again.
        mPageIndex = 1;
        remoteNewestArticleData();
        remoteArticleData();
    }

    @Override
    public void initHeadView() {
        // The adapter starts with no data and receives the list later through resetRecData.
        mViewHead = mInflater.inflate(R.layout.list_item_article_head, null);
        mRedViewPager = (ViewPager) mViewHead.findViewById(R.id.vp_recommend);
        mTvRednmae = (TextView) mViewHead.findViewById(R.id.tv_tittle);
        mLlPoints = (LinearLayout) mViewHead.findViewById(R.id.ll_points);

        mRecommendPagerAdapter = new RecommendPagerAdapter(getContext(), null);
        mRedViewPager.setAdapter(mRecommendPagerAdapter);
        // Creates the handler that resetRecData and the roll task use, so it must run before
        // loader data is shown.
        initRollViewPager();
        // The carousel header is added first and the entry-button header second in initHeadAgain,
        // which fixes their order above the article list.
        mArticleListAdapter.addHeader(mViewHead);
        initHeadAgain();
    }

    public void initHeadAgain() {
        // One listener serves all four entry views and tells them apart by view id.
        MyOnclickListener myOnclickListener = new MyOnclickListener();
        LinearLayout head_click_view = (LinearLayout) mInflater.inflate(R.layout.first_page_head_new, null);
        mArticleListAdapter.addHeader(head_click_view);
        View my_project_reView = head_click_view.findViewById(R.id.my_project_re);
        View learn_file_reView = head_click_view.findViewById(R.id.learn_file_re);
        View info_ques_reView = head_click_view.findViewById(R.id.info_ques_re);
        View live_class_reView = head_click_view.findViewById(R.id.live_class_re);

        my_project_reView.setOnClickListener(myOnclickListener);
        learn_file_reView.setOnClickListener(myOnclickListener);
        info_ques_reView.setOnClickListener(myOnclickListener);
        live_class_reView.setOnClickListener(myOnclickListener);


    }

    /**
     * 头部入口按钮的点击响应
     */
    class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Every entry first checks login and shows the login dialog instead of navigating. The
            // study-file entry also needs a current project; without one it shows a prompt and
            // opens the project list.
            switch (view.getId()) {
                case R.id.my_project_re:
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        showLoginDialog();
                        return;
                    }
                    ContainerActivity.start(getContext(), MenuFragmentTag.MineProjectFragment, null);
                    break;
                case R.id.learn_file_re:
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        showLoginDialog();
                        return;
                    }
                    if (ProjectDao.getCurrProject() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("notice_or_plan_tpye", 1);
                        ContainerActivity.start(getContext(), MenuFragmentTag.StudyPortfolioFragment, bundle);
                    } else {
                        showMessage("请先选择项目");
                        ContainerActivity.start(getContext(), MenuFragmentTag.MineProjectFragment, null);
                    }


                    break;
                case R.id.info_ques_re:
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        showLoginDialog();
                        return;
                    }
                    ContainerActivity.start(getContext(), MenuFragmentTag.QuestionAndAnswerFragment, null);
                    break;
                case R.id.live_class_re:
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        showLoginDialog();
                        return;
                    }

                    ContainerActivity.start(getActivity(), MenuFragmentTag.wideLiveLiveFragment, null);
                    break;
            }
        }
    }

    protected void showLoginDialog() {
        MyConfirmDialog mLoginDialog;
        mLoginDialog = new MyConfirmDialog(getContext(), getResources().getString(R.string.visitor_login_msg), getResources().getString(R.string.login),
                new MyConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming the dialog opens the login screen.
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                });
        mLoginDialog.show();
    }

    public void hidemViewHead() {
        if (mViewHead != null) {
            mViewHead.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化
     */
    public void initRollViewPager() {
        handler = new AddAliasHandler(getContext(), mRedViewPager);

        mRedViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A single article has no wrap pages to handle. With three articles, selecting
                // position 4 sets mCurrentItem to 1, position 0 sets it to 3, and position 2 keeps
                // 2.
                if (1 == mRecommandList.size()) return;
                if (position > mRecommandList.size()) {
                    mCurrentItem = 1;

                } else if (position < 1) {
                    mCurrentItem = mRecommandList.size();
                } else {
                    mCurrentItem = position;
                }
                mIsChanged = true;
                setCurrPoints(mCurrentItem);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                if (1 == mRecommandList.size()) return;
                // State 0 is the idle scroll state; once a swipe settles on a wrap page, the pager
                // jumps without animation to the matching article page, for example from 4 to 1.
                if (state == 0 && mIsChanged) {
                    mIsChanged = false;
                    mRedViewPager.setCurrentItem(mCurrentItem, false);
                }
            }
        });

        mRedViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The current point is updated on every event so ACTION_UP can compare it with the
                // down point.
                curP.x = event.getX();
                curP.y = event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopRoll();//当用户触动viewpage停止轮播
                        start = System.currentTimeMillis();
                        downP.x = event.getX();
                        downP.y = event.getY();

                        break;
                    // A tap is an up within 500 ms of the down and less than 25 px away on both
                    // axes; down at (100, 50) and up at (110, 60) after 300 ms opens the current
                    // article. Rolling resumes after any up.
                    case MotionEvent.ACTION_UP:
                        //避免和滑动冲突
                        if (System.currentTimeMillis() - start <= 500
                                && Math.abs(downP.x - curP.x) < 25
                                && Math.abs(downP.y - curP.y) < 25
                                ) {
                            onPagerClick(mCurrentItem);
                        }
                        startRoll();//当用户触动viewpage重新启动轮播
                        break;

                    case MotionEvent.ACTION_MOVE:
                        stopRoll();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ViewPager so swiping still works.
                return false;
            }

        });
        viewPagerTask = new ViewPagerTask();
        startRoll();
    }

    /**
     * 点击recomment的item
     *
     * @param position
     */
    public void onPagerClick(int position) {
        // Nothing happens without a list, without items or without a pager.
        if (mRecommandList == null || mRecommandList.size() <= 0 || mRedViewPager == null) {
            return;
        }

        int currentItem;
        // Maps a pager position to a list index the same way the page listener does: with three
        // articles, 0 gives index 2, 4 or more gives 0, and 2 gives 1.
        if (position == 0) {
            currentItem = mRecommandList.size() - 1;
        } else if (position >= mRecommandList.size() + 1) {
            currentItem = 0;
        } else {
            if (position <= 0 || position > mRecommandList.size()) return;
            currentItem = position - 1;
        }

        CommonArticle commonArticle = mRecommandList.get(currentItem);
        Bundle bundle = new Bundle();
        bundle.putSerializable("common_article",commonArticle);
        ContainerActivity.start(getContext(), MenuFragmentTag.ArticleDetailFragment, bundle);
    }

    public void startRoll() {
    }

    public void stopRoll() {
        // Removing all callbacks and messages drops both pending roll tasks and queued page
        // changes; the scheduled future, if any, is cancelled with interruption.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(viewPagerTask);
        }

        if (beeperHandle != null) {
            beeperHandle.cancel(true);
        }
    }


    public class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            if (handler != null) {
                // Advances one page and wraps after size+1. With three articles the steps are 2,
                // 3, 4; page 4 is then mapped back to 1 by the page listener, so the next step
                // goes to 2. msg.what carries the target page to the handler.
                mCurrentItem = mCurrentItem + 1;
                if ((mRecommandList.size() + 1) < mCurrentItem) {
                    mCurrentItem = 1;
                }
                Message msg = Message.obtain();
                msg.what = mCurrentItem;
                handler.sendMessage(msg);
            }
        }
    }

    private void setCurrPoints(int position) {
        // Converts a 1-based page to a list index and ignores anything outside the list or
        // anything before the dots exist.
        int currentItem = position - 1;
        if (currentItem < 0 || currentItem > mRecommandList.size() - 1 || dotView == null) {
            return;
        }

        CommonArticle commonArticle = mRecommandList.get(currentItem);
        if (commonArticle != null) {
            mTvRednmae.setText(commonArticle.getTitle());
        }
        dotView.setImageViewSelected(currentItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        startRoll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Queued page changes are dropped so the handler does not move the pager while the
        // fragment is paused.
        stopRoll();
        beeperHandle = null;
        scheduledExecutor = null;

    }


    static class AddAliasHandler extends Handler {
        /**
         * Weak references let the pager, context and list be collected while messages are still
         * queued; if any of them is gone, handleMessage returns without effect.
         */
        WeakReference<ViewPager> wViewPager;
        WeakReference<Context> wContext;
        WeakReference<List<CommonArticle>> wRecommandList;

        public AddAliasHandler(Context context, ViewPager viewPager) {
            wViewPager = new WeakReference<>(viewPager);
            wContext = new WeakReference<>(context);
        }

        public void setData(List<CommonArticle> datas) {
            wRecommandList = new WeakReference<>(datas);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                ViewPager viewPager = wViewPager.get();
                Context context = wContext.get();
                if (wRecommandList == null) return;
                List<CommonArticle> recommandList = wRecommandList.get();
                if (context == null || recommandList == null) return; // recommand 不能为空
                // Lists of one item or fewer are never rolled; otherwise the pager moves to page
                // msg.what with an animated change.
                if (recommandList.size() <= 1) return;
                if (viewPager == null) return;
                viewPager.setCurrentItem(msg.what);
            } catch (Exception e) {
                Ln.e("handleMessage:" + e);
            }
        }
    }


}
