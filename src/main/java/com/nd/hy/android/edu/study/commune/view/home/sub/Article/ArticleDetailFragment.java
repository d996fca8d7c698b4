/*
 * Shows one article: a header title chosen by the article's class id, title and author/source
 * lines from the CommonArticle restored into the fragment, the body HTML in a web view, and a
 * tappable list of attached files. afterCreate runs setup in a fixed order, then starts two paths.
 * A loader queries stored ArticleDetail rows for the article id and hands them to onUpdate, which
 * does all the rendering. A remote request through the article service only reacts when its result
 * is null (not-found view) or fails (error view). One empty container with a spinner and tv_empty
 * serves the loading, error, not-found and Flash-unsupported states, and several switches between
 * them are posted 500 ms later on a Handler.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.model.ArticleDetail;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.widget.BasicWebView;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

import rx.functions.Action1;

public class ArticleDetailFragment extends BaseFragment implements View.OnClickListener, IUpdateListener<List<ArticleDetail>> {


    /**
     * MIME type searched for inside the body text; any occurrence makes onUpdate show the
     * unsupported message instead of loading the web view.
     */
    private final String FLASH_TYPE = "application/x-shockwave-flash";
    @InjectView(R.id.simple_header)
    SimpleHeader mSimpleHeader;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_datetime)
    TextView mTvDatetime;
    @InjectView(R.id.tv_author)
    TextView mTvAuthor;
    @InjectView(R.id.rl_first)
    LinearLayout mRlFirst;
    @InjectView(R.id.tv_from)
    TextView mTvFrom;
    @InjectView(R.id.divider)
    View mDivider;
    @InjectView(R.id.webview)
    BasicWebView mWebview;
    @InjectView(R.id.rl_content)
    RelativeLayout mRlContent;
    @InjectView(R.id.sl_reply)
    ScrollView mSlReply;
    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    /**
     * Read without a null check in afterCreate, initData, onUpdate, initLoadData and remoteData,
     * so the fragment must be started with a "common_article" value.
     */
    @Restore("common_article")
    CommonArticle mCommonArticle;
    @InjectView(R.id.tv_plus)
    TextView mTvPlus;
    @InjectView(R.id.relation_divider)
    View mRelationDivider;
    @InjectView(R.id.ll_relation)
    LinearLayout  mLlRelation;

    /**
     * Stays null when the class id matches none of the four Config constants, and the header's
     * center text is then set to null.
     */
    String mTitle;

    public static ArticleDetailFragment newInstance() {
        return new ArticleDetailFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frg_common_article_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        System.out.println("LLL:" + mCommonArticle.getTitle());
        // initData must run before initHeader because the header reads mTitle, and showLoading
        // runs before either data path so the spinner is up before results arrive.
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

    private void initData() {
        String classId = mCommonArticle.getClassid();
        // classid is a String, so each constant is turned into a String for comparison; a null
        // classid fails every equals and leaves mTitle null.
        if (String.valueOf(Config.PICTURENEWS).equals(classId)) {
            mTitle = getString(R.string.pic_article);
        } else if (String.valueOf(Config.BRIEFING).equals(classId)) {
            mTitle = getString(R.string.briefing_article);
        } else if (String.valueOf(Config.NOTICE).equals(classId)) {
            mTitle = getString(R.string.notic_article);
        } else if (String.valueOf(Config.TRAIN).equals(classId)) {
            mTitle = getString(R.string.train_article);
        }
    }

    private void initHeader() {
        mSimpleHeader.setCenterText(mTitle);
        mSimpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    @Override
    public void onUpdate(List<ArticleDetail> models) {
        // mTvTitle is null after ButterKnife.reset, so a loader delivery that arrives after
        // onDestroyView is ignored here.
        if (models == null || models.isEmpty() || mTvTitle == null) {
            return;
        }

        // The selection matches by article id, so only the first row is used and any further rows
        // are ignored.
        ArticleDetail articleDetail = models.get(0);

        // The title comes from the list item passed in, not from the loaded detail row.
        mTvTitle.setText(mCommonArticle.getTitle());

        if (StringUtil.isBlank(mCommonArticle.getNewstime())) {
            mTvDatetime.setVisibility(View.GONE);
        } else {
            mTvDatetime.setText("时间: " + mCommonArticle.getNewstime());
        }
        // With a writer, tv_author shows "作者: writer" and tv_from shows the 来源 line if befrom is
        // set. Without a writer, tv_author is reused for the 来源 line and tv_from is hidden.
        // Example: writer blank and befrom "X" gives tv_author "来源: X" and tv_from GONE.
        if (StringUtil.isBlank(mCommonArticle.getWriter())) {
            mTvFrom.setVisibility(View.GONE);

            if (StringUtil.isBlank(mCommonArticle.getBefrom())) {
                mTvAuthor.setVisibility(View.GONE);
            } else {
                mTvAuthor.setVisibility(View.VISIBLE);
                mTvAuthor.setText("来源: " + mCommonArticle.getBefrom());
            }

        } else {
            mTvAuthor.setVisibility(View.VISIBLE);
            mTvAuthor.setText("作者: " + mCommonArticle.getWriter());
            if (StringUtil.isBlank(mCommonArticle.getBefrom())) {
                mTvFrom.setVisibility(View.GONE);
            } else {
                mTvFrom.setVisibility(View.VISIBLE);
                mTvFrom.setText("来源: " + mCommonArticle.getBefrom());
            }

        }

        // Flash content can't be shown in the web view
        if (articleDetail.getNewstext() != null && articleDetail.getNewstext().contains(FLASH_TYPE)) {
            showNoSupFlash();
        } else {
            // hideEmpty only takes effect 500 ms later, while the HTML load and the file list are
            // set up at once.
            hideEmpty();
            String completeHTML = doStyle(articleDetail);
            mWebview.loadWebView(completeHTML, false);
            showmllRelations(articleDetail);
        }


    }

    /**
     * Leaves the empty container visible and swaps the spinner for the fail icon. onClick retries
     * only when tv_empty's text contains the load_fail string.
     */
    protected void showNoSupFlash() {

        if (getActivity() == null || mPbEmptyLoader == null) {
            return;
        }

        mPbEmptyLoader.setVisibility(View.INVISIBLE);
        SpannableStringBuilder spn = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_sup_fail));
        spn.append("\n");
        SpannableString ss2 = new SpannableString(getActivity().getResources().getString(R.string.load_sup_retry));
        // A scale of 1 keeps the second line at normal size, unlike showErr, which shrinks its
        // retry line to 0.8.
        ss2.setSpan(new RelativeSizeSpan(1f), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spn.append(ss2);
        mTvEmpty.setText(spn);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
    }
    private void showmllRelations(ArticleDetail articleDetail) {

        if (articleDetail.getFilelist() != null && articleDetail.getFilelist().size() > 0) {
            mTvPlus.setVisibility(View.VISIBLE);
            mRelationDivider.setVisibility(View.VISIBLE);
            mLlRelation.setVisibility(View.VISIBLE);
            // Clearing first keeps a second onUpdate delivery from appending duplicate file rows.
            mLlRelation.removeAllViews();
            for (final ArticleDetail.FileInfo fileInfo : articleDetail.getFilelist()) {
                // Inflated with a null parent, so the layout params on the item's root are ignored
                // when it is added to mLlRelation.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_relation_plus, null);

                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvSize = (TextView) view.findViewById(R.id.tv_size);

                tvTitle.setText(fileInfo.getFilename());
                // A missing or non-numeric size falls back to 0L, so that file is shown with a
                // zero size instead of failing.
                long size =StringUtil.parseStringToLong(fileInfo.getFilesize(),0L);
                tvSize.setText(Formatter.formatFileSize(getContext(), size));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // fileInfo is final and captured per loop pass, so each row opens its own
                        // file.
                        openDown(fileInfo);
                    }
                });
                mLlRelation.addView(view);
            }
        }else {
            mTvPlus.setVisibility(View.GONE);
            mRelationDivider.setVisibility(View.GONE);
            mLlRelation.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the file under "article_fileinfo" to PlusDownFragment inside ContainerActivity.
     * putSerializable requires FileInfo to be Serializable, and a null file does nothing.
     */
    private void openDown( ArticleDetail.FileInfo fileInfo) {

        if (fileInfo != null) {
            Bundle args =new Bundle();
            args.putSerializable("article_fileinfo", fileInfo);
            ContainerActivity.start(getContext(),MenuFragmentTag.PlusDownFragment,args);
        }
    }

    /**
     * Prepends a style block that caps images at the web view width with auto height. The result
     * is "<style>\nimg{\n max-width:100%;\n image-rendering:
     * optimizeQuality;\nheight:auto\n}\n</style>" followed by the body, or the style block alone
     * when the body is null.
     */
    private String doStyle(ArticleDetail articleDetail) {
        String styleText = buildImageRanderingRule();
        return (("<style>\nimg{\n max-width:100%;\n" + styleText
                + "height:auto\n}\n</style>") + (articleDetail.getNewstext() == null ? "" : articleDetail.getNewstext()));
    }

    private String buildImageRanderingRule() {
        String rendering = " image-rendering: optimizeQuality;\n";
        return rendering;
    }

    /**
     * Loads the cached article detail
     */
    public static final int mLoadergenLoaderId = genLoaderId();

    /**
     * The criteria filters rows on articleId. The fragment itself is the update listener, so
     * results reach onUpdate. restartLoader replaces any loader already running under this id
     * instead of reusing its old data.
     */
    private void initLoadData() {
        ProviderCriteria articleCriteria = new ProviderCriteria("articleId", mCommonArticle.getArticleId());
        BasicListLoader<ArticleDetail> uploadLoader = new BasicListLoader<>(ArticleDetail.class, this);
        uploadLoader.setSelection(articleCriteria.getWhereClause(), articleCriteria.getWhereParams());
        getLoaderManager().restartLoader(mLoadergenLoaderId, null, uploadLoader);
    }


    /**
     * Reached only when the remote call returns null. The container check skips the work once the
     * views have been reset.
     */
    protected void setEmptyView() {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText("你找的文章不存在");
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_course_empty, 0, 0);
        }
    }

    private void remoteData() {

        // A non-null result is not rendered here, because rendering happens only in onUpdate
        // through the loader path. Errors show the throwable's message and then schedule the error
        // state.
        bindLifecycle(getDataLayer().getArticleService().getDetailArticle(mCommonArticle.getArticleId())).subscribe(new Action1<ArticleDetail>() {
            @Override
            public void call(ArticleDetail articleDetail) {
                if (articleDetail == null) {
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


    /**
     * Hides the empty container and reveals the content 500 ms later. The null check covers the
     * views being reset before the post runs.
     */
    private void hideEmpty() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                    mRlContent.setVisibility(View.VISIBLE);
                }
            }
        }, 500);
    }

    /**
     * Builds a two-line message after 500 ms. Its first line is load_fail, which is exactly the
     * text onClick checks before it allows a retry.
     */
    protected void showErr() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (getActivity() == null || mPbEmptyLoader == null) {
                    return;
                }

                mPbEmptyLoader.setVisibility(View.INVISIBLE);
                SpannableStringBuilder spn = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_fail));
                spn.append("\n");
                SpannableString ss = new SpannableString(getActivity().getResources().getString(R.string.load_retry));
                ss.setSpan(new RelativeSizeSpan(0.8f), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spn.append(ss);
                mTvEmpty.setText(spn);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
            }
        }, 500);
    }

    /**
     * Replacing the text with wait_for_loading also disables the tap-to-retry in onClick until the
     * next failure.
     */
    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void hideLoading() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVgEmptyContainer.setVisibility(View.GONE);
                mPbEmptyLoader.setVisibility(View.GONE);
            }
        }, 500);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected view, which is why onUpdate and the delayed posts test views for
        // null.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_empty:
                // Retry only after a load failure
                if (mTvEmpty.getText() != null && mTvEmpty.getText().toString().contains(getString(R.string.load_fail))) {
                    // Only the remote request is repeated; the loader started in afterCreate is
                    // not restarted.
                    showLoading();
                    remoteData();
                }
                break;
            // This is the back view bound in initHeader; it finishes the whole host activity, not
            // just this fragment.
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();

                }
                break;
        }

    }


}
