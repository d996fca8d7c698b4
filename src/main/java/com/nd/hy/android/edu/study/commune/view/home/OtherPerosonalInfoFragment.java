/*
 * Shows another user's profile, chosen by the restored userName, from two sources at once.
 * afterCreate starts a local loader filtered on userName, whose results arrive in onUpdate and
 * fill the views from the first matching row. It then asks the user service for the same user over
 * the network. The network call only drives the loading state of the empty-view text and spinner
 * and never touches the profile views itself. A failure whose BizException code is 0 turns the
 * empty text into a retry prompt, and tapping that text while it reads the retry string starts the
 * network request again.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

import rx.functions.Action1;

/**
 * 其他个人信息
 */
public class OtherPerosonalInfoFragment extends BaseFragment implements View.OnClickListener,
        IUpdateListener<List<User>> {

    /**
     * Fixed for the class; passing the same id to restartLoader replaces this screen's previous
     * loader instead of starting a second one.
     */
    private static final int LOAD_ID = OtherPerosonalInfoFragment.genLoaderId();
    @InjectView(R.id.iv_user)
    SimpleDraweeView simpleDraweeView;
    @InjectView(R.id.simple_header)
    SimpleHeader simpleHeader;
    @InjectView(R.id.tv_user_name)
    TextView tvUserName;
    @InjectView(R.id.tv_screen_name)
    TextView tvScreenName;
    @InjectView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @InjectView(R.id.tv_work_unit)
    TextView tvWorkUnit;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    /**
     * Filled through Restore under the key user_name; both the local query and the network request
     * use it, so it must be set before afterCreate runs.
     */
    @Restore("user_name")
    private String userName;

    public static OtherPerosonalInfoFragment newInstance() {
        OtherPerosonalInfoFragment fragment = new OtherPerosonalInfoFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_personal_info;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHeader();
        bindListener();
        initLocalData();
        remoteData();
    }

    private void initHeader() {
        simpleHeader.setCenterText(R.string.personal_detail_info);
        simpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    private void bindListener() {
        mTvEmpty.setOnClickListener(this);
    }

    private void initLocalData() {

        // Builds a where clause matching the userName column against the restored name;
        // restartLoader then delivers the matching rows to onUpdate.
        ProviderCriteria providerCriteria = new ProviderCriteria("userName", userName);
        BasicListLoader<User> loader = new BasicListLoader<>(User.class, this);
        loader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        getLoaderManager().restartLoader(LOAD_ID, null, loader);
    }

    /**
     * 获取网络数据
     */
    private void remoteData() {
        showLoading();
        // The success callback ignores the returned User and only ends the loading state; the
        // profile views are filled solely through onUpdate.
        bindLifecycle(getDataLayer().getUserService().getUserInfo(userName, false, 0L))
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadingWithoutDelay();
                        showMessage(throwable.getMessage());
                        // Only a BizException with code 0 switches the text to the retry prompt;
                        // other failures keep the no-info text set just above, which onClick
                        // ignores.
                        if (throwable instanceof BizException) {
                            if (((BizException) throwable).getCode() == 0) {
                                mTvEmpty.setText(R.string.load_fail_and_retry);
                                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                            }
                        }
                    }
                });
    }

    /**
     * 展示loading视图
     */
    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * 数据加载完成延时隐藏loading和显示空视图
     */
    private void hideLoading() {
        // Waits 300 ms before showing the no-info state; the null check skips the work if the view
        // fields were cleared in the meantime.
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

    /**
     * 隐藏loading不延时
     */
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


    @Override
    public void onClick(View v) {
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_header_left:
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    break;
                case R.id.tv_empty:
                    // Comparing against the retry string makes the tap act only after a failed
                    // request; while loading or showing no-info it does nothing.
                    if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                        remoteData();
                    }
                    break;
            }
        }
    }

    /**
     * 本地数据回调
     */
    @Override
    public void onUpdate(List<User> date) {
        // A null list is ignored; an empty one shows the empty container, and otherwise only the
        // first matching user is shown.
        if (date != null) {
            if (date.isEmpty()) {
                showEmpty();
            } else {
                hideEmpty();
                showView(date.get(0));
            }
        }
    }

    private void showView(User user) {
        simpleDraweeView.setImageURI(Uri.parse(user.getAccountPhotoUrl()));
        tvUserName.setText(user.getUsername());
        tvScreenName.setText(user.getScreenName());
        tvPhoneNumber.setText(user.getMobile());
        tvWorkUnit.setText(user.getWorkUnit());
    }
}
