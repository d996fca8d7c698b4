/*
 * Shows one syllabus's courses as a paged list, with a header row of assessment hours, a footer
 * row for load status and a filter by completion state. afterCreate wires the views, then starts a
 * local loader query and a remote page request. The loader callback replaces dataList. The remote
 * callback stores the totals in courseTotalInfo and the cache. Both end in displayList, which
 * redraws the header and rebinds the adapter. Scrolling to the end fetches the next page of
 * PAGE_SIZE, while a pull or the UPDATE_COURSE_LIST event reloads from page 0 and the
 * catalog_type_changed event switches the filter. When isRequired is false, a long press can
 * remove a course with no study progress after a server check and a confirm dialog.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.cache.CourseCache;
import com.nd.hy.android.commune.data.common.SchedulerFactory;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.commune.data.model.CourseTotalInfo;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.commune.data.utils.CourseTimeUtils;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.LessonIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.callback.IOnClickListener;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemLongClickListener;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogTypeDialogFrag;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogTypeProvider;
import com.nd.hy.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.ToastUtil;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LessonFragment extends BaseFragment implements View.OnClickListener,
        RecyclerView.RecyclerListener,SwipeRefreshLayout.OnRefreshListener,OnItemClickListener,OnItemLongClickListener {

    @InjectView(R.id.srl_lesson)
    SwipeRefreshLayout               swipeRefreshLayout;
    @InjectView(R.id.rv_lesson)
    RecyclerView                     recyclerView;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout                   mRlEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar                      mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView                         mTvEmpty;
    @InjectView(R.id.tv_header_left)
    TextView                         mTvHeaderLeft;
    @InjectView(R.id.tv_header_title)
    TextView                         mTvHeaderTitle;
    @InjectView(R.id.tv_header_right)
    TextView                         mTvHeaderRight;
    @InjectView(R.id.pb_loading)
    CircularProgressBar              mPbLoading;
    /**
     * Static, so every instance shares this id, and restartLoader with it replaces any earlier
     * query.
     */
    public static final int COURSE_INFO_LOADER_ID = genLoaderId();
    public static int curIndex = 0;
    /**
     * Page offsets are pageIndex * PAGE_SIZE, so page 2 starts at item 40.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The loader callback replaces this list as a whole, so the intermediary must be handed the
     * new instance through setDataList in displayList.
     */
    private List<StudyCenterForMobile>  dataList = new ArrayList<>();
    /**
     * When true, this hides the course-selection button and is copied onto each course that is
     * opened.
     */
    @Restore("is_out_of_date")
    private boolean isOutOfDate;
    /**
     * Passed to the remote query. When false, it enables the course-selection button, long-press
     * removal and the optional-course empty text.
     */
    @Restore("is_required")
    private boolean isRequired;
    private View                        footerView;
    private TextView                    tvFooter;
    private ProgressBar                 pbFooter;
    private RelativeLayout              rlFooter;
    /**
     * Zero-based page. Refresh and a filter change reset it to 0, and loadMore derives it from the
     * number of rows shown.
     */
    private int                         pageIndex    = 0;
    /**
     * Holds "all", "false" or "true", and is used both in the local where clause and in the remote
     * request.
     */
    private String isCompleted = COMPLETED_TYPE_ALL;
    /**
     * Set by the scroll listener and cleared in hideFooterLoading, which both remote callbacks
     * call, so scrolling starts one page request at a time.
     */
    private boolean                     isLoadingMore = false;
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long syllabusId;
    private LinearLayoutManager layoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private View                            headerView;
    private TextView                        tvLearnedTime;
    /**
     * Server-side total, compared with dataList.size() to decide whether more pages remain.
     */
    private int totalCount;
    /**
     * One entry per lesson_status string, with a classifyId equal to its index, so a classifyId
     * can index back into this list.
     */
    private List<CatalogType> catalogTypeList              = new ArrayList<>();
    public static final String COMPLETED_TYPE_ALL         = "all";
    @Restore("syllabusName")
    private String               syllabusName;
    private LessonIntermediary mIntermediary;
    private int selectCourseTime;
    private String courseCacheKey;
    private CourseTotalInfo courseTotalInfo;
    /**
     * classifyId of the current filter. It starts at 0, which onLessonStatusItemClick treats as
     * all courses.
     */
    private int              curSelectIndex;

    public static LessonFragment newInstance() {
        return new LessonFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the header and footer views must exist before initRecyclerView adds them
        // to the adapter, and mIntermediary must exist before bindListener sets its click
        // listener.
        initParams();
        initView();
        initHeaderView();
        initFooterView();
        initRecyclerView();
        bindListener();
        initLocalData();
        remoteData();
    }

    private void initView() {
        mTvHeaderTitle.setText(syllabusName);
        mTvHeaderLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_header_back, 0, 0, 0);
        mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        mTvHeaderTitle.setOnClickListener(this);
        mTvHeaderLeft.setOnClickListener(this);
        mTvEmpty.setOnClickListener(this);
        mTvHeaderLeft.setVisibility(View.VISIBLE);
        isCompleted = COMPLETED_TYPE_ALL;
        List<String> lessonStatusList = Arrays.asList(getResources().getStringArray(R.array.lesson_status));
        // Filter choices: classifyId 1 maps to not finished, 2 to finished and any other value to
        // all, as in onLessonStatusItemClick.
        for (int i = 0; i < lessonStatusList.size(); i++) {
            CatalogType catalogType = new CatalogType();
            catalogType.setTitle(lessonStatusList.get(i));
            catalogType.setClassifyId(i);
            catalogTypeList.add(catalogType);
        }
    }

    private void initLocalData() {
        // Matches stored rows for the signed-in user, project, circle, syllabus and current filter
        // string.
        ProviderCriteria pc = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName())
                .addEq("projectId", Config.getProjectId())
                .addEq("circleId", circleId)
                .addEq("syllabusId", syllabusId)
                .addEq("isCompleted",isCompleted);
        // restartLoader drops the previous query, so a changed filter takes effect. The listener
        // fires on each update of the matching rows.
        getLoaderManager().restartLoader(COURSE_INFO_LOADER_ID, null, new BasicListLoader<>(StudyCenterForMobile.class, new IUpdateListener<List<StudyCenterForMobile>>() {
            @Override
            public void onUpdate(List<StudyCenterForMobile> studyCenterForMobiles) {
                // A null update leaves the list unchanged. An empty one shows the empty container
                // but still goes through displayList, so the adapter is cleared.
                if (studyCenterForMobiles != null) {
                    if (studyCenterForMobiles.isEmpty()) {
                        showEmpty();
                    } else {
                        hideEmpty();
                    }
                    dataList = studyCenterForMobiles;
                    displayList();
                }
            }
        }).setSelection(pc.getWhereClause(), pc.getWhereParams()));
    }

    private void initParams() {
        // For user name u1, circle 12 and syllabus 34 the key is "u1__12_34". remoteData saves
        // under the same key.
        courseCacheKey = new StringBuffer(AuthProvider.INSTANCE.getUserName())
                .append("_")
                .append("_")
                .append(circleId)
                .append("_")
                .append(syllabusId).toString();
       // defer runs the cache read at subscription, on the IO scheduler, and the assignment
       // happens on the main thread, so the saved totals can fill the header before the network
       // answers.
       Observable.defer(() -> Observable.just(CourseCache.getData(courseCacheKey)))
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> courseTotalInfo = result);
    }

    private void initHeaderView() {
        // Inflated without a parent and added as the adapter's header row, so list positions are
        // offset by getHeaderCount.
        headerView = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_lesson_header, null);
        tvLearnedTime = (TextView) headerView.findViewById(R.id.tv_learned_time);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new LessonIntermediary(getActivity(),dataList);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager,mIntermediary);
        mAdapter.addHeader(headerView);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Only the optional list gets the course-selection button, hidden when out of date, and
        // removal by long press.
        if (!isRequired) {
            mTvHeaderRight.setText(getString(R.string.select_course_area));
            if (isOutOfDate) {
                mTvHeaderRight.setVisibility(View.GONE);
            } else {
                mTvHeaderRight.setVisibility(View.VISIBLE);
            }
            mTvHeaderRight.setOnClickListener(this);
            mIntermediary.setOnItemLongClickListener(this);
        }
    }

    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Counts courses plus header rows and leaves out the footer. With 1 header and 20
                // courses the total is 21, and paging starts once the last visible position
                // reaches 20 while the list is idle.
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

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void loadMore() {
        // With 40 rows, pageIndex becomes 2 and the request starts at offset 40. Integer division
        // means 45 rows also give page 2, so offset 40 is fetched again.
        pageIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    private void showNoMoreView() {
        // The footer shows only when the list overflows the screen. INVISIBLE keeps its space
        // while hiding it.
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

    private boolean isContentOverScreen(){
        // Counts rows from the first fully visible to the last visible one. With totalCount 3, one
        // header and one footer, positions 0 to 4 on screen give 5, equal to all rows, so the
        // content fits and this returns false.
        int screenVisibleCount = (layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition()) + 1;
        if (screenVisibleCount != totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount()) {
           return true;
        } else {
            return false;
        }
    }

    private void remoteData() {
        // Shows the waiting text and spinner in the empty container, which is seen only while
        // showEmpty has made it visible.
        showLoading();
        // Requests PAGE_SIZE courses starting at offset pageIndex * PAGE_SIZE with the current
        // circle, syllabus, filter and required flag.
        bindLifecycle(getDataLayer().getCourseService().getMyCourseList(pageIndex * PAGE_SIZE, PAGE_SIZE, circleId, syllabusId,isCompleted,isRequired))
                .subscribe(new Action1<CourseTotalInfo>() {
                    @Override
                    public void call(CourseTotalInfo result) {
                        mPbLoading.setVisibility(View.GONE);
                        hideLoading();
                        hideFooterLoading();
                        // A null result keeps the previous totals. A non-null one is cached so the
                        // next open can show it at once through initParams.
                        if (result != null) {
                            CourseCache.saveData(courseCacheKey, result);
                            courseTotalInfo = result;
                            selectCourseTime = CourseTimeUtils.formatTime2Second(result.getTotalCourseTime());
                        }
                        // Redraws the header from the totals and rebinds whatever rows dataList
                        // holds.
                        displayList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The undelayed hide runs first, so the retry text set just below is not
                        // overwritten by a delayed setEmptyView.
                        hideLoadingWithoutDelay();
                        mPbLoading.setVisibility(View.GONE);
                        hideFooterLoading();
                        // Only a BizException with code 0 switches the empty text to the retry
                        // prompt, and onClick retries only while that text is shown. The message
                        // is shown for every error.
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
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
        // Clearing the flag here is what allows the next page after each response.
        isLoadingMore = false;
        rlFooter.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // Runs after 300 ms. The null check skips the update if mTvEmpty has been cleared in the
        // meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty != null) {
                    setEmptyView();
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
            }
        },300);
    }

    private void hideLoadingWithoutDelay() {
        setEmptyView();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    private void setEmptyView(){
        // The optional-course wording is used only for the all filter on the optional list. Every
        // other case gets the general text.
        if (isCompleted.equals(COMPLETED_TYPE_ALL) && !isRequired) {
            mTvEmpty.setText(getString(R.string.optional_no_course_data));
        } else {
            mTvEmpty.setText(getString(R.string.no_course_data));
        }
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
        // Clicks inside the fast double-click window are dropped for every button.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_header_right://选课区域
                    Bundle bundle = new Bundle();
                    bundle.putLong("circleId",circleId);
                    bundle.putLong("syllabusId",syllabusId);
                    ContainerActivity.start(getActivity(), MenuFragmentTag.CourseSelectionFragment,bundle);
                    break;
                case R.id.tv_empty:
                    // The displayed text acts as the state: a tap retries only after a load
                    // failure.
                    if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                        remoteData();
                    }
                    break;
                case R.id.tv_header_left:
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    break;
                case R.id.tv_header_title:
                    showDialog();
                    break;
                default:
                    break;
            }
        }
    }

    private void showDialog(){
        // The arrow points up while the dialog is open, and the dismiss listener turns it back
        // down.
        mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        ViewUtil.safeShowDialogFragment(getFragmentManager(), () -> {
            CatalogTypeDialogFrag dialog = CatalogTypeDialogFrag.newInstance(catalogTypeList);
            dialog.setOnDismissListener(di -> {
                mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            });
            return dialog;
        }, CatalogTypeDialogFrag.class.getSimpleName());
    }

    private void displayList() {
        if (dataList != null) {
            if (courseTotalInfo != null) {
                // totalCount and the header change only when totals exist. The rows are rebound
                // either way.
                totalCount = courseTotalInfo.getTotalCount();
                String requireTime = "" + courseTotalInfo.getAssessmentRequire();
                String completeTime = "" + courseTotalInfo.getAssessmentComplete();
                String learnedTimeText = String.format(getString(R.string.lesson_learned_time_2),
                        requireTime,
                        completeTime);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(learnedTimeText);
                // Colours the two numbers at fixed offsets in the formatted text. With requireTime
                // "12" and completeTime "8", the spans cover characters 12 to 13 and 3 to 5.
                stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)), 10+requireTime.length(), 10 + requireTime.length() + completeTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)), 3, 3 + requireTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvLearnedTime.setText(stringBuilder);
            }
            mIntermediary.setDataList(dataList);
            mAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    @ReceiveEvents(name = "catalog_type_changed")
        private void onLessonStatusItemClick() {
            // A filter event ends any pending load-more state before anything else.
            hideFooterLoading();
            // The event is ignored unless the chosen classifyId differs from the current one.
            if (curSelectIndex != CatalogTypeProvider.INSTANCE.getCurrCatalogType().getClassifyId()) {
                curSelectIndex = CatalogTypeProvider.INSTANCE.getCurrCatalogType().getClassifyId();
                if (1 == curSelectIndex) {
                    isCompleted = String.valueOf(false);
                    mTvHeaderTitle.setText(getString(R.string.course_not_finish));
                } else if (2 == curSelectIndex) {
                    mTvHeaderTitle.setText(getString(R.string.course_has_finish));
                    isCompleted = String.valueOf(true);
                } else {
                    isCompleted = COMPLETED_TYPE_ALL;
                    mTvHeaderTitle.setText(syllabusName);
                }
                // A new filter restarts at the first page and queries both the local store and the
                // server again.
                pageIndex = 0;
                initLocalData();
                remoteData();
            }
        }

    @Override
    public void onRefresh() {
        // Stops the pull spinner at once. Progress is then shown in the empty container by
        // remoteData.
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
        // Adapter positions include header rows. With one header, position 3 is dataList index 2.
        int index = position - mAdapter.getHeaderCount();
        Bundle bundle = new Bundle();
        StudyCenterForMobile studyCenterForMobile = dataList.get(index);
        // Sets the flag on the list item itself so it travels in the serialized bundle.
        studyCenterForMobile.setOutOfDate(isOutOfDate);
        bundle.putSerializable("course_info",studyCenterForMobile);
        CourseStudyActivity.launch(getActivity(), bundle);
    }

    @Override
    public void onLongClick(View view, int position) {
        final int positionIndex = position - mAdapter.getHeaderCount();
        // Ignores header, footer and out-of-range positions.
        if (dataList == null || dataList.size() <= 0 || positionIndex >= dataList.size() || positionIndex < 0) {
            return;
        }
        // Courses with study progress above zero cannot be removed, so only a toast is shown for
        // them.
        if (Integer.valueOf(dataList.get(positionIndex).getStudyProgress()) > 0) {
            ToastUtil.show(getContext(), R.drawable.ic_del_course_error, getString(R.string.course_can_not_del), 0);
        } else {
            // The server's answer, passed on as isReach, chooses the wording of the confirm
            // dialog.
            bindLifecycle(getDataLayer().getCourseService()
                    .judgeDelResSelectionResult(circleId,syllabusId,dataList.get(positionIndex).getCourseId()))
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isReachMinimum) {
                            delResSelectionCourse(positionIndex, isReachMinimum);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showMessage(throwable.getMessage());
                        }
                    });
        }
    }

    private void delResSelectionCourse(final int positionIndex, final boolean isReach) {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), () -> {
            String dialogTitle;
            // false uses the notify wording and true uses the confirm wording, and both dialogs
            // offer the same buttons.
            if (!isReach) {
                dialogTitle = getString(R.string.del_course_notify);
            } else {
                dialogTitle = getString(R.string.sure_to_del_course);
            }
            CommonDialogFragment dialog = CommonDialogFragment.newInstance(dialogTitle,
                    getString(R.string.btn_confirm),
                    getString(R.string.cancel));
            dialog.setOnClickListener(new IOnClickListener() {
                @Override
                public void onLeftBtnCallBack() {
                    // When removing the last course, progress shows in the empty container.
                    // Otherwise the circular bar over the list is used.
                    if (dataList.size() == 1) {
                       showLoading();
                    } else {
                        mPbLoading.setVisibility(View.VISIBLE);
                    }
                    bindLifecycle(getDataLayer().getCourseService()
                            .delResourceSelection(circleId, syllabusId, dataList.get(positionIndex).getSyllabusResourceId()))
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    // After the server removes the course, the local row is
                                    // deleted and the list reloads from page 0.
                                    StudyCenterForMobile studyCenterForMobile = dataList.get(positionIndex);
                                    studyCenterForMobile.delete();
                                    onRefresh();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Undoes whichever progress indicator was shown before the
                                    // request, using the same size test.
                                    if (dataList.size() == 1) {
                                        hideLoading();
                                    } else {
                                        mPbLoading.setVisibility(View.GONE);
                                    }
                                    showMessage(throwable.getMessage());
                                }
                            });
                }

                @Override
                public void onRightBtnCallBack() {

                }
            });
            return dialog;
        }, CommonDialogFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushes the current filter back to the provider. curSelectIndex works as a list index
        // because each classifyId equals its position.
        if (catalogTypeList != null && catalogTypeList.size() > 0) {
            CatalogTypeProvider.INSTANCE.update(catalogTypeList.get(curSelectIndex));
        }
    }

    @ReceiveEvents(name = "UPDATE_COURSE_LIST")
    private void updateCourseList() {
        // Clears the sticky event so it is not delivered again, then reloads from page 0.
        EventBus.clearStickyEvents("UPDATE_COURSE_LIST");
        onRefresh();
    }

}
