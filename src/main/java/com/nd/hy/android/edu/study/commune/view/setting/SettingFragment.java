/*
 * Shows the settings screen: the mobile-network download switch, the cache size with a clear
 * action, change password, about us, and logout or login. afterCreate wires up the header, the
 * click and switch listeners and the switch state once. Each onResume recomputes which rows depend
 * on login and the cache size, because login state and files can change while the screen is off.
 * Clearing the cache runs in a fixed chain: the confirm dialog, then the waiting dialog, then
 * background deletion, which ends by refreshing the size shown.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.AllowMobileNetDownloadCache;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.LogoutFragment;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.StoredUtil;
import com.nd.hy.android.edu.study.commune.view.widget.SwitchView;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.base.PageManager;

import rx.Observable;

/**
 * Describe:设置界面
 */

public class SettingFragment extends LogoutFragment implements View.OnClickListener, SwitchView.OnSwitchChangeListener {
    @InjectView(R.id.simple_header)
    SimpleHeader       mSimpleHeader;
    @InjectView(R.id.sh_allowed_mobile)
    SwitchView         mShAllowedMobile;
    @InjectView(R.id.setting_tv_cache_size)
    TextView           mTvCacheSize;
    @InjectView(R.id.ll_clear_cache)
    LinearLayout       mLlClearCache;
    @InjectView(R.id.setting_line1)
    View               mLine1;
    @InjectView(R.id.rl_change_pwd)
    View               mVChangePwd;
    @InjectView(R.id.setting_tv_change_pwd)
    TextView           mTvChangePwd;
    @InjectView(R.id.setting_tv_about_us)
    TextView           mTvAboutUs;
    @InjectView(R.id.setting_tv_logout)
    TextView           mTvLogout;
    @InjectView(R.id.setting_exit_line1)
    View               mLineExit1;
    @InjectView(R.id.setting_exit_line2)
    View               mLineExit2;
    /**
     * 清除文件缓存的大小
     */
    private long mCacheSize;


