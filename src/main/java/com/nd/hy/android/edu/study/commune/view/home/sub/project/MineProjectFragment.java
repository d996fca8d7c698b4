/*
 * Shows the user's projects on two pages, unfinished and finished, switched by a segment tab bar
 * above a ViewPager. A shared empty container covers the loading, empty and error states.
 * afterCreate sets up the header and pager, shows the loading state, then starts a local loader
 * filtered by user and a remote list request. The loader listener hides the container when local
 * rows exist. An empty remote result shows the empty tip, and a remote failure shows retryable
 * error text. Tab and pager listeners keep each other's selection in step.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.project;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.TabClassify;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MineProjectFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.frg_header)
    SimpleHeader mFrgHeader;
    @InjectView(R.id.tl_tab)
    SegmentTabLayout mTlTab;
    @InjectView(R.id.main_vp)
    ViewPager mMainVp;
    @InjectView(R.id.ll_tab)
    LinearLayout mLlTab;
    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    private ProjectPagerAdapter mAdapter;
    /**
     * Tab labels in page order. They line up with the adapter's two pages, so this count and
     * getCount must agree.
     */
    private String[] mTitles = {"进行中", "已完成"};

    /**
     * Last list delivered by the local loader. It is overwritten on every update, including with
     * null or an empty list.
     */
    List<ClusterForMobile> mClusterForMobiles;

    public MineProjectFragment() {
        // empty
    }

    public static MineProjectFragment newInstance() {
        return new MineProjectFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_mine_project;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHeader();
        initView();
        showLoading();
        initLocalProjectData();
        remoteData();
    }

    public void remoteData() {
        bindLifecycle(getDataLayer().getCourseService().getMyClusterList(null)).subscribe(new Action1<List<ClusterForMobile>>() {
            @Override
            public void call(final List<ClusterForMobile> clusterForMobiles) {
                // Only a null or empty remote result changes the UI here. A non-empty result
                // leaves clearing the loading state to mCommonLoaderListener.
                if (clusterForMobiles == null || clusterForMobiles.size() == 0) {
                    setEmptyView();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
                showErr();

            }
        });

    }

    protected void setEmptyView() {
        // Null once the view is reset, so a late remote result is ignored.
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            // Each state method sets the gravity again because each one changes it:
            // CENTER_VERTICAL here, CENTER in showLoading and showErr.
            mTvEmpty.setGravity(Gravity.CENTER_VERTICAL);
            mTvEmpty.setText(getString(R.string.study_empty_tip));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_choose_project, 0, 0);
        }

    }

    IUpdateListener<List<ClusterForMobile>> mCommonLoaderListener = new IUpdateListener<List<ClusterForMobile>>() {
        @Override
        public void onUpdate(final List<ClusterForMobile> clusterForMobiles) {
            mClusterForMobiles = clusterForMobiles;
            // A null mMainVp means the view was reset, and a null activity means the fragment is
            // detached. Either case drops the update after the list is saved.
            if (mMainVp  == null) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            try {
                // The container is hidden only when rows exist. An empty local result keeps the
                // loading state until the remote call shows the empty tip or the error.
                if (mClusterForMobiles != null && !mClusterForMobiles.isEmpty()) {
                    hideLoading();
                }
            } catch (Exception e) {
                Ln.d("mCommonLoaderListener.resetData():", e);
            }
        }
    };

    private void hideLoading() {
        // Hides the container after 300 ms. The runnable checks activity and view again, because
        // the fragment may have gone in between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    protected void showErr() {
        // Applied after 350 ms. The guard checks activity and spinner again, because either may be
        // gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.INVISIBLE);
                    SpannableStringBuilder builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_fail));
                    builder.append("\n");
                    SpannableString clickStr = new SpannableString(getActivity().getResources().getString(R.string.load_retry));
                    // The retry line is scaled to 80% of the size of the failure line.
                    clickStr.setSpan(new RelativeSizeSpan(0.8f), 0, clickStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(clickStr);
                    mTvEmpty.setGravity(Gravity.CENTER);
                    mTvEmpty.setText(builder);
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                }

            }
        }, 350);
    }

    /**
     * 请求本地加载过的数据
     */
    public void initLocalProjectData() {

        // Local rows are matched by signed-in user only. restartLoader replaces any earlier loader
        // with this id and delivers results to mCommonLoaderListener.
        ProviderCriteria criteria = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName());
        BasicListLoader<ClusterForMobile> listLoader = new BasicListLoader<>(ClusterForMobile.class, mCommonLoaderListener);
        listLoader.setSelection(criteria.getWhereClause(), criteria.getWhereParams());
        getLoaderManager().restartLoader(genLoaderId(), null, listLoader);
    }

    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setGravity(Gravity.CENTER);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void initView() {
        mTvEmpty.setOnClickListener(this);
        mTlTab.setTabData(mTitles);
        mAdapter = new ProjectPagerAdapter(getChildFragmentManager());
        mMainVp.setAdapter(mAdapter);
        // Tab taps move the pager, and page swipes move the tab, keeping both on the same index.
        // Reselects and scroll events are ignored.
        mTlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mMainVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mMainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTlTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 holds the unfinished projects, matching the first tab label.
        mMainVp.setCurrentItem(0);
    }

    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.mine_project));
        mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_empty:
                // Retries only while the failure text from showErr is shown. Taps in the other
                // states are ignored.
                if (mTvEmpty.getText() != null && mTvEmpty.getText().toString().contains(getString(R.string.load_fail))) {
                    showLoading();

                    remoteData();
                }

                break;
            default:
                break;

        }

    }

    /**
     * Holds both page fragments for its whole life, so getItem returns the same instance for a
     * position each time it is called.
     */
    class ProjectPagerAdapter extends FragmentStatePagerAdapter {

        List<TabClassify> tabList;

        List<BaseFragment> mContainerFragments = new ArrayList<>();

        public ProjectPagerAdapter(FragmentManager fm) {

            super(fm);
            // Position 0 is NOFINISH and position 1 is FINISH, matching the order of mTitles.
            mContainerFragments.add(ProjectFragment.newInstance(ProjectFragment.ProjectType.NOFINISH));
            mContainerFragments.add(ProjectFragment.newInstance(ProjectFragment.ProjectType.FINISH));

        }

        @Override
        public Fragment getItem(int position) {
            return mContainerFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // With POSITION_NONE the pager treats each page as removed on notifyDataSetChanged, so
            // it rebuilds them.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Fixed at the two fragments added in the constructor. A larger value would make
            // getItem throw IndexOutOfBoundsException.
            return 2;
        }

    }
}
