/*
 * Shows a course's title, lecturer and introduction, with a loading and empty-state area below.
 * afterCreate fills the header from courseInfo, wires the retry tap, starts a local loader for
 * CourseInfo rows of the current user and course, and then requests the introduction from the
 * course service. The introduction text only arrives through onUpdate from that loader; the remote
 * call's result is not read and only switches the loading state. A failed request with
 * BizException code 0 turns the empty text into a retry prompt, which onClick checks before
 * requesting again.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.CourseInfo;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

import rx.functions.Action1;

public class IntroduceFragment extends BaseFragment implements IUpdateListener<List<CourseInfo>>, View.OnClickListener {

    private static final int LOAD_ID = genLoaderId();

    @InjectView(R.id.tvTitle) TextView            tvTitle;
    @InjectView(R.id.tvTeacher) TextView          tvTeacher;
    @InjectView(R.id.pb_empty_loader) ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty) TextView           mTvEmpty;
    @InjectView(R.id.vg_empty_container) RelativeLayout mRlEmpty;
    @InjectView(R.id.ll_top) LinearLayout         llTop;
    @InjectView(R.id.tv_introduction) TextView    tvIntroduction;

    /**
     * Course passed in through newInstance's arguments under "course_info"; initView, the loader
     * and the request all read it.
     */
    @Restore("course_info")
    StudyCenterForMobile                          courseInfo;

    public static IntroduceFragment newInstance(StudyCenterForMobile courseInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("course_info", courseInfo);
        IntroduceFragment introduceFragment = new IntroduceFragment();
        introduceFragment.setArguments(bundle);

        return introduceFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduce;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        bindListener();
        initLocalData();
        remoteData();
    }

    private void initView() {
        tvTitle.setText(courseInfo.getCourseTitle());
        tvTeacher.setText("主讲人：" + courseInfo.getTeacherName());
    }

    private void bindListener() {
        mTvEmpty.setOnClickListener(this);
    }

    /**
     * Filters CourseInfo by the signed-in user name and this course id. restartLoader with the
     * fixed LOAD_ID replaces any earlier loader, and the results go to onUpdate.
     */
    private void initLocalData() {
        ProviderCriteria criteria = (new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName()))
                .addEq("courseId", courseInfo.getCourseId());
        BasicListLoader<CourseInfo> loader = new BasicListLoader<>(CourseInfo.class, this);
        loader.setSelection(criteria.getWhereClause(), criteria.getWhereParams());
        getLoaderManager().restartLoader(LOAD_ID, null, loader);
    }

    /**
     * onClick also calls this to retry; each call resets the empty area to the loading text.
     */
    private void remoteData() {
        showLoading();
        bindLifecycle(getDataLayer().getCourseService().getCourseIntroduction(courseInfo.getCourseId())).subscribe(new Action1<CourseInfo>() {
            @Override
            public void call(CourseInfo courseInfo) {
                hideLoading();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadingWithoutDelay();
                showMessage(throwable.getMessage());
                if (throwable instanceof BizException) {
                    BizException exception = (BizException) throwable;
                    // Only code 0 switches to the retry text. Other failures keep the
                    // no-introduction text set just above, so tapping that text does nothing.
                    if (exception.getCode() == 0) {
                        mTvEmpty.setText(R.string.load_fail_and_retry);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }
            }
        });
    }

    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Waits 300 ms before switching to the empty text; mTvEmpty is checked because the views may
     * have been set to null by then.
     */
    private void hideLoading() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mTvEmpty) {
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
        mTvEmpty.setText(R.string.no_introduction);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_course_empty, 0, 0);
    }

    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);

    }

    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onUpdate(List<CourseInfo> courseInfos) {
        if (null != courseInfos) {
            // Only the first row is used. An empty list or a blank introduction hides the header
            // block and shows the empty container, and a null list changes nothing.
            if (courseInfos.isEmpty() || TextUtils.isEmpty(courseInfos.get(0).getIntroduce())) {
                llTop.setVisibility(View.GONE);
                showEmpty();
            }
            else {
                hideEmpty();
                llTop.setVisibility(View.VISIBLE);
                tvIntroduction.setText(courseInfos.get(0).getIntroduce());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
            case R.id.tv_empty:
                // A retry is recognised by comparing the label with load_fail_and_retry, so taps
                // during loading or on the no-introduction text are ignored; FastClickUtils drops
                // rapid repeat taps.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;
            default:
                break;
            }
        }
    }
}
