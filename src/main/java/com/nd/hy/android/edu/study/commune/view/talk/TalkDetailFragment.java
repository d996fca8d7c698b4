/*
 * Shows one talk with its comments. The talkItem passed in is drawn as the list header, comments
 * reach mDatas from a local loader, and remoteData asks the talk service for one page plus the
 * total count. afterCreate builds the header, footer and empty views before the adapter so they
 * can be attached, then binds listeners, starts the loader and fetches page 0. Scrolling to the
 * end fetches the next page while totalCount exceeds the loaded size, and pull-to-refresh and the
 * refresh_talk_comment event restart at page 0. Praise, delete and comment-delete results update
 * the on-screen counts and the cached row matched by the current user name and talk id.
 */
package com.nd.hy.android.edu.study.commune.view.talk;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.OperationExtraData;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.commune.data.model.TalkCommentEntry;
import com.nd.hy.android.commune.data.model.TalkListEntry;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.hy.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Talk详情
 */
public class TalkDetailFragment extends AbsSubFragment
    implements View.OnClickListener, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener
    , OnItemClickListener, IUpdateListener<List<TalkCommentEntry.TalkComment>> {

    /**
     * Number of comments per request. remoteData asks for PAGE_SIZE rows starting at offset mIndex
     * * PAGE_SIZE, and loadMore derives mIndex by dividing the loaded count by it.
     */
    private static final int PAGE_SIZE          = 20;
    /**
     * Id under which initLocalData restarts the comment loader, so a new query replaces an earlier
     * one.
     */
    private static final int LOADER_ID          = genLoaderId();

    @InjectView(R.id.simple_header)
    SimpleHeader simpleHeader;     // 头部

    @InjectView(R.id.srl_content)
    SwipeRefreshLayout swipeRefreshLayout;     // 刷新控件

    @InjectView(R.id.rv_content)
    RecyclerView recyclerView;

    /**
     * Must be restored before afterCreate, because initTalkInfo, initBottomView and most handlers
     * dereference it without a null check.
     */
    @Restore("talk_itme")
    private TalkListEntry.TalkItem talkItem;       // 从上一个Activity那儿得来的TalkItem

    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;

    @InjectView(R.id.tv_comment)
    TextView tvComment;         // 发布评论

    @InjectView(R.id.tv_praise)
    TextView tvPraise;          // 点赞

    @InjectView(R.id.rl_comment)
    RelativeLayout rlComment;   // 点击去发布评论

    @InjectView(R.id.rl_praise)
    RelativeLayout rlPraise;    // 点击点赞


    View        replyEmptyView;         // 评论列表空白View
    private TextView    listTipText;            // 评论列表提示
    private ProgressBar listProgress;           // 评论列表进度条
    private RelativeLayout listRootView;        // 评论列表根View

    private TalkDetailIntermediary mIntermediary;                           // 转换器
    /**
     * Starts empty and is replaced, not appended to, by each loader result in onUpdate. The scroll
     * logic compares its size with totalCount.
     */
    private List<TalkCommentEntry.TalkComment> mDatas        = new ArrayList<TalkCommentEntry.TalkComment>(); // 数据列表
    private RecyclerViewHeaderFooterAdapter mAdapter;                       // 标题底部Adapter
    private LinearLayoutManager layoutManager;
    private View    talkView;                                       // 动态的View
    private SimpleDraweeView ivTalkUser;            // 头像
    private TextView tvTalkNickName;                // 用户昵称
    private TextView tvTalkDate;                    // 发表时间
    private ImageView ivTalkOperation;              // 编辑
    private TextView tvTalkContent;                 // 发表内容
    private TextView tvCommentCnt;                  // 评论数




    /**
     * Zero-based page index for remoteData. Refresh resets it to 0 and loadMore recomputes it.
     */
    private int     mIndex              = 0;

    private View    footerView;             // 底部View
    private TextView tvFooter;              // 底部文字
    private ProgressBar pbFooter;           // 底部进度条
    private RelativeLayout rlFooter;        // 底部根View

    /**
     * Set from the count the detail request emits and lowered by one per deleted comment.
     * Load-more only runs while this exceeds mDatas.size().
     */
    private int totalCount;         // 全部评论数
    /**
     * Blocks a second load-more while one is in flight. It is set just before loadMore and cleared
     * in both request callbacks.
     */
    private boolean isLoadingMore    = false;   // 是否正在加载更多
    private boolean isLoadListOver   = false;  // 数据是否加载结束
    /**
     *
     * @return 对象实例
     */
    public static TalkDetailFragment newInstance() {
        TalkDetailFragment fragment = new TalkDetailFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk_detail;
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHader();
        initTalkInfo();
        initFooterView();
        initEmptyReplyView();
        initBottomView();
        initRecyclerView();         // RecyclerView初始化必须在FooterView之后，因为需要加上FootView和header
        // Must follow initRecyclerView, because it registers a listener on mIntermediary and reads
        // mAdapter, and both are created there.
        bindListener();
        // The loader is started before the remote request, and its results arrive through
        // onUpdate.
        initLocalData();
        remoteData();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.talk_detail);
    }

    // 头部
    private void initHader() {
        simpleHeader.setCenterText(R.string.talk_detail);
        simpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    /**
     * 话题内容
     */
    private void initTalkInfo () {
        // Inflated with no parent because initRecyclerView adds it to the adapter as the list
        // header.
        talkView = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_talk_comment_header, null);
        ivTalkUser      = (SimpleDraweeView) talkView.findViewById(R.id.iv_user_avatar);
        tvTalkNickName  = (TextView) talkView.findViewById(R.id.tv_nick_name);
        tvTalkDate      = (TextView) talkView.findViewById(R.id.tv_date);
        ivTalkOperation = (ImageView) talkView.findViewById(R.id.iv_operation);
        tvTalkContent   = (TextView) talkView.findViewById(R.id.tv_content);
        tvCommentCnt    = (TextView) talkView.findViewById(R.id.tv_comment_cnt);
        ivTalkUser.setImageURI(Uri.parse(talkItem.getAccountPhotoUrl()));
        tvTalkNickName.setText(talkItem.getScreenName());
        tvTalkDate.setText(talkItem.getPublishTime());
        tvTalkContent.setText(talkItem.getContent());

        // The edit icon shows only on the user's own talk. getUserName() must be non-null here or
        // the equals call throws.
        if (talkItem.getUserName().equals(AuthProvider.INSTANCE.getUserName())) {
            ivTalkOperation.setVisibility(View.VISIBLE);
        } else {
            ivTalkOperation.setVisibility(View.GONE);
        }
        // For example, a reply count of 3 shows 评论 3. updateAllCommentCnt later rewrites this with
        // the server total.
        tvCommentCnt.setText(String.format("评论 %s", talkItem.getReplyNum()));
    }

    /**
     * 底部Loading
     */
    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    /**
     * 底部评论和点赞View
     */
    private void initBottomView() {
        // A positive count replaces the label, so 12 replies shows 12. Zero or less falls back to
        // the comment string.
        if (talkItem.getReplyNum() > 0) {
            tvComment.setText("" + talkItem.getReplyNum());
        } else {
            tvComment.setText(AppContextUtil.getString(R.string.comment));
        }

        if (talkItem.getUpNum() > 0) {
            tvPraise.setText("" + talkItem.getUpNum());
        } else {
            tvPraise.setText(AppContextUtil.getString(R.string.praise));
        }

        // The praised look needs both the flag and a login, so a logged-out user sees the
        // unpraised icon even when isUp is true.
        if (talkItem.isUp() && AuthProvider.INSTANCE.isLogin()) {
            tvPraise.setTextColor(AppContextUtil.getColor(R.color.color_primary));
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_talk_praise, 0, 0, 0);
        } else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_talk_unpraise, 0, 0, 0);
            tvPraise.setTextColor(AppContextUtil.getColor(R.color.gray_83));
        }

        rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both bottom buttons ignore rapid repeat taps and send logged-out users to the
                // login dialog instead of acting.
                if (!FastClickUtils.isFastDoubleClick()) {
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        showLoginDialog();
                    } else {
                        submitTalkComment();
                    }
                }
            }
        });

        rlPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastDoubleClick()) {
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        showLoginDialog();
                    } else {
                        // Praise only goes one way: an already-praised talk just gets a message,
                        // and no unpraise call is made.
                        if (!talkItem.isUp()) {
                            praiseTalk();
                        } else {
                            showMessage(getString(R.string.had_praise));
                        }
                    }
                }
            }
        });
    }


    /**
     * 发布回复信息
     */
    private void submitTalkComment() {
        // The builder creates the reply dialog, whose extra data pairs the code 5 with the whole
        // talkItem. The dialog is shown under CommonReplyDialogFragment.TAG.
        ViewUtil.safeShowDialogFragment(getFragmentManager()
            , new ViewUtil.IDialogBuilder<CommonReplyDialogFragment>() {
                @Override
                public CommonReplyDialogFragment build() {
                    return  CommonReplyDialogFragment.newInstance(new ReplyExtraData<TalkListEntry.TalkItem>(5, talkItem));
                }
            }, CommonReplyDialogFragment.TAG
        );
    }

    /**
     * 点赞
     */
    private void praiseTalk() {
        bindLifecycle(
            // 响应点赞
            getDataLayer().getTalkService().praiseTalk(talkItem.getTalkId())
        ).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Counts change only after the server accepts, so 4 praises becomes 5. isUp is set
                // so that a second tap takes the had_praise branch.
                talkItem.setUpNum(talkItem.getUpNum() + 1);
                talkItem.setUp(true);
                tvPraise.setText("" + talkItem.getUpNum());
                tvPraise.setTextColor(AppContextUtil.getColor(R.color.color_primary));
                tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_talk_praise, 0, 0, 0);

                // 更新数据库
                ProviderCriteria providerCriteria = new ProviderCriteria()
                    .addEq("userId", AuthProvider.INSTANCE.getUserName())
                    .addEq("talkId", talkItem.getTalkId());
                // The cached TalkItem row for this user and talk gets the same count and flag. If
                // no row exists, nothing is written.
                TalkListEntry.TalkItem talkItemModel = new Select()
                    .from(TalkListEntry.TalkItem.class)
                    .where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams())
                    .executeSingle();

                if (talkItemModel != null) {
                    talkItemModel.setUpNum(talkItem.getUpNum());
                    talkItemModel.setUp(true);
                    talkItemModel.save();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the count and icon stay as they were, and only the error message is
                // shown.
                showMessage(throwable.getMessage());
            }
        });
    }



    /**
     * 评论列表空白View的初始化
     */
    private void initEmptyReplyView () {
        // Added as the first footer. listRootView inside it serves both as the list's loading
        // indicator and as the no-reply notice.
        replyEmptyView = getActivity().getLayoutInflater().inflate(R.layout.include_empty_reply_view, null);
        listTipText = (TextView) replyEmptyView.findViewById(R.id.tv_reply_empty);
        listProgress = (ProgressBar) replyEmptyView.findViewById(R.id.pb_reply_progress);
        listRootView = (RelativeLayout) replyEmptyView.findViewById(R.id.rl_reply_empty);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new TalkDetailIntermediary(getActivity(), mDatas);
        // The adapter places talkView before the comments and the two footers after them, so a
        // comment's adapter position is the header count plus its index.
        mAdapter      = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);

        mAdapter.addHeader(talkView);           // 增加头
        mAdapter.addFooter(replyEmptyView);     // 评论列表空白View
        mAdapter.addFooter(footerView);         // 底部Loading
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    /**
     * 绑定事件监听
     */
    private void bindListener() {
        mTvEmpty.setOnClickListener(this);
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: one header and 20 comments give totalItemCount 21. When scrolling stops
                // with position 20 or later visible (the footers follow it) and totalCount is
                // above 20, the next page loads.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem >= totalItemCount - 1
                        && !isLoadingMore
                        && totalCount > mDatas.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (totalCount == mDatas.size() && mDatas.size() != 0) {
                    showNoMoreView();
                }
            }
        });

        mIntermediary.setOnItemClickListener(this);

        // 话题内容中头像事件
        ivTalkUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AuthProvider.INSTANCE.isLogin() && AuthProvider.INSTANCE.getUserName().equals(talkItem.getUserName())) {
                    ContainerActivity.start(getActivity(), MenuFragmentTag.PersonalInfoFragment, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_name", talkItem.getUserName());
                    ContainerActivity.start(getActivity(), MenuFragmentTag.OtherPersonalInfoFragment, bundle);
                }
            }
        });

        // 话题编辑
        ivTalkOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyTalk();
            }
        });
    }

    /**
     * 操作发表话题
     */
    private void onMyTalk() {
        ViewUtil.safeShowDialogFragment(getFragmentManager()
            , new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
                @Override
                public CommonOperationDialogFragment build() {
                    // Reached only from ivTalkOperation, which is visible only on the user's own
                    // talk. The dialog gets the code 5 and the talk id.
                    return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(5, talkItem.getTalkId()));
                }
            },CommonOperationDialogFragment.TAG
        );
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Example: with 40 comments loaded, mIndex becomes 2 and the request asks for offset 40.
        // Integer division also gives 2 for 45 loaded, so that request starts at 40 as well.
        mIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    /**
     * 显示底部Loading
     */
    private void showFooterLoading() {
        // The footer shows only when isContentOverScreen reports more rows than fit on screen.
        // Otherwise it stays INVISIBLE, keeping its space but showing nothing.
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        tvFooter.setText(R.string.loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 显示没有更多View
     */
    private void showNoMoreView() {
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.no_more_data);
    }

    /**
     *
     * @return 是否需要显示下滑加载更多
     */
    private boolean isContentOverScreen() {
        // Example: positions 0 to 23 on screen give 24. With totalCount 21, one header and two
        // footers the sum is also 24, so the method returns false and the footer stays hidden.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        // 若显示的Item的数目不等于总的｀（Item＋头＋脚）时显示
        if (screenVisibleCount == totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 隐藏底部Footer
     */
    private void hideFooterLoading() {
        // Hides the loading or no-more footer while leaving its layout space in place.
        rlFooter.setVisibility(View.INVISIBLE);
    }

    private void initLocalData () {
        // Rows are filtered by the current user name and talk id, the same key that the other
        // cache lookups in this class use.
        ProviderCriteria providerCriteria = new ProviderCriteria()
            .addEq("userId", AuthProvider.INSTANCE.getUserName())
            .addEq("talkId", talkItem.getTalkId());

        BasicListLoader<TalkCommentEntry.TalkComment> loader = new BasicListLoader<TalkCommentEntry.TalkComment>(TalkCommentEntry.TalkComment.class, this);
        loader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        // restartLoader is used rather than initLoader, so a new query replaces any previous one
        // under LOADER_ID. Results come back through onUpdate.
        getLoaderManager().restartLoader(LOADER_ID, null, loader);
    }

    /**
     * 拿取远程数据
     */
    private void remoteData() {
        // Both the full-screen empty area and the list's own empty view show loading until one of
        // the callbacks hides them.
        showLoading();
        showListLoading();
        // The request yields only the total comment count. The comment list itself changes only
        // through onUpdate, never here.
        bindLifecycle(getDataLayer().getTalkService().getTalkDetail(talkItem.getTalkId(), mIndex * PAGE_SIZE, PAGE_SIZE)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                totalCount = integer;
                isLoadingMore = false;
                isLoadListOver = true;

                // 更新回复数
                updateAllCommentCnt(totalCount);

                // hideLoading waits 300 ms before swapping in the no-info text, while the error
                // path uses the immediate variant.
                hideLoading();
                hideFooterLoading();
                hideListLoading();

                ProviderCriteria providerCriteria = new ProviderCriteria()
                    .addEq("userId", AuthProvider.INSTANCE.getUserName())
                    .addEq("talkId", talkItem.getTalkId());
                // Keeps the cached TalkItem for this user and talk in step with the server's reply
                // total and the current praise state.
                TalkListEntry.TalkItem model = new Select()
                    .from(TalkListEntry.TalkItem.class)
                    .where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams())
                    .executeSingle();

                if (model != null) {
                    model.setReplyNum(totalCount);
                    model.setUp(talkItem.isUp());
                    model.setUpNum(talkItem.getUpNum());
                    model.save();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                isLoadingMore = false;
                isLoadListOver = true;
                hideLoadingWithoutDelay();
                hideFooterLoading();
                hideListLoading();

                showMessage(throwable.getMessage());
                // Only a BizException with code 0 turns the empty text into the retry prompt.
                // onClick compares against that exact text to decide whether a tap retries.
                if (throwable instanceof BizException) {
                    BizException bizException = (BizException) throwable;
                    if (bizException.getCode() == 0) {
                        mTvEmpty.setText(R.string.load_fail_and_retry);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }
            }
        });
    }

    /**
     * 更新话题评论数
     */
    private void updateAllCommentCnt (int cnt) {
        // Example: cnt 0 shows 评论 0 in the header and the plain comment label at the bottom, while
        // cnt 7 shows 评论 7 and 7.
        tvCommentCnt.setText(String.format("评论 %s", cnt));
        if (cnt == 0) {
            tvComment.setText(getString(R.string.comment));
        } else {
            tvComment.setText("" + cnt);
        }
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (!FastClickUtils.isFastDoubleClick()) {
            // A tap on tv_empty retries only while the retry prompt is showing. tv_header_left
            // goes back only if the fragment is still attached.
            switch (v.getId()) {
                case R.id.tv_empty: {
                    if (mTvEmpty.getText().equals(getString(R.string.load_fail_and_retry))) {
                        remoteData();
                    }
                }
                break;

                case R.id.tv_header_left: {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
                break;
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The spinner stops at once, before the request, so progress is then shown only by the
        // list's own loading views.
        onRefreshComplete();
        mIndex = 0;             // 下拉刷新页码为0
        remoteData();
    }

    /**
     * 停止刷新
     */
    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // The Handler posts to the calling thread's looper after 300 ms. The null check guards
        // against the injected views having been cleared, as reset does.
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


    private void hideLoadingWithoutDelay() {
        // Used on errors, so the no-info text appears at once. The retry text may then overwrite
        // it.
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
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * 回复点击事件
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Handles the delete_talk event by deleting on the server, then removing this user's cached
     * row for that talk id and closing the activity. On failure only the message is shown.
     */
    @ReceiveEvents(name = "delete_talk")
    private void deleteTalk (String tag, final long talkId) {
        // 删除服务器上的Talk
        bindLifecycle(
            getDataLayer().getTalkService().deleteTalk(talkId)
        ).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showMessage(getString(R.string.delete_talk_success));
                // 先查找本地数据库，然后删除本地数据库

                ProviderCriteria providerCriteria = new ProviderCriteria()
                    .addEq("userId", AuthProvider.INSTANCE.getUserName())
                    .addEq("talkId", talkId);
                TalkListEntry.TalkItem talkItem = new Select()
                    .from(TalkListEntry.TalkItem.class)
                    .where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams())
                    .executeSingle();

                if (talkItem != null) {
                    talkItem.delete();
                }

                // getActivity() must still be non-null when this success callback runs.
                getActivity().finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Refetches from page 0 when the refresh_talk_comment event arrives. Unlike onRefresh, it
     * leaves the swipe indicator untouched.
     */
    @ReceiveEvents(name = "refresh_talk_comment")
    private void onRefresh(String tag) {
        mIndex = 0;
        remoteData();
    }

    // 对Talk评论的操作，是否是个人评论
    @ReceiveEvents(name = "operation_on_talk_comment")
    private void onTalkComment(String tag, final TalkCommentEntry.TalkComment talkComment) {
        ViewUtil.safeShowDialogFragment(getFragmentManager()
            , new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
                @Override
                public CommonOperationDialogFragment build() {
                    // The dialog gets the code 6 when the comment's reply user is the logged-in
                    // user and 7 otherwise. getReplyUserName() must be non-null here.
                    if (talkComment.getReplyUserName().equals(AuthProvider.INSTANCE.getUserName())) {
                        return CommonOperationDialogFragment.newInstance(new OperationExtraData<TalkCommentEntry.TalkComment>(6, talkComment));
                    } else {
                        return CommonOperationDialogFragment.newInstance(new OperationExtraData<TalkCommentEntry.TalkComment>(7, talkComment));
                    }
                }
            },CommonOperationDialogFragment.TAG
        );
    }

    @ReceiveEvents(name = "delete_talk_comment")
    private void deleteTalkComment(String tag, final TalkCommentEntry.TalkComment talkComment) {
        bindLifecycle(
            getDataLayer().getTalkService().deleteTalkComment(talkComment.getTalkId(), talkComment.getCommentId())
        ).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showMessage(getString(R.string.delete_success));
                // Example: 5 becomes 4 and both count labels show 4. Reaching 0 makes
                // updateTalkListComment show the no-reply notice.
                totalCount --;
                updateAllCommentCnt(totalCount);
                updateTalkListComment();

                // The cached comment row is matched on user, talk and comment id, and it is
                // deleted if found.
                ProviderCriteria providerCriteria = new ProviderCriteria()
                    .addEq("userId", AuthProvider.INSTANCE.getUserName())
                    .addEq("talkId", talkComment.getTalkId())
                    .addEq("commentId", talkComment.getCommentId());

                TalkCommentEntry.TalkComment model = new Select()
                    .from(TalkCommentEntry.TalkComment.class)
                    .where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams())
                    .executeSingle();

                if (model != null) {
                    model.delete();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * 更新话题评论数
     */
    private void updateTalkListComment() {
        // Writes the lowered total into the cached TalkItem row for this user and talk, when such
        // a row exists.
        ProviderCriteria providerCriteria = new ProviderCriteria()
            .addEq("userId", AuthProvider.INSTANCE.getUserName())
            .addEq("talkId", talkItem.getTalkId());
        TalkListEntry.TalkItem model = new Select()
            .from(TalkListEntry.TalkItem.class)
            .where(providerCriteria.getWhereClause(), providerCriteria.getWhereParams())
            .executeSingle();

        if (model != null) {
            // The stored count is the running total, totalCount.
            model.setReplyNum(totalCount);
            model.save();
        }

        // 隐藏加载提示
        int firstVisibleAllItem = layoutManager.findLastVisibleItemPosition();
        int totalAllItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
        if (firstVisibleAllItem - 1 <= totalAllItemCount) {
            hideFooterLoading();
        }
        // 若评论数为0
        if (totalCount == 0) {
            showListEmpty();
        }
    }




    // 显示Loading
    private void showListLoading() {
        // Clears any drawable left by showListEmpty, so only the loading text and the progress bar
        // appear.
        listTipText.setText(R.string.wait_for_loading);
        listTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        listRootView.setVisibility(View.VISIBLE);
        listProgress.setVisibility(View.VISIBLE);
    }

    // 隐藏Loading
    private void hideListLoading() {
        listProgress.setVisibility(View.INVISIBLE);
        // Whether the no-reply notice shows depends on mDatas as last set by onUpdate, not on the
        // count the request just returned.
        if (mDatas.isEmpty()) {
            showListEmpty();
        } else {
            hideListEmpty();
        }
    }

    // 显示空数据
    private void showListEmpty() {
        listRootView.setVisibility(View.VISIBLE);
        listTipText.setText(R.string.talk_detail_no_reply);
        listTipText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_talk_detail_no_reply, 0, 0);
    }

    // 隐藏空数据
    private void hideListEmpty() {
        listRootView.setVisibility(View.GONE);
    }


    /**
     * 数据更新的回调接口 {@code IUpdateListener} 方法回调（运行在 UI 线程）
     * @param updateEntity 更新的数据列表
     */
    @Override
    public void onUpdate(List<TalkCommentEntry.TalkComment> updateEntity) {
        // A null result is ignored. An empty list still hides the full-screen empty area but
        // leaves the no-reply notice as it was.
        if (updateEntity != null) {
            if (!updateEntity.isEmpty()) {
                hideListEmpty();
            }
            hideEmpty();
            // The loader's list becomes mDatas itself and is handed to the intermediary, so both
            // read the same list object.
            mDatas = updateEntity;
            mIntermediary.setData(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }
}
