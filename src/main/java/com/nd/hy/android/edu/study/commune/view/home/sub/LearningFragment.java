/*
 * Shows the learning tab: a header bar, a pull-to-refresh list for the user's selected project,
 * and an empty-state panel with a study-card or login button plus a register or select-project
 * button. afterCreate builds the views, the list header, the adapter and the listeners. Each
 * onResume then chooses the guest or logged-in state. For a logged-in user it starts a local
 * loader of ClusterForMobile rows and a remote fetch of the cluster list. The loader callback
 * feeds displayList, which rebuilds the shared dataList that the intermediary and adapter render,
 * and bus events from list rows open either the recent course or a lesson screen for the selected
 * cluster.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.RecentStudyCache;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.MyCircleStatistic;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.commune.data.model.StudyMainList;
import com.nd.hy.android.commune.data.service.impl.CourseManager;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.StudyMainAdapter;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.StudyMainIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;
import com.nd.hy.android.edu.study.commune.view.study.CourseStudyActivity;
import com.nd.hy.android.edu.study.commune.view.widget.PinnedHeaderRecyclerView;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 项目页面 Fragment
 */
public class LearningFragment extends AbsSubFragment implements RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public final static String TAG = "LearningFragment";

    @InjectView(R.id.srl_study)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.rv_study)
    PinnedHeaderRecyclerView recyclerView;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.frg_header) // 顶部标题栏
            SimpleHeader mFrgHeader;
    @InjectView(R.id.ll_project_empty_tip)
    LinearLayout mLlProjectEmptyTip;
    @InjectView(R.id.login_studycard)
    TextView LoginAnduserStudyCardTextView;
    @InjectView(R.id.tv_project_tip)
    TextView mTvProjectTip;
    @InjectView(R.id.iv_project_tip)
    ImageView mIvProjectTip;
    @InjectView(R.id.register_choose_project)
    TextView register_choose_project_TextView;

    /**
     * 圈子头部视图
     */
    private View circleView;

    /**
     * 列表 Adapter
     */
    private StudyMainAdapter mAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Built over dataList itself, so displayList mutates that list in place and only notifies the
     * adapter instead of replacing the list.
     */
    private StudyMainIntermediary mIntermediary;

    /**
     * Selected cluster found by displayList. It is assigned only when a selected entry is found,
     * so a later list without one leaves the earlier value in place, and it is null before the
     * first match.
     */
    private ClusterForMobile mCluster;
    /**
     * Rows shown under the header. Kind 0 carries a section title, kind 1 the recent study center
     * and kind 2 a lesson statistic, as built in displayList.
     */
    private List<StudyMainList> dataList = new ArrayList<>();

    private TextView mTvCircleName;
    private TextView mTvClusterName;
    private RelativeLayout mRlClusterInfo;
    private TextView mTvTime;
    private ImageView mIvProjectOutOfDate;
    /**
     * Recent course for the selected cluster, set by getRecentStudyCourse and read by
     * clickRecentlyStudy and jump2CourseStudy.
     */
    private StudyCenterForMobile recentStudyCenter;
    private String recentStudyKey;
    /**
     * Set by the success callback of remoteData: true only when the server returned at least one
     * cluster.
     */
    private boolean ifHaveData = false;

    /**
     * 获取菜单条目标题
     *
     * @return 标题
     */
    @Override
    public CharSequence getTitle() {
        return getString(R.string.main_menu_learning);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learning;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters here. initView needs the injected views, initHeaderView must create
        // circleView before initRecyclerView adds it as the adapter header, and bindListener needs
        // the configured list.
        initView();
        initHeaderView();
        initRecyclerView();
        bindListener();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refresh stays disabled and the list hidden until displayList finds a selected cluster,
        // so each resume starts from the empty state.
        swipeRefreshLayout.setEnabled(false); //下拉刷新控件设为不可用
        recyclerView.setVisibility(View.GONE);

        // Guests get the login prompt. onClick compares these button texts to decide between
        // opening LoginActivity and the register screen.
        if (!AuthProvider.INSTANCE.isLogin()){  // 游客态登陆按钮场景
            register_choose_project_TextView.setText("注册");
            // 显示空页面提示，提示登陆的布局
            mLlProjectEmptyTip.setVisibility(View.VISIBLE);
            LoginAnduserStudyCardTextView.setVisibility(View.VISIBLE);

            mIvProjectTip.setImageResource(R.drawable.ic_app_logo);
            LoginAnduserStudyCardTextView.setText(getString(R.string.login_now));
            mTvProjectTip.setText(getString(R.string.study_is_not_login_tip));
        } else {    // 登陆态的刷卡场景
            mLlProjectEmptyTip.setVisibility(View.VISIBLE);
            LoginAnduserStudyCardTextView.setText(getString(R.string.use_user_card));
            register_choose_project_TextView.setText("选择项目");
            initLocalData(); // 查看是否选择了项目,选择了的话查看是否有课
            remoteData();

        }

    }

    /**
     * 初始化界面
     */
    private void initView() {
        mFrgHeader.setCenterText(getString(R.string.header_study));
        mTvEmpty.setOnClickListener(this);
        LoginAnduserStudyCardTextView.setOnClickListener(this);
        register_choose_project_TextView.setOnClickListener(this);
    }


    /**
     * 加载本地数据，用来判断是否选择了圈子
     */
    private void initLocalData() {
        // Restricts the loaded rows to those whose userName is the current user.
        final ProviderCriteria pc = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName());
        // restartLoader discards any earlier loader with this id, so each call re-queries instead
        // of reusing old results.
        getLoaderManager().restartLoader(genLoaderId(),
                null,
                new BasicListLoader<ClusterForMobile>(ClusterForMobile.class, new IUpdateListener<List<ClusterForMobile>>() {
                    @Override
                    public void onUpdate(List<ClusterForMobile> clusterForMobiles) {
                        // A null result means no local clusters, so the select-project prompt is
                        // shown. The null checks cover a callback that arrives after the views
                        // were reset.
                        if (clusterForMobiles == null){
                            // 显示空页面提示，选择项目的布局
                            if ((recyclerView!=null) && (mLlProjectEmptyTip!=null) && (LoginAnduserStudyCardTextView!=null) && (mTvProjectTip!=null) && (mLlProjectEmptyTip!=null)){
                                recyclerView.setVisibility(View.GONE);
                                mLlProjectEmptyTip.setVisibility(View.VISIBLE);
                                LoginAnduserStudyCardTextView.setVisibility(View.VISIBLE);
                                mTvProjectTip.setText(getString(R.string.study_not_select_cluster_tip));
                                mLlProjectEmptyTip.setVisibility(View.VISIBLE);
                            }

                        }else {
                            // The list is passed to CourseManager.filterSyllabusType with the
                            // three types that clickLesson routes on, and only after that is
                            // emptiness checked.
                            CourseManager.filterSyllabusType("course", "liveCourse", "discuss", clusterForMobiles);
                            if(clusterForMobiles.isEmpty()){
                                if ((recyclerView!=null) && (mLlProjectEmptyTip!=null) && (LoginAnduserStudyCardTextView!=null) && (mTvProjectTip!=null) && (mLlProjectEmptyTip!=null)){
                                    recyclerView.setVisibility(View.GONE);
                                    mLlProjectEmptyTip.setVisibility(View.VISIBLE);
                                    LoginAnduserStudyCardTextView.setVisibility(View.VISIBLE);
                                    mTvProjectTip.setText(getString(R.string.study_not_select_cluster_tip));
                                    mLlProjectEmptyTip.setVisibility(View.VISIBLE);
                                }
                            }else{

                                if ((recyclerView!=null) && (mLlProjectEmptyTip!=null)){
                                    recyclerView.setVisibility(View.VISIBLE);
                                    mLlProjectEmptyTip.setVisibility(View.GONE); //选择了项目，项目页面加载出来啦，空页面隐了
                                }
                            }
                            // Runs for every non-null list. For an empty one displayList returns
                            // at once, leaving the prompt shown above.
                            displayList(clusterForMobiles);
                        }

                    }
                }).setSelection(pc.getWhereClause(), pc.getWhereParams()));
    }

    /**
     * 显示数据
     *
     * @param clusterForMobileList
     */
    private void displayList(List<ClusterForMobile> clusterForMobileList) {
        // Null or empty input returns without touching any view or dataList.
        if (clusterForMobileList == null || clusterForMobileList.size() <= 0) {
            return;
        }

        // Takes the first entry marked selected and ignores the rest.
        for (ClusterForMobile clusterForMobile : clusterForMobileList) {
            if (clusterForMobile.isSelected()) {  // 挑选选择了的圈子
                mCluster = clusterForMobile;
                break;
            }
        }

        // 本地选择了圈子，加载接下的流程
        if (mCluster != null && mRlClusterInfo != null) {
            swipeRefreshLayout.setEnabled(true);//再次可以进行下拉刷新
            recyclerView.setVisibility(View.VISIBLE);
            // An expired cluster shows the out-of-date badge and the dated background; otherwise
            // the badge is hidden and the normal background is used.
            if (mCluster.isCircleIsOutOfDate()) {  //查看圈子时间是否过期
                mIvProjectOutOfDate.setVisibility(View.VISIBLE);
                mRlClusterInfo.setBackgroundResource(R.drawable.ic_project_date);
            } else {
                mRlClusterInfo.setBackgroundResource(R.drawable.ic_project);
                mIvProjectOutOfDate.setVisibility(View.GONE);
            }
            mLlProjectEmptyTip.setVisibility(View.GONE); //选择了项目，项目页面加载出来啦，空页面隐了
            //设置圈子名称
            mTvClusterName.setText(mCluster.getClusterName());
            mTvCircleName.setText(mCluster.getCircleName());
            // circle_time takes two format arguments, start then end. formatProjectTime turns each
            // dash into a dot, so "x-y-z" becomes "x.y.z".
            mTvTime.setText(String.format(getString(R.string.circle_time),
                            formatProjectTime(mCluster.getStart()),
                            formatProjectTime(mCluster.getEnd())
                    )
            );

            // Must run before the rows are built, because it sets recentStudyCenter, and that
            // value decides whether the recent section is added.
            getRecentStudyCourse();

            // Cleared even when there are no statistics, so the list then shows only the header.
            dataList.clear();

            if (mCluster.getMyCircleStatisticInfo() != null) {
                List<MyCircleStatistic> tempDataList = mCluster.getMyCircleStatisticInfo().getStatisticList();
                // Example: with a recent course and three statistics, the rows are a title, the
                // recent card, a second title and three lesson rows, six in all. Without a recent
                // course there are four.
                if (tempDataList != null && tempDataList.size() > 0){

                    if (recentStudyCenter != null) {  //本地有最近再学课程
                        StudyMainList studyMainList = new StudyMainList(0, getString(R.string.recent_study));
                        dataList.add(studyMainList);

                        StudyMainList studyMainItem = new StudyMainList(1, recentStudyCenter);
                        dataList.add(studyMainItem);
                    }

                    StudyMainList studyMainList = new StudyMainList(0, getString(R.string.my_lesson));
                    dataList.add(studyMainList);
                    for (MyCircleStatistic myCircleStatistic : tempDataList) {
                        StudyMainList studyMainItem = new StudyMainList(2, myCircleStatistic);
                        dataList.add(studyMainItem);
                    }
                }

            }

            // The adapter reads dataList through the intermediary, so a notify is enough to show
            // the new rows.
            mAdapter.notifyDataSetChanged();

        } else {
            recyclerView.setVisibility(View.GONE);
            mLlProjectEmptyTip.setVisibility(View.VISIBLE);
            LoginAnduserStudyCardTextView.setVisibility(View.VISIBLE);
            mTvProjectTip.setText(getString(R.string.study_not_select_cluster_tip));
        }
    }

    /**
     * 获取最近学习的课程
     */
    private void getRecentStudyCourse() {
        // Cache key is the user name, an underscore and the circle id; user "a" in circle 42 gives
        // "a_42".
        recentStudyKey = new StringBuffer(AuthProvider.INSTANCE.getUserName()).append("_").append(mCluster.getCircleId()).toString();
        recentStudyCenter = RecentStudyCache.getData(recentStudyKey);

        if (recentStudyCenter != null) {
            //从数据库中查找最新学习的课程
            ProviderCriteria providerCriteria = new ProviderCriteria()
                    .addEq("userName", AuthProvider.INSTANCE.getUserName())
                    .addEq("circleId", mCluster.getCircleId())
                    .addEq("courseId", recentStudyCenter.getCourseId());
            // The cached entry supplies only the course id, and the row actually used is re-read
            // from the database. If several rows match, the highest studyProgress wins. If none
            // match, the result is null and the recent section is dropped.
            recentStudyCenter = new Select().from(StudyCenterForMobile.class).where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams()).orderBy("studyProgress desc").executeSingle();
        }
    }


    /**
     * 初始化 列表头View部
     */
    private void initHeaderView() {
        // Inflated without a parent, so the header is attached only when initRecyclerView hands it
        // to the adapter.
        circleView = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_header_circle, null);
        mTvClusterName = (TextView) circleView.findViewById(R.id.tv_cluster_name);
        mRlClusterInfo = (RelativeLayout) circleView.findViewById(R.id.rl_cluster_info);
        mTvCircleName = (TextView) circleView.findViewById(R.id.tv_circle_name);
        mTvTime = (TextView) circleView.findViewById(R.id.tv_time);
        mIvProjectOutOfDate = (ImageView) circleView.findViewById(R.id.iv_project_out_of_date);
    }


    /**
     * 列表初始化
     */
    private void initRecyclerView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary); //下拉按钮颜色
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new StudyMainIntermediary(getActivity(), dataList);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new StudyMainAdapter(layoutManager, mIntermediary);
        mAdapter.addHeader(circleView);

        recyclerView.setAdapter(mAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setRecyclerListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }

    /**
     * 远程获取数据
     */
    private void remoteData() {
        // Shows the waiting text. The success path hides it after a delay, and the error path
        // hides it at once.
        showLoading();
        // 获取课程清单信息
        bindLifecycle(getDataLayer().getCourseService().getMyClusterList(null)).subscribe(new Action1<List<ClusterForMobile>>() {
            @Override
            public void call(List<ClusterForMobile> clusterForMobiles) {
                // No remote clusters. The second button is hidden only while the card button shows
                // the select_project text and is shown otherwise. This result never touches
                // dataList; the list comes from the local loader.
                if(clusterForMobiles==null || clusterForMobiles.size()==0) {
                    // 远程没有圈子
                    if (LoginAnduserStudyCardTextView.getText().toString().equals(getString(R.string.select_project))){
                        register_choose_project_TextView.setVisibility(View.GONE);
                    }else {
                        register_choose_project_TextView.setVisibility(View.VISIBLE);

                    }
                    ifHaveData = false;
                } else {
                    register_choose_project_TextView.setVisibility(View.VISIBLE);
                    ifHaveData = true;
                }
                hideLoading();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Runs before the code-0 check, so the retry text set below is not overwritten by
                // setEmptyView.
                hideLoadingWithoutDelay();
                if (throwable instanceof BizException) {
                    BizException bizException = (BizException) throwable;
                    // Only a BizException with code 0 turns the empty text into the retry prompt
                    // that onClick checks before fetching again. Every failure still shows its
                    // message.
                    if (bizException.getCode() == 0) {
                        mTvEmpty.setText(R.string.load_fail_and_retry);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }

                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * 展示加载视图
     */
    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    /**
     * 延迟隐藏加载视图
     */
    private void hideLoading() {
        // The Handler posts to the looper of the calling thread. After 300 ms it replaces the
        // waiting text with the empty tip and hides the progress bar.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty != null) { // 在请求生命周期内切换Fragment,界面可能已经被回收
                    setEmptyView();
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * 直接隐藏加载视图
     */
    private void hideLoadingWithoutDelay() {
        setEmptyView();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    /**
     * 展示空界面
     */
    private void showEmpty() {
    }

    /**
     * 隐藏空界面
     */
    private void hideEmpty() {
    }

    /**
     * 设置空界面
     */
    private void setEmptyView() {
        mTvEmpty.setText(R.string.study_empty_tip);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_choose_project, 0, 0);
    }

    /**
     * 完成刷新
     */
    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Stops the spinner right away rather than when the fetch finishes, then fetches the
        // cluster list again.
        onRefreshComplete();
        remoteData();
    }


    @Override
    public void onClick(View v) {

        // Actions are chosen by comparing a button's current text with string resources, so the
        // texts set in onResume decide where a click goes.
        switch (v.getId()) {

            case R.id.tv_empty: {// 重试
                // Retries only while the retry prompt is showing; with any other empty-state text
                // the click does nothing.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;
            }
            // 刷卡 or 登陆
            case R.id.login_studycard: {
                // The login_now text opens login; any other text opens the study-card screen.
                if (LoginAnduserStudyCardTextView.getText().toString().equals(getString(R.string.login_now))) {
                    nav().to(LoginActivity.class).go();
                }else {
                    ContainerActivity.start(getContext(), MenuFragmentTag.useStudyCard, null);}
                    break;

                }
                // 选择项目 or 注册
            case R.id.register_choose_project: {
                // The register text opens registration; any other text opens the user's project
                // list.
                if (register_choose_project_TextView.getText().toString().equals(getString(R.string.register))){
                    ContainerActivity.start(getContext(), MenuFragmentTag.RegisterFragment, null);
                }else{
                    ContainerActivity.start(getContext(), MenuFragmentTag.MineProjectFragment, null);
                }
                }
            default:
                break;

        }

    }


    /**
     * 班级时间转化
     */
    private String formatProjectTime(String time) {
        // Needs a non-null time, and replaces every dash in it with a dot.
        return time.replace("-", ".");
    }

    /**
     * 点击最近在学卡片
     */
    @ReceiveEvents(name = "clickRecentlyStudy")
    private void clickRecentlyStudy(String data) {

        // Needs recentStudyCenter to be non-null, which holds only while displayList has added the
        // recent card. The fetched contents are ignored, and success just opens the course.
        bindLifecycle(getDataLayer().getCourseService().getCourseInfo(recentStudyCenter.getCourseId(), recentStudyCenter.getCourseTitle()))
                .subscribe(new Action1<List>() {
                    @Override
                    public void call(List courseContents) {
                        jump2CourseStudy();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * 跳转到课程—课纲学习界面
     */
    private void jump2CourseStudy() {
        Bundle bundle = new Bundle();
        // Copies the cluster's expiry flag into the course before it is serialized into the
        // bundle.
        recentStudyCenter.setOutOfDate(mCluster.isCircleIsOutOfDate());
        bundle.putSerializable("course_info", recentStudyCenter);
        CourseStudyActivity.launch(getActivity(), bundle);
    }



    /**
     * 点击课件
     */
    @ReceiveEvents(name = "clickLesson")
    private void clickLesson(String data, MyCircleStatistic myCircleStatistic) {
        Bundle bundle = new Bundle();
        // Reads mCluster, so a cluster must already have been selected by displayList.
        bundle.putLong("circleId", mCluster.getCircleId());
        bundle.putLong("syllabusId", myCircleStatistic.getSyllabusId());
        bundle.putBoolean("is_required", myCircleStatistic.isRequired());
        bundle.putString("syllabusName", myCircleStatistic.getSyllabusName());
        bundle.putBoolean("is_out_of_date", mCluster.isCircleIsOutOfDate());
        bundle.putInt("totalCount", myCircleStatistic.getTotalCount());
        bundle.putInt("usedCount", myCircleStatistic.getUsedCount());

        // Routing by type: liveCourse and discuss get their own screens, any other non-empty type
        // opens the lesson screen, and a null or empty type opens nothing.
        String syllabusType = myCircleStatistic.getSyllabusType();
        if (syllabusType == null || "".equals(syllabusType)) {

        } else if ("liveCourse".equals(syllabusType)) { //直播页面
            ContainerActivity.start(getActivity(), MenuFragmentTag.LiveFragment, bundle);
        } else if ("discuss".equals(syllabusType)){ //讨论课件界面
            ContainerActivity.start(getActivity(), MenuFragmentTag.Class_Discuss ,bundle);
        }else {
            ContainerActivity.start(getActivity(), MenuFragmentTag.LessonFragment, bundle);
        }
    }

}
