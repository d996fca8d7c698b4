/*
 * Shows the about screen. After the base class supplies fragment_about_us as the layout,
 * afterCreate first sets the header title and back button, then writes the app name and the
 * installed version into the text views. The fragment registers itself as the header's click
 * listener, and the only click it acts on is the left header view, which closes the hosting
 * activity.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;

/**
 * 关于我们界面
 */
public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.simple_header)
    SimpleHeader mSimpleHeader;
    @InjectView(R.id.iv_logo)
    ImageView mIvLogo;
    @InjectView(R.id.tv_app_name)
    TextView mTvAppName;
    @InjectView(R.id.tv_version)
    TextView mTvVersion;

    public static AboutUsFragment newInstance() {
        AboutUsFragment aboutUsFragment = new AboutUsFragment();
        return aboutUsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHeader();
        showInfo();
    }

    private void showInfo() {
        mTvAppName.setText(getString(R.string.main_title));
        setVersion();
    }

    private void setVersion() {
        // Every package lookup below goes through the activity, so while the fragment is detached
        // the version text is left untouched.
        if (getActivity() != null) {
            try {
                // The text is the package's versionName with a "v" prefix, so a versionName of
                // 2.3.1 is shown as "v2.3.1".
                String versionName = "v" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                mTvVersion.setText(versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // On a failed lookup only the stack trace is printed, and the version view keeps
                // whatever text the layout gave it.
                e.printStackTrace();
            }
        }
    }

    private void initHeader() {
        mSimpleHeader.setCenterText(getResources().getString(R.string.setting_about_us));
        mSimpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_left:
                // A tap that isFastDoubleClick reports as a rapid repeat is ignored, and finish is
                // called only while an activity is attached.
                if (!FastClickUtils.isFastDoubleClick()) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
            default:
                break;
        }
    }
}
