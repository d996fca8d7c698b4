/*
 * Shows the members of a chat group in a pull-to-refresh list, with a header holding back and
 * search buttons and a panel for loading, empty and error states. On creation it maps groupId
 * through UserHelp's class map to a circle id. With a circle id it starts a local loader over
 * GroupUser rows for that circle and also requests the circle's students from the server. Without
 * one it fetches the cluster list first and then repeats the lookup. Rows reach the list only
 * through the loader listener; the server callback only shows the empty panel on zero users and
 * stops the refresh spinner.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.GroupPersonList;
import com.nd.hy.android.commune.data.model.GroupUser;
import com.nd.hy.android.commune.data.utils.StringUtil;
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
 * 描述：群组人员列表
 * <p/>
 */
public class GroupPersonListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.rv_group_person_list)
    RecyclerView mRvGroupPersonList;

    /**
     * restartLoader is always called with this id, so each call replaces this fragment's earlier
     * member loader instead of adding a second one.
     */
    public int COMMON_LOADER_ID = genLoaderId();

    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar mPbEmptyLoader;

    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;

    @InjectView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;

    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @InjectView(R.id.tv_cancel)
    ImageButton mTvCancel;

    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @InjectView(R.id.progress_loading)
    ProgressBar mProgressLoading;

    @InjectView(R.id.tv_search)
    TextView mTvSearch;

    @InjectView(R.id.rl_loading)
    RelativeLayout mRlLoading;

    LinearLayoutManager mLinearLayoutManager;

    GroupPersonListInterMediary mInterMediary;

    RecyclerViewHeaderFooterAdapter mRvGroupPersonListAdapter;

    EMGroup mEmGroup;

    /**
     * Key into UserHelp.getmAllClass() for the cluster and its circle id, and into EMGroupManager
     * for the chat group; a blank id leaves mCircleId at 0.
     */
    @Restore("group_id")
    String groupId;

    /**
     * 0 means no circle is resolved yet; every branch tests mCircleId > 0 to choose between
     * loading members and fetching the cluster list.
     */
    long mCircleId = 0l;

    public static GroupPersonListFragment newInstance() {
        return new GroupPersonListFragment();
    }

    /**
     * Latest list from the loader, which may be null or empty; resetData shows it and the search
     * button passes it on.
     */
    List<GroupUser> members;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_groups_person_list;
    }

    /**
     * The header, views and listeners must be set up before showLoading and the data calls,
     * because the loader listener drops updates while the adapter is null. The branch reads
     * mCircleId as initData left it.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHeader();
        initView();
        bindListener();
        showLoading();
        initData();
        if (mCircleId > 0) {
            initLocalAllArticleData();
            remoteData();
        } else {
            remoteClusterListData();
        }
    }

    /**
     * 重置所有数据
     */
    public void resetData() {
        // The intermediary keeps this same list reference, so the full notifyDataSetChanged is
        // what makes the rows redraw.
        mInterMediary.setData(members);
        mRvGroupPersonListAdapter.notifyDataSetChanged();
    }

    /**
     * members is stored before the guards, so search can use it even when the views are gone. A
     * null or empty result leaves the panel and the current rows unchanged. A non-empty one hides
     * the panel and swaps in the rows, and any exception while doing so is only logged.
     */
    IUpdateListener<List<GroupUser>> mLoaderListener = new IUpdateListener<List<GroupUser>>() {
        @Override
        public void onUpdate(List<GroupUser> simpleUsers) {
            members = simpleUsers;
            if (mRvGroupPersonListAdapter == null || mRvGroupPersonList == null || getActivity() == null) {
                return;
            }
            try {
                if (members == null || members.isEmpty()) {
                    return;
                }
                completeRefresh();
                resetData();
            } catch (Exception e) {
                Ln.d("mCommonArticleListLoaderListener.resetData():" , e);
            }
        }
    };


    /**
     * 从本地查询圈子下的所有成员
     */
    public void initLocalAllArticleData() {
        // The criteria select GroupUser rows whose circleId equals mCircleId; its where clause and
        // parameters become the loader's selection.
        ProviderCriteria providerCriteria = new ProviderCriteria()
                .addEq("circleId", mCircleId);
        BasicListLoader<GroupUser> instance = new BasicListLoader<>(GroupUser.class, mLoaderListener);
        instance.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        getLoaderManager().restartLoader(COMMON_LOADER_ID, null, instance);
    }

    /**
     * 创建一个监听事件
     */
    protected void bindListener() {
        // The empty text is clickable so that a failure message can act as a retry button.
        mTvEmpty.setOnClickListener(this);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.pltCourseStudyRefreshColorScheme);
    }

    /**
     * 获取接口的数据，先获取班级列表找到圈子id，然后获取对应的成员列表
     */
    private void remoteClusterListData() {
        // The returned list is not read; doLocationAndService looks the group up again in
        // UserHelp.getmAllClass(). On error the message is shown, the retry panel appears after a
        // delay, and the spinner stops.
        bindLifecycle(getDataLayer().getCourseService().getMyClusterList(null))
                .subscribe(new Action1<List<ClusterForMobile>>() {
                    @Override
                    public void call(List<ClusterForMobile> clusterForMobiles) {
                        doLocationAndService();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        showErr();
                        hideSwipeRefresh();
                    }
                });
    }

    /**
     * 根据群组id查找圈子id，找到后加载成员，否则提示数据异常
     */
    private void doLocationAndService() {
        ClusterForMobile clusterForMobile = UserHelp.getmAllClass().get(groupId);
        if (clusterForMobile != null) {
            mCircleId = clusterForMobile.getCircleId();
        }
        if (mCircleId > 0) {
            initLocalAllArticleData();
            remoteData();
        } else {
            showDataErr();
        }
    }

    /**
     * 远程获取数据列表
     */
    private void remoteData() {
        // On success only the empty check runs, since rows arrive through the loader listener.
        // Errors show the retry panel after 350 ms and stop pull-to-refresh.
        bindLifecycle(getDataLayer().getUserService().getStudentListBycircleId(mCircleId))
                .subscribe(new Action1<GroupPersonList>() {
                    @Override
                    public void call(GroupPersonList groupPersonList) {
                        notifyData(groupPersonList);
                        hideSwipeRefresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        showErr();
                        hideSwipeRefresh();
                    }
                });
    }

    /**
     * 成员列表为空时显示空白界面
     */
    public void notifyData(GroupPersonList value) {
        // A null value or null users list throws inside the try and is only logged, so the panel
        // keeps its state; a non-empty list changes nothing here.
        try {
            if (value.getUsers().size() == 0) {
                setEmptyView();
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 根据群组id获取环信群组和圈子id，找到圈子id时返回true
     */
    private boolean initData() {
        boolean result = false;
        if (!StringUtil.isBlank(groupId)) {
            mEmGroup = EMGroupManager.getInstance().getGroup(groupId);
            ClusterForMobile clusterForMobile = UserHelp.getmAllClass().get(groupId);
            if (clusterForMobile != null) {
                mCircleId = clusterForMobile.getCircleId();
                result = true;
            }
        }
        return result;
    }

    private void hideLoading() {
        // The handler posts to the calling thread's looper, and the panel hides 300 ms later. The
        // check covers a fragment that was detached, or whose views were reset, in the meantime.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Returns the panel to a spinner with the waiting text and no icon; used at start and before
     * each retry.
     */
    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * 结束刷新并隐藏加载界面
     */
    protected void completeRefresh() {
        // Reached only from the loader listener with a non-empty list. It makes the search button
        // visible again after setEmptyView has hidden it.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
            mProgressLoading.setVisibility(View.GONE);
            mTvSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 结束下拉刷新
     */
    protected void hideSwipeRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    protected void hideEmpty() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                }
            }
        }, 350);
    }

    /**
     * 错误设置提示
     */
    protected void showDataErr() {
        // Checking only mPbEmptyLoader is enough because reset clears it together with mTvEmpty.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.INVISIBLE);
                    mTvEmpty.setText("数据异常");
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                }
            }
        }, 350);
    }

    /**
     * 错误设置提示
     */
    protected void showErr() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.INVISIBLE);
                    // The text reads load_fail, a newline, then load_retry at 80% size. Keeping
                    // load_fail in the text is what lets onClick treat a tap on it as a retry.
                    SpannableStringBuilder sp = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_fail));
                    sp.append("\n");
                    SpannableString retry = new SpannableString(getActivity().getResources().getString(R.string.load_retry));
                    retry.setSpan(new RelativeSizeSpan(0.8f), 0, retry.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.append(retry);
                    mTvEmpty.setText(sp);
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                }
            }
        }, 350);
    }

    /**
     * 设置空白界面
     */
    protected void setEmptyView() {
        // Hides the spinner and the search button, and the search button stays hidden until
        // completeRefresh shows it again.
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(getString(R.string.empty_in_class));
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_class_empty, 0, 0);
            mProgressLoading.setVisibility(View.GONE);
            mTvSearch.setVisibility(View.GONE);
        }
    }

    private void initHeader() {
        mTvCancel.setOnClickListener(this);
        mTvTitle.setText(getString(R.string.group_person_list));
        mTvSearch.setOnClickListener(this);
    }

    private void initView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvGroupPersonList.setLayoutManager(mLinearLayoutManager);
        // The fragment is passed as the row click listener, so row taps come back to onClick under
        // rl_group.
        mInterMediary = new GroupPersonListInterMediary(getActivity(), this);
        mRvGroupPersonListAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager,
                mInterMediary);
        mRvGroupPersonList.setAdapter(mRvGroupPersonListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_empty:
                // Only a failure text retries; tapping the loading or empty text does nothing. The
                // retry reloads members when a circle id is known, and otherwise fetches the cluster list again.
                if (mTvEmpty.getText() != null && mTvEmpty.getText().toString().contains(getString(R.string.load_fail))) {
                    showLoading();
                    if (mCircleId > 0) {
                        remoteData();
                    } else {
                        remoteClusterListData();
                    }
                }
                break;
            case R.id.rl_group:
                // The intermediary tags each bound row with its GroupUser and clears the tag on
                // rows with no user, so a null check covers both cases; the username travels as
                // user_name.
                GroupUser groupUser = (GroupUser) v.getTag();
                if (groupUser != null && !StringUtil.isBlank(groupUser.getUsername())) {
                    Bundle bud = new Bundle();
                    bud.putSerializable("user_name", groupUser.getUsername());
                    ContainerActivity.start(getContext(), MenuFragmentTag.ChatPersonalInfoFragment, bud);
                }
                break;
            case R.id.tv_search:
                // Search does nothing until the loader has delivered members; the list is wrapped
                // in a GroupPersonList so it can go into the bundle as a single Serializable.
                if (members != null && members.size() > 0) {
                    GroupPersonList baseList = new GroupPersonList();
                    baseList.setUsers(members);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("group_person_list", baseList);
                    ContainerActivity.start(getContext(), MenuFragmentTag.LocationGroupPerSearchFragment, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches the cluster list again when no circle was found, and otherwise
        // reloads members from the server.
        if (mCircleId > 0) {
            remoteData();
        } else {
            remoteClusterListData();
        }
    }
}