    /**
     * Built on first use and reused on later clicks, so its confirm listener is created only once.
     */
    private Dialog      mDialogCleanCache;
    /**
     * Besides showing progress, its showing state is the condition cleanFilesByDirectory checks
     * before it refreshes the screen.
     */
    private AlertDialog mDialogCleaning;

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both steps run here rather than in afterCreate, so coming back from login, password
        // change or other screens shows the current login state and the current cache size.
        resetViewVisible();
        showCacheSize();
    }

    /**
     * Created lazily by showLogoutDialog and then reused.
     */
    private Dialog mDialogLogout;

    private void goLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHeader();
        bindListener();
        initAllowedMobile();
    }

    private void initHeader() {
        mSimpleHeader.setCenterText(getResources().getString(R.string.mine_setting));
        // The fragment is passed as the listener for the back icon, so its click arrives in
        // onClick.
        mSimpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    /**
     * The password row, its divider, the logout text and the two exit dividers all appear together
     * only for a logged-in user; for a guest they are GONE, so they take no space.
     */
    private void resetViewVisible() {
        if (AuthProvider.INSTANCE.isLogin()) {
            mVChangePwd.setVisibility(View.VISIBLE);
            mLine1.setVisibility(View.VISIBLE);
            mTvLogout.setVisibility(View.VISIBLE);
            mLineExit1.setVisibility(View.VISIBLE);
            mLineExit2.setVisibility(View.VISIBLE);
        } else {
            mVChangePwd.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
            mTvLogout.setVisibility(View.GONE);
            mLineExit1.setVisibility(View.GONE);
            mLineExit2.setVisibility(View.GONE);
        }

    }


    private void bindListener() {
        mTvLogout.setOnClickListener(this);
        mTvAboutUs.setOnClickListener(this);
        mLlClearCache.setOnClickListener(this);
        // The listener is on the text inside mVChangePwd, so hiding that row also removes the
        // clickable text.
        mTvChangePwd.setOnClickListener(this);
        mShAllowedMobile.setOnSwitchChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void initAllowedMobile() {
        if (null != mShAllowedMobile) {
            // The switch shows the opposite of the stored flag. For example, if isChecked() is
            // true the switch starts off, and onSwitchChanged stores the negation back, so the two
            // stay consistent.
            mShAllowedMobile.setSwitchStatus(!AllowMobileNetDownloadCache.isChecked());
        }
    }

    /**
     * 展示清理文件的大小,没有文件需要清理显示0
     */
    private void showCacheSize() {
        // mCacheSize is kept so that onClick can decide whether clearing is needed without
        // measuring the files again.
        mCacheSize = StoredUtil.getCacheDirSize();
        StoredUtil.getPackageStats(AppContextUtil.getContext(), "getInfoCacheInfo");
        // An empty cache shows a plain "0" instead of going through formatSize2Str.
        if (mCacheSize == 0) {
            mTvCacheSize.setText("0");
        } else {
            mTvCacheSize.setText(StoredUtil.formatSize2Str(mCacheSize));
        }
    }


    /**
     * 按照内部私有目录进行清理
     */
    private void cleanFilesByDirectory() {
        // The files are deleted on a background thread. The refresh and the done message follow on
        // the main thread, only if the waiting dialog is showing, so showCleanDoingDialog must be
        // called first.
        bindLifecycle(Observable.defer(() -> {
            StoredUtil.cleanCacheDirectory();
            return Observable.just(true);
        })).subscribe(cleaned -> {
            if (null != mDialogCleaning && mDialogCleaning.isShowing()) {
                mDialogCleaning.dismiss();
                showCacheSize();
                showMessageIcon(R.drawable.ic_img_done, getResources().getString(R.string.setting_clean_cache_done));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped, which stops two dialogs or two screens
        // opening from a double tap.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.setting_tv_logout:
                    // The state is checked again at click time, so if the user is logged out the
                    // same text starts LoginActivity.
                    if (AuthProvider.INSTANCE.isLogin()) {
                        showLogoutDialog();
                    } else {
                        goLogin();
                    }

                    break;
                case R.id.ll_clear_cache:
                    // mCacheSize comes from the last showCacheSize call, made in the last onResume
                    // or after the last clean.
                    if (mCacheSize > 0) {
                        showCleanCacheDialog();
                    } else {
                        showMessage(getResources().getString(R.string.setting_clean_cache_no_need));
                    }


                    break;
                case R.id.setting_tv_about_us:
                    ContainerActivity.start(getActivity(), MenuFragmentTag.AboutUsFragment, null);
                    break;
                case R.id.setting_tv_change_pwd:
                    ContainerActivity.start(getActivity(), MenuFragmentTag.ChangePwdFragment, null);
                    break;
                // This handles the header's back icon; the activity may already be gone, hence the
                // null check.
                case R.id.tv_header_left:
                    if (null != getActivity()) {
                        getActivity().finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSwitchChanged(SwitchView View, boolean open) {
        // The switch value is stored inverted, matching initAllowedMobile: turning the switch on
        // (open true) stores false.
        AllowMobileNetDownloadCache.setCheckStatus(!open);
    }


    private void showCleanCacheDialog() {
        if (null == mDialogCleanCache) {
            mDialogCleanCache = new MyConfirmDialog(getActivity(), getResources().getString(R.string.setting_clean_cache_dialog_message), new MyConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The waiting dialog must be showing before the clean starts, because the
                    // result is applied only while mDialogCleaning is showing.
                    mDialogCleanCache.dismiss();
                    showCleanDoingDialog();
                    cleanFilesByDirectory();
                }
            });
        }

        mDialogCleanCache.show();
    }

    private void showCleanDoingDialog() {
        if (null == mDialogCleaning) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The view is inflated with no parent, since the dialog supplies its own container.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_waitting, null);
            TextView tv = (TextView) view.findViewById(R.id.dialog_waitting_message);
            tv.setText(R.string.setting_clean_cache_doing);
            builder.setView(view);
            mDialogCleaning = builder.create();
        }
        mDialogCleaning.show();
    }

    private void showLogoutDialog() {
        String msg = getResources().getString(R.string.setting_logout_confirm);
        if (null == mDialogLogout) {
            // Confirming calls logout(), which is not defined in this class; this fragment adds
            // nothing further to the logout itself.
            mDialogLogout = new MyConfirmDialog(getActivity(), msg, getString(R.string.btn_confirm), new MyConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    logout();
                }
            });
        }
        mDialogLogout.show();
    }

    private void gomain() {
        PageManager.INSTANCE.destroyExcept(getActivity().getClass());
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * The loading hooks do nothing on this screen; the progress of cache cleaning is shown by
     * mDialogCleaning instead.
     */
    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }
}
