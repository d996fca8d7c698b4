/*
 * Chat home tab. For a visitor it shows a panel with login and register links and hides the
 * header's right button. For a logged-in user it shows a pager of three list pages (conversations,
 * contacts, groups) with a sliding tab strip. afterCreate loads the tab titles, sets up the header
 * and listeners, then runs the login check. onResume repeats that check so a login made elsewhere
 * swaps the panels, building the pager adapter only if none is set. A chat_tap_remain bus event
 * toggles a marker on the second tab.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.chat.module.ui.SplashActivity;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.TabClassify;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.ContactListFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.ConversationListFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.GroupsListFragment;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunicationFragment extends AbsSubFragment implements View.OnClickListener {

    public static final String TAG = "DiscussionFragment";
    @InjectView(R.id.simple_header)
    SimpleHeader mSimpleHeader;
    @InjectView(R.id.tv_login_now)
    TextView mTvLoginNow;
    @InjectView(R.id.sl_tab)
    SlidingTabLayout mSlTab;
    @InjectView(R.id.split)
    View mSplit;
    @InjectView(R.id.comm_register_id)
    TextView registerTextView;
    ChatPagerAdapter mChatPagerAdapter;
    @InjectView(R.id.main_vp)
    ViewPager mMainVp;
    @InjectView(R.id.ll_no_login)
    LinearLayout mLlNoLogin;
    @InjectView(R.id.ll_login)
    LinearLayout mLlLogin;
    /**
     * Tab titles indexed by getPageTitle, so the array needs at least three entries, one per page.
     */
    String[] tbs;

    @Override
    public CharSequence getTitle() {
        return getString(R.string.main_menu_communication);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_im;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Loaded first, because initView may attach the adapter whose getPageTitle indexes this
        // array.
        tbs = getResources().getStringArray(R.array.chat_tabs);
        initHeader();
        bindListener();
        initView();
    }

    private void initHeader() {
        mSimpleHeader.setCenterText(getResources().getString(R.string.main_menu_communication));
        mSimpleHeader.bindRightView(R.drawable.ic_search_white, null, this);
    }

    protected void bindListener() {
        mTvLoginNow.setOnClickListener(this);
        registerTextView.setOnClickListener(this);
    }

    private void initView() {
        // A visitor sees only the login panel, and INVISIBLE keeps the right button's space in the
        // header.
        if (!AuthProvider.INSTANCE.isLogin()) {
            mLlNoLogin.setVisibility(View.VISIBLE);
            mLlLogin.setVisibility(View.GONE);
            mSimpleHeader.getRightView().setVisibility(View.INVISIBLE);
        } else {
            mSimpleHeader.getRightView().setVisibility(View.VISIBLE);
            mLlNoLogin.setVisibility(View.GONE);
            mLlLogin.setVisibility(View.VISIBLE);
            mChatPagerAdapter = new ChatPagerAdapter(getChildFragmentManager());
            mMainVp.setAdapter(mChatPagerAdapter);
            // A limit of 2 with three pages keeps every page alive whichever one is current; from
            // page 0, for example, pages 1 and 2 are both kept.
            mMainVp.setOffscreenPageLimit(2);
            mSlTab.setViewPager(mMainVp);
        }

    }

    /**
     * A positive num shows a dot on tab index 1, the contacts page in the adapter's order; zero or
     * a negative num hides that tab's marker.
     */
    @ReceiveEvents(name = {"chat_tap_remain"})
    private void setTaRemain(int num) {
        if (num > 0) {
            mSlTab.showDot(1);
            mSlTab.setMsgMargin(1, 45, 3);
        } else {
            mSlTab.hideMsg(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // Taps inside FastClickUtils' double-click window are dropped, so one tap can't open two
        // screens.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                nav().to(SplashActivity.class).go();
                break;
            case R.id.tv_header_right:
                ContainerActivity.start(getContext(), MenuFragmentTag.SearchFragment, null);
                break;
            case R.id.tv_login_now:
                nav().to(LoginActivity.class).go();
                break;
            case R.id.comm_register_id:
                ContainerActivity.start(getContext(), MenuFragmentTag.RegisterFragment, null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AuthProvider.INSTANCE.isLogin()) {
            mLlNoLogin.setVisibility(View.VISIBLE);
            mLlLogin.setVisibility(View.GONE);
            mSimpleHeader.getRightView().setVisibility(View.INVISIBLE);
        } else {
            mLlNoLogin.setVisibility(View.GONE);
            mLlLogin.setVisibility(View.VISIBLE);
            mSimpleHeader.getRightView().setVisibility(View.VISIBLE);
            // The adapter is built only when the pager has none, so a resume after login builds it
            // once and later resumes reuse it.
            if (mMainVp.getAdapter() == null) {
                mChatPagerAdapter = new ChatPagerAdapter(getChildFragmentManager());
                mMainVp.setAdapter(mChatPagerAdapter);
                mMainVp.setOffscreenPageLimit(2);
                mSlTab.setViewPager(mMainVp);
            }
        }
    }

    /**
     * 会话、联系人、群组三个列表页的适配器
     */
    class ChatPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Pages are created once in a fixed order: positions 0, 1 and 2 map to conversations,
         * contacts and groups, matching getCount and the first three titles.
         */
        public ChatPagerAdapter(FragmentManager fm) {
            super(fm);
            mContainerFragments.add(ConversationListFragment.newInstance());
            mContainerFragments.add(ContactListFragment.newInstance());
            mContainerFragments.add(GroupsListFragment.newInstance());
        }


        /**
         * This initializer runs after super(fm) and before the constructor's adds, even though it
         * is declared below them, so the list exists when the adds run.
         */
        List<BaseFragment> mContainerFragments = new ArrayList<>();

        @Override
        public Fragment getItem(int position) {
            return mContainerFragments.get(position);
        }

        // 返回POSITION_NONE，数据刷新时页面会被重新创建
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        List<TabClassify> tabList;

        @Override
        public CharSequence getPageTitle(int position) {
            return tbs[position];
        }

        @Override
        public int getCount() {
            // Fixed at three, equal to the list's size; the list and the title array must both
            // cover indexes 0 to 2.
            return 3;
        }
    }
}
