/*
 * Shows one notice or plan in detail: a title and an HTML body in a web view, plus a shared empty
 * container for the loading, error and unsupported-Flash states. afterCreate picks the header
 * title from the restored noticeAndPlan and shows the loading state. It then starts a local loader
 * and a remote request together. Local results arrive in onUpdate, which fills the title and web
 * view. A remote failure switches to retryable error text, and tapping that text retries the
 * request. onDestroyView nulls the view fields, so delayed or asynchronous callbacks check them
 * before use.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.plan;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.NoticeAndPlan;
import com.nd.hy.android.commune.data.model.NoticePlanDetail;
import com.nd.hy.android.commune.data.model.NoticePlanDetailMap;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.widget.BasicWebView;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

import rx.functions.Action1;

/**
 * Description :通知 计划的详情
 */
public class NoticePlanDetailFragment extends BaseFragment implements View.OnClickListener, IUpdateListener<List<NoticePlanDetail>> {

    @InjectView(R.id.simple_header)
    SimpleHeader mSimpleHeader;
    @InjectView(R.id.tv_title)
    TextView     mTvTitle;
    @InjectView(R.id.divider)
    View         mDivider;
    @InjectView(R.id.webview)
    BasicWebView mWebview;
    @InjectView(R.id.rl_content)
    RelativeLayout mRlContent;
    @InjectView(R.id.sl_reply)
    ScrollView    mSlReply;

    String mTitle;
    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView            mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout      mVgEmptyContainer;
    /**
     * Must be non-null by afterCreate, because initData, initLoadData and remoteData all read it
     * without a null check.
     */
    @Restore("notice_plan")
    NoticeAndPlan       noticeAndPlan;


    /**
     * MIME type searched for in the detail HTML. When it is found, onUpdate shows the unsupported
     * message instead of loading the body.
     */
    private final String FLASH_TYPE = "application/x-shockwave-flash";

    public NoticePlanDetailFragment() {

    }

    public static NoticePlanDetailFragment newInstance() {
        return new NoticePlanDetailFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frg_notice_or_plan_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters. mTitle must be set before initHeader reads it, and showLoading runs
        // before either data source can replace the loading state.
        initData();
        initHeader();
        bindListener();
        showLoading();
        initLoadData();
        remoteData();
    }

    protected void bindListener() {
        mTvEmpty.setOnClickListener(this);
    }

    /**
     * 初始化传递的数据
     */
    private void initData() {
        // Only the exact type "notice" picks the notice title. Any other value, null included,
        // picks the plan title.
        if ("notice".equals(noticeAndPlan.getType())) {
            mTitle = getString(R.string.mine_notice);

        } else {
            mTitle = getString(R.string.mine_plan);
        }
    }

    private void initHeader() {
        mSimpleHeader.setCenterText(mTitle);
        mSimpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);


    }

    @Override
    public void onUpdate(List<NoticePlanDetail> noticePlanDetails) {

        // mTvTitle is null once onDestroyView has reset the views, so late loader results are
        // dropped. A null or empty list leaves the loading state as it is.
        if (noticePlanDetails != null && !noticePlanDetails.isEmpty() && mTvTitle != null) {
            // Only the first row is shown. The query already filters by user, circle and item id.
            NoticePlanDetail detail = noticePlanDetails.get(0);
            mTvTitle.setText(detail.getTitle());
            if (detail.getDetail() != null && detail.getDetail().contains(FLASH_TYPE)) {
                showNoSupFlash();

            } else {
                // The empty container is hidden 500 ms later, while the web view starts loading
                // the body right away.
                hideEmpty();
                String content = doStyle(detail);
                mWebview.loadWebView(content, false);
            }
        }
    }

    private String doStyle(NoticePlanDetail detail) {
        String htmlCss = buildImageRanderingRule();
        // Prepends a style block that limits images to the view width. For a body "<p>a</p>" the
        // result, line breaks aside, is "<style> img{ max-width:100%; image-rendering:
        // optimizeQuality; height:auto } </style><p>a</p>". A null body yields the style block
        // alone.
        return "<style>\n" +
                "img{\n" +
                " max-width:100%;\n" +
                htmlCss +
                "height:auto\n" +
                "}\n" +
                "</style>" + (detail.getDetail() == null ? "" : detail.getDetail());
    }

    private String buildImageRanderingRule() {
        return  " image-rendering: optimizeQuality;\n";
    }

    private void initLoadData() {
        // Matches rows by signed-in user, circle and notice or plan id. restartLoader replaces any
        // earlier loader with the same id, and results reach onUpdate because this fragment is the
        // listener.
        ProviderCriteria criteria = new ProviderCriteria().addEq("userName", AuthProvider.INSTANCE.getUserName());
        criteria.addEq("circleId", noticeAndPlan.getCircleId());
        criteria.addEq("noticeAndPlanId", noticeAndPlan.getNoticeAndPlanId());
        BasicListLoader<NoticePlanDetail> loader = new BasicListLoader<>(NoticePlanDetail.class, this);
        loader.setSelection(criteria.getWhereClause(), criteria.getWhereParams());
        getLoaderManager().restartLoader(genLoaderId(), null, loader);
    }

    private void remoteData() {
        bindLifecycle(getDataLayer().getCourseService().getNoticeOrPlanDetail(AuthProvider.INSTANCE.getUserName(), noticeAndPlan.getCircleId(), noticeAndPlan.getNoticeAndPlanId())).subscribe(new Action1<NoticePlanDetailMap>() {
            @Override
            public void call(NoticePlanDetailMap detailMap) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The error handler shows the throwable's message, then the two-line failure text
                // that onClick recognises for a retry.
                showMessage(throwable.getMessage());
                showErr();
            }
        });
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
                // Retries only while the failure text from showErr is showing, so taps on the
                // loading text do nothing.
                if (mTvEmpty.getText() != null && mTvEmpty.getText().toString().contains(getString(R.string.load_fail))) {
                    showLoading();

                    remoteData();
                }

                break;
            default:
                break;
        }
    }



    private void hideEmpty() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views may have been reset during the 500 ms delay, and this check avoids
                // touching a destroyed layout.
                if (mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                    mRlContent.setVisibility(View.VISIBLE);
                }

            }
        }, 500);
    }



    protected void showNoSupFlash() {

        if (getActivity() != null && mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            // Builds two lines: the unsupported message, then a second label at the same size
            // (relative size 1). The failure icon goes above both. The spinner is made invisible
            // but keeps its space in the layout.
            SpannableStringBuilder builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_sup_fail));
            builder.append("\n");
            SpannableString clickStr = new SpannableString(getActivity().getResources().getString(R.string.load_sup_retry));
            clickStr.setSpan(new RelativeSizeSpan(1f), 0, clickStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(clickStr);
            mTvEmpty.setText(builder);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
        }

    }

    protected void showErr() {

        if (getActivity() != null && mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_fail));
            builder.append("\n");
            SpannableString clickStr = new SpannableString(getActivity().getResources().getString(R.string.load_retry));
            // The retry line is drawn at 80% of the size of the failure line.
            clickStr.setSpan(new RelativeSizeSpan(0.8f), 0, clickStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(clickStr);
            mTvEmpty.setText(builder);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
        }
    }

    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected field, which is why later callbacks test views for null.
        ButterKnife.reset(this);
    }
}
