/*
 * Keeps one fragment per tab in mTabs, found again by the tag "tab" plus its index after
 * recreation or newly built. switchTab shows one tab at a time, hiding the previous one and
 * calling the onHide and onShow hooks. Tab clicks switch tabs. Menu clicks pass a login check and,
 * for notice and plan, a current-project check before opening a ContainerActivity page or the
 * download manager. Intents, at creation and in onNewIntent, may open a chat and show a dialog
 * leading to the login screen.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nd.hy.android.commune.chat.module.ui.ChatActivity;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.ProjectDao;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.callback.IOnClickListener;
import com.nd.hy.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.hy.android.edu.study.commune.view.drm.util.DataSet;
import com.nd.hy.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.CommunicationFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.LearningFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.TheoryFragment;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;
import com.nd.hy.android.edu.study.commune.view.setting.DownloadManagerActivity;
import com.nd.hy.android.edu.study.commune.view.talk.TalkFragment;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;

/**
 * Home screen: the four tabs, the "mine" entries that have no other way in, and the notices that
 * the chat and data plug-ins send when the login ends.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A tab's position here is its index in mTabs, in the "tab" tag and in newTab.
     */
    private static final int[] TAB_IDS = {R.id.tv_tab_theory, R.id.tv_tab_learning, R.id.tv_tab_communication, R.id.tv_tab_talk};
    private static final int[] MENU_IDS = {R.id.tv_menu_personal, R.id.tv_menu_notice, R.id.tv_menu_plan,
            R.id.tv_menu_push, R.id.tv_menu_download, R.id.tv_menu_setting};

    private final AbsSubFragment[] mTabs = new AbsSubFragment[TAB_IDS.length];
    /**
     * -1 before the first switchTab, so that call has no previous tab to hide.
     */
    private int mCurrent = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // the video downloads of the user who opens the home screen (a login opens it anew)
        DataSet.init(this);
        for (int i = 0; i < TAB_IDS.length; i++) {
            mTabs[i] = (AbsSubFragment) getSupportFragmentManager().findFragmentByTag("tab" + i);
            // New tabs are not added here; switchTab adds each on its first show.
            if (mTabs[i] == null) {
                mTabs[i] = newTab(i);
            } else if (i != 0 && !mTabs[i].isHidden()) {
                getSupportFragmentManager().beginTransaction().hide(mTabs[i]).commitAllowingStateLoss();
            }
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        for (int id : MENU_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Both a fresh and a recreated screen open on the first tab.
        switchTab(0);
        // a recreated screen builds its login-end dialog again but does not reopen the chat
        handleIntent(savedInstanceState == null ? getIntent() : new Intent(getIntent()).putExtra("chatType", 0));
    }

    /**
     * Indexes 0 to 2 have fixed fragments; any other index yields TalkFragment.
     */
    private AbsSubFragment newTab(int index) {
        switch (index) {
            case 0:
                return new TheoryFragment();
            case 1:
                return new LearningFragment();
            case 2:
                return new CommunicationFragment();
            default:
                return TalkFragment.newInstance();
        }
    }

    public void switchTab(int index) {
        // A second tap on the current tab does nothing, so onShow does not run again.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            mTabs[mCurrent].onHide();
            ft.hide(mTabs[mCurrent]);
            findViewById(TAB_IDS[mCurrent]).setSelected(false);
        }
        AbsSubFragment tab = mTabs[index];
        if (tab.isAdded()) {
            ft.show(tab);
            tab.onShow();
        } else {
            // a newly added tab gets its first onShow from AbsSubFragment.onActivityCreated
            ft.add(R.id.fl_main_content, tab, "tab" + index);
        }
        // commitAllowingStateLoss does not throw when a switch happens after the state was saved;
        // the switch may then be lost on recreation.
        ft.commitAllowingStateLoss();
        findViewById(TAB_IDS[index]).setSelected(true);
        mCurrent = index;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls, including recreation in afterCreate, then see this newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A missing or 0 chatType opens no chat; afterCreate forces 0 for a recreated screen.
        int chatType = intent.getIntExtra("chatType", 0);
        if (chatType > 0) {
            startActivity(new Intent(this, ChatActivity.class)
                    .putExtra("chatType", chatType)
                    .putExtra("userId", intent.getStringExtra("userId")));
        }
        // Only one dialog is shown: conflict wins over account removal, which wins over expiry.
        if (intent.getBooleanExtra("conflict", false)) {
            showLoginEndDialog(R.string.connect_conflict);
        } else if (intent.getBooleanExtra("account_removed", false)) {
            showLoginEndDialog(R.string.em_user_remove);
        } else if (intent.getBooleanExtra("login_out_of_date", false)) {
            showLoginEndDialog(R.string.login_out_of_date);
        }
    }

    private void showLoginEndDialog(final int messageId) {
        // Shown under the tag "login_end".
        ViewUtil.safeShowDialogFragment(getSupportFragmentManager(), new ViewUtil.IDialogBuilder<CommonSingleDialogFragment>() {
            @Override
            public CommonSingleDialogFragment build() {
                CommonSingleDialogFragment dialog = CommonSingleDialogFragment.newInstance(getString(messageId), getString(R.string.login));
                dialog.setOnClickListener(new IOnClickListener() {
                    @Override
                    public void onLeftBtnCallBack() {
                    }

                    @Override
                    public void onRightBtnCallBack() {
                        // Opens the login screen on top of this one.
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    }
                });
                return dialog;
            }
        }, "login_end");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab ids are checked first, so the login and project checks below apply only to menu
        // entries.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (id == TAB_IDS[i]) {
                switchTab(i);
                return;
            }
        }
        // as the theory page's entries: a guest is asked to log in, notices and plans need a project
        if (id != R.id.tv_menu_download && id != R.id.tv_menu_setting && !AuthProvider.INSTANCE.isLogin()) {
            // mCurrent is at least 0 here, because afterCreate has already called switchTab(0).
            mTabs[mCurrent].showLoginDialog();
            return;
        }
        // Without a current project the user sees a message and is sent to the project list
        // instead.
        if ((id == R.id.tv_menu_notice || id == R.id.tv_menu_plan) && ProjectDao.getCurrProject() == null) {
            showMessage("请先选择项目");
            ContainerActivity.start(this, MenuFragmentTag.MineProjectFragment, null);
            return;
        }
        // Only the notice and plan entries fill args: 0 opens notices, 1 opens plans.
        Bundle args = new Bundle();
        switch (id) {
            case R.id.tv_menu_personal:
                ContainerActivity.start(this, MenuFragmentTag.PersonalInfoFragment, null);
                break;
            case R.id.tv_menu_notice:
                args.putInt("notice_or_plan_tpye", 0);
                ContainerActivity.start(this, MenuFragmentTag.NoticeAndPlanFragment, args);
                break;
            case R.id.tv_menu_plan:
                args.putInt("notice_or_plan_tpye", 1);
                ContainerActivity.start(this, MenuFragmentTag.NoticeAndPlanFragment, args);
                break;
            case R.id.tv_menu_push:
                ContainerActivity.start(this, MenuFragmentTag.message_push_list, null);
                break;
            case R.id.tv_menu_download:
                startActivity(new Intent(this, DownloadManagerActivity.class));
                break;
            case R.id.tv_menu_setting:
                ContainerActivity.start(this, MenuFragmentTag.SettingFragment, null);
                break;
            default:
                break;
        }
    }
}
