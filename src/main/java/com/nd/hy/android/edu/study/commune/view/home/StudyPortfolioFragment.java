/*
 * Shows the current project's study portfolio as an expandable list whose first visible group
 * stays pinned at the top. afterCreate wires the header, reads circleId, builds the adapter over
 * mDatas and registers listeners, then starts a local loader query and a remote request. Loader
 * results arrive in onUpdate, which prefixes group names, swaps mDatas and expands the first
 * group. The remote call only drives the loading, empty and retry state of the empty text. mDatas
 * is shared by the adapter, the expand and collapse listeners and the pinned header, which keep
 * each group's isExpanded flag in step so the header arrow matches.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.ProjectDao;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.StudyPortfolioItem;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.StudyPortfolioAdapter;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.widget.pinnedexpandable.PinnedHeaderExpandableListView;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@SuppressWarnings("PMD")
public class StudyPortfolioFragment extends BaseFragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        IUpdateListener<List<StudyPortfolioItem>>, View.OnClickListener {

    /**
     * One id per class, so restartLoader replaces any earlier query this screen started instead of
     * running a second one.
     */
    private static final int LOAD_ID = genLoaderId();
    @InjectView(R.id.simple_header)
    SimpleHeader simpleHeader;
    @InjectView(R.id.listview)
    PinnedHeaderExpandableListView listView;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    private StudyPortfolioAdapter mAdapter;
    /**
     * Starts empty so the adapter and listeners have a list before the first load.
     * handleGroupTitle later replaces the reference with the loader's list.
     */
    private List<StudyPortfolioItem> mDatas = new ArrayList<>();
    private View pinnedHeaderView;
    private long circleId;

    public static StudyPortfolioFragment newInstance() {
        return new StudyPortfolioFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_portfolio;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initCircleId must run before initLocalData and remoteData, since both filter by
        // circleId.
        initHeader();
        initCircleId();
        initListview();
        bindListener();
        initLocalData();
        remoteData();
    }

    private void initHeader() {
        simpleHeader.setCenterText(R.string.study_portfolis);
        simpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    private void initCircleId() {
        circleId = ProjectDao.getCurrProject().getCircleId();
    }

    private void initListview() {
        mAdapter = new StudyPortfolioAdapter(mDatas);
        listView.setAdapter(mAdapter);
        listView.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
    }

    private void bindListener() {
        mTvEmpty.setOnClickListener(this);
        listView.setOnHeaderUpdateListener(this);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);

        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Positions outside the current list are ignored, so get never throws while the
                // list and the view disagree on the group count.
                if (groupPosition < mDatas.size()) {
                    mDatas.get(groupPosition).setIsExpanded(true);
                }
            }
        });

        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if (groupPosition < mDatas.size()) {
                    mDatas.get(groupPosition).setIsExpanded(false);
                }
            }
        });
    }

    private void initLocalData() {
        // Selects only rows that match both the signed-in user's name and the current circle.
        ProviderCriteria criteria = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName())
                .addEq("circleId", circleId);
        BasicListLoader<StudyPortfolioItem> loader = new BasicListLoader<>(StudyPortfolioItem.class, this);
        loader.setSelection(criteria.getWhereClause(), criteria.getWhereParams());
        getLoaderManager().restartLoader(LOAD_ID, null, loader);
    }

    private void remoteData() {
        showLoading();
        // The success value is Void and carries no rows. List content reaches the screen only
        // through onUpdate from the loader.
        bindLifecycle(getDataLayer().getUserService().getStudyPortfolio(circleId))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void data) {
                        hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadingWithoutDelay();
                        showMessage(throwable.getMessage());
                        if (throwable instanceof BizException) {
                            BizException exception = (BizException) throwable;
                            // Only a BizException with code 0 turns the empty text into the retry
                            // prompt, and onClick checks for that prompt before retrying. Other
                            // errors leave the "no info" text set just above.
                            if (exception.getCode() == 0) {
                                mTvEmpty.setText(R.string.load_fail_and_retry);
                                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                            }

                        }
                    }
                });
    }

    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void hideLoading() {
        // Hides the spinner after 300 ms. If reset has cleared the injected fields by then, the
        // null check skips the update.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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
        mTvEmpty.setText(R.string.no_info);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_info, 0, 0);
    }

    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    /******************************************** 事件处理 *******************************************/


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list toggle the group itself, which in turn fires the expand or
        // collapse listener.
        return false;
    }

    @Override
    public View getPinnedHeader() {
        // Inflated once and then reused. The list refreshes its content through
        // updatePinnedHeader.
        if (pinnedHeaderView == null) {
            pinnedHeaderView = getActivity().getLayoutInflater()
                    .inflate(R.layout.list_item_study_portfolio_group, null);
            pinnedHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        return pinnedHeaderView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Skips the refresh when the list reports a group outside mDatas, for example a negative
        // position or one from before a shorter update.
        if (firstVisibleGroupPos >= mDatas.size() || firstVisibleGroupPos < 0) {
            return;
        }
        String syllabusName = mDatas.get(firstVisibleGroupPos).getSyllabusName();
        TextView tv = (TextView) headerView.findViewById(R.id.tv_group);
        tv.setText(syllabusName);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.iv_arrow);
        View view = headerView.findViewById(R.id.view_divider);
        // An expanded group shows the up arrow with no divider. A collapsed group shows the down
        // arrow and a divider.
        if (mDatas.get(firstVisibleGroupPos).isExpanded()) {
            imageView.setImageResource(R.drawable.ic_study_portfolio_arrow_up);
            view.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(R.drawable.ic_study_portfolio_arrow_down);
            view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    /******************************************* 数据监听回调 ******************************************/

    @Override
    public void onUpdate(List<StudyPortfolioItem> data) {
        if (data != null) {
            // Only a non-null list is handled. An empty list shows the empty container but still
            // flows through to the adapter.
            if (data.isEmpty()) {
                showEmpty();
            } else {
                hideEmpty();
            }
            handleGroupTitle(data);
            // The adapter needs the new reference because handleGroupTitle replaced mDatas after
            // the adapter was built with the old list.
            mAdapter.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
            if (!data.isEmpty()) {
                // Expanding group 0 fires onGroupExpand, which marks item 0 expanded so the pinned
                // header shows the up arrow.
                listView.expandGroup(0);
            }
        }
    }

    private void handleGroupTitle(List<StudyPortfolioItem> datas) {
        for (StudyPortfolioItem data : datas) {
            if (StudyPortfolioTypeHelper.isTrainingActivity(data.getSyllabusType())) {
                // The prefix check keeps names from being prefixed twice if the same objects are
                // delivered again. For example, a journal item named "X" becomes "研修活动-X" once and
                // then stays that way.
                if (!data.getSyllabusName().startsWith("研修活动-")) {
                    data.setSyllabusName("研修活动-" + data.getSyllabusName());
                }
            } else {
                if (!data.getSyllabusName().startsWith("我的课堂-")) {
                    data.setSyllabusName("我的课堂-" + data.getSyllabusName());

                }
            }
        }
        this.mDatas = datas;
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_empty: {
                // Retries only when the text shows the retry prompt. Taps while loading or on "no
                // info" do nothing.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;
            }
            case R.id.tv_header_left: {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
            break;
            default:
                break;
        }
    }
}
