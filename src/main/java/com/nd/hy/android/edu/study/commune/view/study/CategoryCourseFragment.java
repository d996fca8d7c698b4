/*
 * Lists one category's courses so the user can select them, and asks the server for them page by
 * page. afterCreate sets things up in a fixed order and then starts a loader over stored
 * CircleCourse rows that match the user, project, circle, syllabus and category. It then sends the
 * first remote request. The loader's callback replaces dataList and redraws it, preselecting rows
 * whose resource id is in syllabusResIdList. The remote callbacks only change totalCount, the
 * footer and the empty-state view. Scrolling to the end fetches the next page while fewer rows
 * than totalCount are held.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.cache.TotalCache;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.CircleCourse;
import com.nd.hy.android.commune.data.model.CourseTotalInfo;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.CourseSelectionIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 类描述 分类选择课程Fragment
 */
public class CategoryCourseFragment extends BaseFragment implements View.OnClickListener,
        RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    /**
     * This is the number of rows per request. A request starts at offset pageIndex * PAGE_SIZE, so
     * page 2 starts at row 40.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * This id is passed to restartLoader, and restarting with the same id replaces the earlier
     * loader that used it.
     */
    public static final int CATEGORY_COURSE_LOADER_ID = genLoaderId();

    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long syllabusId;

    @InjectView(R.id.srl_course_selection)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.rv_course_selection)
    RecyclerView recyclerView;

    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    /**
     * This is the zero-based page for the next request. onRefresh resets it to 0, and loadMore
     * recomputes it from the number of rows held.
     */
    private int pageIndex = 0;

    private TextView tvFooter;
    private ProgressBar pbFooter;
    private View footerView;
    private RelativeLayout rlFooter;

    /**
     * This flag stops a second loadMore from starting while one is running. The scroll listener
     * sets it, and hideFooterLoading clears it on both success and error.
     */
    private boolean isLoadingMore = false;

    /**
     * This is the course count the server reported. It is first read from TotalCache, so the
     * load-more check works before the first response arrives.
     */
    private int totalCount;

    private LinearLayoutManager layoutManager;
    private CourseSelectionIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * The loader callback replaces this whole list. The intermediary starts with the empty
     * instance created here.
     */
    private List<CircleCourse> dataList = new ArrayList<>();
    /**
     * These resource ids decide which rows start out selected. If the list is null or empty, no
     * row is preselected.
     */
    private List<Long> syllabusResIdList;

    private String categoryCourseKey;

    private String categoryId;

    /**
     * Stores the category id as a decimal string, so 12 becomes "12". It keeps the given list
     * reference for preselection.
     */
    public static CategoryCourseFragment newInstance(long categoryId, List<Long> syllabusResIdList) {
        CategoryCourseFragment dialog = new CategoryCourseFragment();
        dialog.categoryId = String.valueOf(categoryId);
        dialog.syllabusResIdList = syllabusResIdList;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_course;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // initData has to come before the loader and the request, which use categoryCourseKey.
        // initFooterView has to come before initRecyclerView, which adds footerView. mIntermediary
        // has to exist before bindListener sets its listener.
        initView();
        initData();
        initFooterView();
        initRecyclerView();
        bindListener();
        initLocalData();
        remoteData();
    }

    private void initView() {
        mTvEmpty.setOnClickListener(this);
        // Category "0" starts with the empty container hidden. For other categories the container
        // stays as the layout sets it until the loader reports.
        if (categoryId.equals("0")) {
            hideEmpty();
        }
    }

    private void initData() {
        // The key has the form user_circle_syllabus_category, for example "u_5_7_12", so each user
        // and category combination keeps its own cached total.
        categoryCourseKey = new StringBuffer(AuthProvider.INSTANCE.getUserName())
                .append("_").append(circleId).append("_")
                .append(syllabusId).append("_").append(categoryId).toString();

        totalCount = TotalCache.getTotal(categoryCourseKey);
    }

    private void initFooterView() {
        // The view is inflated without a parent because it joins the adapter as a footer row, not
        // a child of a ViewGroup.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new CourseSelectionIntermediary(getActivity(), dataList);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops with the last content row visible, no load running, and
                // fewer rows held than totalCount, the next page is fetched. For example, with 20
                // rows, no header, the last visible position at 19 and totalCount 45, 19 >= 19
                // holds and loadMore runs. Once the number of rows held equals totalCount, the
                // footer shows the no-more text instead.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem >= totalItemCount - 1 && !isLoadingMore && totalCount > dataList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (totalCount == dataList.size()) {
                    showNoMoreView();
                }
            }
        });

        mIntermediary.setOnItemClickListener(this);
    }

    private void initLocalData() {

        // These are equality conditions. Only stored rows that match the user name, project,
        // circle, syllabus and category all together reach onUpdate.
        ProviderCriteria pc = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName())
                .addEq("projectId", Config.getProjectId())
                .addEq("circleId", circleId)
                .addEq("syllabusId", syllabusId)
                .addEq("categoryId", categoryId);

        getLoaderManager().restartLoader(CATEGORY_COURSE_LOADER_ID,
                null, new BasicListLoader<>(CircleCourse.class,
                        new IUpdateListener<List<CircleCourse>>() {
                            @Override
                            public void onUpdate(List<CircleCourse> circleCourses) {
                                // A null result is ignored and the current list stays. An empty
                                // result shows the empty container but is still displayed, which
                                // clears the rows.
                                if (circleCourses != null) {
                                    if (circleCourses.isEmpty()) {
                                        showEmpty();
                                    } else {
                                        hideEmpty();
                                    }
                                    dataList = circleCourses;
                                    displayList();
                                }
                            }
                        }).setSelection(pc.getWhereClause(), pc.getWhereParams()));
    }

    private void displayList() {
        // Pull-to-refresh is enabled only while at least one row is held.
        swipeRefreshLayout.setEnabled(false);
        if (dataList != null) {
            if (dataList.size() > 0) {
                swipeRefreshLayout.setEnabled(true);
                for (CircleCourse circleCourse : dataList) {
                    // Selection is recomputed from syllabusResIdList on every display, so any
                    // selection the row already had in memory is overwritten.
                    circleCourse.setSelected(false);
                    if (syllabusResIdList != null && syllabusResIdList.size() > 0 && syllabusResIdList.contains(circleCourse.getSyllabusResourceId())) {
                        circleCourse.setSelected(true);
                    }
                }
            }
            mIntermediary.setDataList(dataList);
            mAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    private void remoteData() {
        showLoading();
        // Asks for one page starting at row pageIndex * PAGE_SIZE for this category. Both
        // callbacks clear the footer loading state so that scrolling can trigger another page.
        bindLifecycle(getDataLayer().getCourseService().getResSelectionCourseInPage(syllabusId, circleId, pageIndex * PAGE_SIZE, PAGE_SIZE, categoryId)).subscribe(new Action1<CourseTotalInfo>() {
            @Override
            public void call(CourseTotalInfo courseTotalInfo) {
                hideLoading();
                hideFooterLoading();
                if (courseTotalInfo != null) {
                    // Saving the total under categoryCourseKey lets initData start from it the
                    // next time this category is opened.
                    totalCount = courseTotalInfo.getTotalCount();
                    TotalCache.save(categoryCourseKey, totalCount);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadingWithoutDelay();
                hideFooterLoading();
                if (throwable instanceof BizException) {
                    BizException bizException = (BizException) throwable;
                    // Only a BizException with code 0 switches the text to the retry message, and
                    // that text is what makes onClick retry. hideLoadingWithoutDelay runs before
                    // this, so setEmptyView cannot overwrite the retry text.
                    if (bizException.getCode() == 0) {
                        mTvEmpty.setText(R.string.load_fail_and_retry);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }
                showMessage(throwable.getMessage());
            }
        });
    }

    private void hideFooterLoading() {
        isLoadingMore = false;
        rlFooter.setVisibility(View.INVISIBLE);
    }

    private void loadMore() {
        // The next page comes from the number of rows held. 40 rows gives page 2 at offset 40, and
        // 45 rows also gives page 2 because integer division truncates.
        pageIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    private void showNoMoreView() {
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.no_more_data);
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

    private boolean isContentOverScreen() {
        // Counts the rows from the first fully visible one to the last visible one and compares
        // that with every row, including the header and footer. For example, positions 0 to 20
        // give 21, which equals 20 courses + 0 + 1 footer, so the result is false. Any mismatch
        // makes the result true.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;

        return screenVisibleCount != (totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount());
    }

    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // The update waits 300 ms. The null check skips it if the injected views were set to null
        // in the meantime, as reset does.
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
        mTvEmpty.setText(R.string.no_course_data);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_course_data, 0, 0);
    }

    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty:
                // A retry happens only when the text is the load-failure message set on the error
                // path. Tapping the plain no-data text does nothing.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The refresh spinner stops right away instead of when the request returns. The page is
        // reset so the request starts at offset 0.
        onRefreshComplete();
        pageIndex = 0;

        remoteData();
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Only rows with isCanRemoved toggle. The same CircleCourse object is posted and then
        // persisted with save, so bus listeners see the new selection.
        if (dataList.get(position).isCanRemoved()) {
            CircleCourse circleCourse = dataList.get(position);
            circleCourse.setSelected(!circleCourse.isSelected());
            EventBus.postEvent("UPDATE_SELECT_TIME_AND_SIZE", circleCourse);
            circleCourse.save();
        }
    }
}
