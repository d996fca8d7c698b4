/*
 * Shows one course's study screen: a collapsing header with cover image, progress bar and title,
 * above a pager of three tabs for introduction, study and comments. onBaseCreate makes the toolbar
 * the action bar. Then afterCreate sizes the header, fills it from mCourseInfo, sets up the action
 * bar, builds the pager and attaches listeners. Every step and each tab fragment reads
 * mCourseInfo. A reply bar appears only on the comments tab, opens a reply dialog when tapped, and
 * mirrors any draft reply received through the commentCatchReplySketch event.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.CourseStudyPageAdapter;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseStudyActivity extends BaseActivity {

    @InjectView(R.id.vp_course_study) ViewPager                mViewpager;
    @InjectView(R.id.tb_common) Toolbar                        mToolbar;
    @InjectView(R.id.tab_course_study) SlidingTabLayout        mTabs;
    @InjectView(R.id.abl_course_study) AppBarLayout            mAppBar;
    @InjectView(R.id.main_content) CoordinatorLayout           mMainContent;
    @InjectView(R.id.ctb_course_study) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @InjectView(R.id.sdv_cover) SimpleDraweeView               mCourseImage;
    @InjectView(R.id.pb_course_study_progress) ProgressBar     progressBar;
    @InjectView(R.id.rl_reply) RelativeLayout                  mRlReply;
    @InjectView(R.id.et_reply) TextView                        mEtReply;

    private CourseStudyPageAdapter mAdapter;

    /**
     * Annotated for restoration under "course_info", the same key the tab fragments use;
     * afterCreate assumes it is present.
     */
    @Restore("course_info")
    StudyCenterForMobile mCourseInfo;

    /**
     * The optional bundle becomes the intent extras. context is cast to Activity to play the
     * slide-in transition, so it must be one.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CourseStudyActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The toolbar becomes the action bar here; setupActionBar repeats this only if no action bar
     * exists by then.
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        if (null != mToolbar) {
            setSupportActionBar(mToolbar);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_study;
    }

    /**
     * The page listener is added after initViewPager, so the initial jump to the study tab is not
     * reported to it and leaves the reply bar as the layout set it.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setHeaderSize();
        setCourseInfo();
        setupActionBar();
        initViewPager();
        bindListener();
    }

    /**
     * Full screen width at a 15:8 aspect: a 1080 px wide display gives 1080 * 8 / 15 = 576 px,
     * with integer division dropping any remainder.
     */
    private void setHeaderSize() {
        // 设置Header 显示大小
        ViewGroup.LayoutParams layoutParams = mCollapsingToolbarLayout.getLayoutParams();

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = this.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
        layoutParams.height = layoutParams.width * 8 / 15;

        mCollapsingToolbarLayout.setLayoutParams(layoutParams);
    }

    private void setCourseInfo() {
        setCover();
        setStudyProgress();
        setupTitle();
    }

    /**
     * Passing the current controller as the old one lets Fresco reuse it when the cover is set.
     */
    private void setCover() {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri(mCourseInfo.getCoursePhoto()))
                .setOldController(mCourseImage.getController()).build();
        mCourseImage.setController(controller);
    }

    private void setStudyProgress() {
        progressBar.setProgress(Integer.valueOf(mCourseInfo.getStudyProgress()));
    }

    private void setupActionBar() {
        ActionBar bar = getSupportActionBar();

        if (bar == null) {
            setSupportActionBar(mToolbar);
        }

        // Falls back to ic_header_back when the theme does not set the attribute; recycle releases
        // the TypedArray once the id is read.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[] { R.attr.plt_course_study_ic_back });
        int resourceId = typedArray.getResourceId(0, R.drawable.ic_header_back);
        typedArray.recycle();

        getSupportActionBar().setHomeAsUpIndicator(resourceId);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        setupActionBar(getSupportActionBar());
    }

    /**
     * Adds a blank square custom view, header_height on each side with a common_15dp right margin;
     * it draws nothing itself.
     */
    private void setupActionBar(ActionBar actionBar) {
        View view = new View(this);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 0x15;
        layoutParams.height = layoutParams.width = getResources().getDimensionPixelSize(R.dimen.header_height);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_15dp);

        actionBar.setCustomView(view, layoutParams);
    }

    /**
     * The up arrow acts like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // 点击返回箭头,关闭Activity
        onBackPressed();
        return false;
    }

    private void setupTitle() {
        mCollapsingToolbarLayout.setTitle(mCourseInfo.getCourseTitle());
    }

    /**
     * Tab indices are fixed as 0 introduction, 1 study and 2 comments; bindListener relies on
     * index 2 being comments.
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // 课程介绍Fragment
        fragments.add(IntroduceFragment.newInstance(mCourseInfo));
        // 课程学习Fragment
        fragments.add(CourseStudyFragment.newInstance(mCourseInfo));
        // 课程评论Fragment
        fragments.add(CourseCommentFragment.newInstance(mCourseInfo));

        mAdapter = new CourseStudyPageAdapter(getSupportFragmentManager(), getApplicationContext(), fragments);
        mViewpager.setAdapter(mAdapter);
        mTabs.setViewPager(mViewpager);

        // 已有学习进度时跳到学习Tab
        int progress = Integer.valueOf(mCourseInfo.getStudyProgress());
        // A progress of 30 opens the study tab at index 1, while 0 stays on the introduction tab.
        if (progress > 0) {
            mViewpager.setCurrentItem(1);
        }
    }

    private void bindListener() {
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mViewpager.setCurrentItem(position);
                // The reply bar shows only while the comments tab is selected.
                if (2 == position) {
                    mRlReply.setVisibility(View.VISIBLE);
                } else {
                    mRlReply.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mRlReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown through ViewUtil.safeShowDialogFragment under
                // CommonReplyDialogFragment.TAG; the builder passes a ReplyExtraData of 0 and the
                // course id.
                ViewUtil.safeShowDialogFragment(getSupportFragmentManager(), new ViewUtil.IDialogBuilder<CommonReplyDialogFragment>() {
                    @Override
                    public CommonReplyDialogFragment build() {
                        return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(0, mCourseInfo.getCourseId()));
                    }
                }, CommonReplyDialogFragment.TAG);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_1, R.anim.slide_out_1);
    }

    /**
     * Non-empty draft text is shown in black_33, while null or empty content restores the comment
     * hint in gray_b2.
     */
    @ReceiveEvents(name = "commentCatchReplySketch")
    private void onReceiveReplySketech(Object content) {
        if (content != null && !TextUtils.isEmpty(content.toString())) {
            mEtReply.setText(content.toString());
            mEtReply.setTextColor(getResources().getColor(R.color.black_33));
        } else {
            mEtReply.setText(R.string.course_comment_hint);
            mEtReply.setTextColor(getResources().getColor(R.color.gray_b2));
        }
    }
}
