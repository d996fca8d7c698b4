/*
 * Shows one class discussion thread with its replies in a paged, pull-to-refresh list. afterCreate
 * builds a shared HTTP client, a list header with the thread's author and content, two footer rows
 * (a no-reply tip and a paging message), wires the RecyclerView, and then asks for the first page.
 * remoteData is the single reply loader: it requests PAGE_SIZE rows from offset mIndex *
 * PAGE_SIZE, appends them to mDatas and reads totalCount from the first returned row. Swipe
 * refresh, bus events and reply deletion clear the rows and reset mIndex to 0 before calling it,
 * while scrolling to the end goes through loadMore; requestSeq lets only the newest request touch
 * the list. Bus events also open the reply and operation dialogs and delete the thread or a reply.
 */
package com.nd.hy.android.edu.study.commune.view.classstudy;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.ClassDiscuss;
import com.nd.hy.android.commune.data.model.ClassDiscussReply;
import com.nd.hy.android.commune.data.model.OperationExtraData;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.hy.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own click, recycler, refresh and item-click listener, so the header back button and
 * the retry text both route into onClick below.
 */
public class ClassDiscussDetailFragment extends AbsSubFragment implements View.OnClickListener,
        RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    /**
     * Read under the key "classDiscuss"; initTalkInfo, initBottomView and remoteData dereference
     * it without a null check, so it must be set before afterCreate runs.
     */
    @Restore("classDiscuss")
    private ClassDiscuss classDiscuss;
    private static final int LOADER_ID = genLoaderId();
    /**
     * Rows per request. remoteData sends it as limit and as the multiplier for start, and loadMore
     * divides the held row count by it to find the next page.
     */
    private static final int PAGE_SIZE = 10;
    int pastVisiblesItems, totalItemCount, visibleItemCount;
    @InjectView(R.id.tv_comment)
    TextView tvComment;
    @InjectView(R.id.tv_praise)
    TextView tvPraise;
    @InjectView(R.id.rl_comment)
    RelativeLayout rlComment;
    @InjectView(R.id.rl_praise)
    RelativeLayout rlPraise;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.srl_content)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.rv_content)
    RecyclerView recyclerView;
    @InjectView(R.id.simple_header)
    SimpleHeader simpleHeader;
    private SimpleDraweeView ivTalkUser;
    private TextView tvTalkNickName, tvTalkDate, tvTalkContent;
    private ImageView ivTalkOperation;
    private TextView tvCommentCnt;
    private View talkView;//用户说列表的 headerView
    private LinearLayoutManager layoutManager;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    private View footerView;
    private View replyEmptyView;
    private TextView listTipText;
    private ProgressBar listProgress;
    private RelativeLayout listRootView;
    private ClassDiscussDetailIntermediary mIntermediary;
    /**
     * Zero-based page index. For example, with 20 rows held, loadMore sets it to 2, so the next
     * request starts at offset 20.
     */
    private int mIndex = 0;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Every page is appended here and handed to mIntermediary through setData; hideListLoading and
     * the scroll listener compare its size against totalCount.
     */
    private List<ClassDiscussReply> mDatas = new ArrayList<>();
    /**
     * Set when a scroll triggers loadMore and cleared in both response handlers, so later idle
     * scroll events start no second page while one is pending.
     */
    private boolean isLoadingMore = false;

    /**
     * One client serves every request in this fragment; it is created in afterCreate with a 20000
     * ms timeout.
     */
    private AsyncHttpClient client;
    /**
     * Counts reply requests so that only the response of the latest one is applied.
     */
    private int requestSeq = 0;
    /** 服务器上总的数据 */
    private int totalCount;


    public static ClassDiscussDetailFragment newInstance() {
        return new ClassDiscussDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_talk_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The null check keeps the existing client if afterCreate runs again on the same instance.
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20000);
        }

        // Order matters. The header, footer and empty-reply views must exist before
        // initRecyclerView adds them to the adapter, bindListener needs mAdapter, mIntermediary
        // and ivTalkUser, and remoteData comes last because its callbacks use all of them.
        initHeader();
        initTalkInfo();
        initFooterView();
        initEmptyReplyView();
        initBottomView();
        initRecyclerView();
        bindListener();
        remoteData();
    }

    private void initHeader() {
        simpleHeader.setCenterText(R.string.detail_detail);
        simpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }

    private void initTalkInfo() {
        talkView = LayoutInflater.from(AppContextUtil.getContext())
                .inflate(R.layout.list_item_talk_comment_header, null);
        ivTalkUser = (SimpleDraweeView) talkView.findViewById(R.id.iv_user_avatar);
        tvTalkNickName = (TextView) talkView.findViewById(R.id.tv_nick_name);
        tvTalkDate = (TextView) talkView.findViewById(R.id.tv_date);
        ivTalkOperation = (ImageView) talkView.findViewById(R.id.iv_operation);
        tvTalkContent = (TextView) talkView.findViewById(R.id.tv_content);
        tvCommentCnt = (TextView) talkView.findViewById(R.id.tv_comment_cnt);
        // A missing photo URL gives a null URI instead of calling Uri.parse on null.
        ivTalkUser.setImageURI(classDiscuss.getAccountPhotoUrl() == null ? null : Uri.parse(classDiscuss.getAccountPhotoUrl()));
        tvTalkNickName.setText(classDiscuss.getScreenName());
        tvTalkDate.setText(classDiscuss.getPostTime());
        tvTalkContent.setText(classDiscuss.getContent());
        // The operation icon, which opens the thread's operation dialog, is shown only when the
        // thread's user name equals the logged-in user name.
        if (classDiscuss.getUserName().equals(AuthProvider.INSTANCE.getUserName())) { //如果是自己的发的说说
            ivTalkOperation.setVisibility(View.VISIBLE);
        } else {
            ivTalkOperation.setVisibility(View.GONE);
        }
        // Initial count comes from the thread object; updateAllCommentCnt later overwrites it with
        // totalCount from the server.
        tvCommentCnt.setText(String.format("回复 %s", classDiscuss.getThreadCommentCnt()));
    }

    private void initFooterView() {
        //初始化 footerview
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    /**
     * Shows the reply count, or the reply label when it is zero, and the view count, or the browse
     * label when that is zero. A tap on the reply bar is debounced by FastClickUtils and asks for
     * login before opening the reply dialog.
     */
    private void initBottomView() {
        if (classDiscuss.getThreadCommentCnt() > 0) {
            tvComment.setText(classDiscuss.getThreadCommentCnt() + "");
        } else {
            tvComment.setText(AppContextUtil.getString(R.string.reply));
        }
        rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastDoubleClick()) {
                    if (!AuthProvider.INSTANCE.isLogin()) {
                        showLoginDialog();
                    } else {
                        submitTalkComment();
                    }
                }
            }
        });
        if (classDiscuss.getThreadViewCnt() > 0) {
            tvPraise.setText(classDiscuss.getThreadViewCnt() + "");
        } else {
            tvPraise.setText(AppContextUtil.getString(R.string.liulan));
        }
    }

    private void submitTalkComment() {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                // Passes 8 together with the whole classDiscuss object to the reply dialog.
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(8, classDiscuss));
            }
        }, CommonReplyDialogFragment.TAG);
    }

    /**
     * Handles the CLASS_DISCUSS_COMONT bus event: drops all held rows, stops the swipe spinner and
     * reloads from the first page. The type argument is not read.
     */
    @ReceiveEvents(name = {"CLASS_DISCUSS_COMONT"})
    private void refreshData(String type) {
        mIntermediary.clearData();
        mAdapter.notifyDataSetChanged();
        onRefreshComplete();
        mIndex = 0;
        remoteData();
    }

    private void initEmptyReplyView() {
        //初始化回复为空时的视图
        replyEmptyView = getActivity().getLayoutInflater().inflate(R.layout.include_empty_reply_view, null);
        listTipText = (TextView) replyEmptyView.findViewById(R.id.tv_reply_empty);
        listProgress = (ProgressBar) replyEmptyView.findViewById(R.id.pb_reply_progress);
        listRootView = (RelativeLayout) replyEmptyView.findViewById(R.id.rl_reply_empty);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new ClassDiscussDetailIntermediary(getActivity(), mDatas);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        // One header (talkView) and then two footers in this order: the empty/loading tip row,
        // then the paging footer. isContentOverScreen and the scroll listener count on these
        // header and footer counts.
        mAdapter.addHeader(talkView);
        mAdapter.addFooter(replyEmptyView);//加载内容之前，显示 loading
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    private void bindListener() {
        mTvEmpty.setOnClickListener(this);
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling stops with the last visible position at
                // or past the last data row, no page is pending, and the server total exceeds the
                // held rows. For example, 1 header plus 10 rows puts the last data row at position
                // 10; with totalCount 25, stopping there calls loadMore.
                final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                final int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1
                        && !isLoadingMore && (totalCount > mDatas.size())) {
                    isLoadingMore = true;
                    loadMore();
                } else if (totalCount == mDatas.size() && mDatas.size() != 0) {
                    showNoMoreView();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                final int firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                // A value of 0 or less also covers NO_POSITION (-1). Pull-to-refresh is enabled
                // only while the thread header is fully visible, so a downward drag deeper in the
                // list scrolls instead of refreshing.
                if (firstCompletelyVisibleItem <= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        mIntermediary.setOnItemClickListener(this);
        ivTalkUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's own thread opens the personal info screen. Any other author, or any
                // tap while logged out, opens the other-user screen with the author's name under
                // "user_name".
                if (AuthProvider.INSTANCE.isLogin() && AuthProvider.INSTANCE.getUserName().equals(classDiscuss.getUserName())) {
                    //如果是自己发表的帖子
                    //跳转到个人中心页面
                    ContainerActivity.start(getActivity(), MenuFragmentTag.PersonalInfoFragment, null);
                } else {
                    Bundle arguments = new Bundle();
                    arguments.putString("user_name", classDiscuss.getUserName());
                    //跳转到别人的中心页面
                    ContainerActivity.start(getActivity(), MenuFragmentTag.OtherPersonalInfoFragment, arguments);
                }
            }
        });
        ivTalkOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyTalk();
            }
        });
    }

    private void onMyTalk() {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                // Passes 8 and the thread id to the operation dialog.
                return CommonOperationDialogFragment
                        .newInstance(new OperationExtraData<>(8, classDiscuss.getId()));
            }
        }, CommonOperationDialogFragment.TAG);

    }

    /**
     * Deletes the thread with id bbsID on the server, sending the cached MASUSS value as a cookie.
     * On success it stores bbsID in ClassDiscussFragment.deleteBBSID and finishes the host
     * activity; on failure it only shows the error text.
     */
    @ReceiveEvents(name = {"CLASS_DISCUSS_DELETE_MAIN_BBS_return"})
    private void delete_bbs_return(String type, final long bbsID) {

        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams p = new RequestParams();
        p.put("threadId", bbsID);
        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "sampleapp,android");
        client.addHeader("Referer", "http://studyapp.example/login.do");
        client.get(ApiUrl.ClassDiscuss_deleteComment, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                showMessage(getString(R.string.delete_talk_success));
                ClassDiscussFragment.deleteBBSID = bbsID;
                getActivity().finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showMessage(error.getMessage());
            }
        });
    }

    private void loadMore() {
        // The page comes from the held row count instead of an increment; 20 rows give mIndex 2
        // and a request starting at offset 20.
        mIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    private void showFooterLoading() {
        // Returns early until initFooterView has built the footer views.
        if (rlFooter == null || pbFooter == null || tvFooter == null) {
            return;
        }
        // The footer row is visible only when the content overflows one screen; otherwise it is
        // INVISIBLE, so a short list shows no loading line under its last reply.
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        tvFooter.setText(R.string.loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void showNoMoreView() {
        if (rlFooter == null || pbFooter == null || tvFooter == null) {
            return;
        }
        // Applies the same visibility rule as showFooterLoading, but hides the spinner and shows
        // the no-more text.
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.no_more_data);
    }

    /**
     * 内容是否占据了整个屏幕
     * 内容包括 header、body 和 footer
     *
     * @return 是否大于屏幕
     */
    private boolean isContentOverScreen() {
        // Counts positions from the first fully visible one to the last visible one. If that
        // equals every row the adapter would hold for totalCount (replies, one header and two
        // footers), everything fits. For example, totalCount 3 gives 3 + 1 + 2 = 6; positions 0 to
        // 5 on screen give 6, so the method returns false.
        int lastCompletelyItem = layoutManager.findLastVisibleItemPosition()
                - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        if (lastCompletelyItem == totalCount
                + mAdapter.getHeaderCount() + mAdapter.getFooterCount()) {
            return false;
        }
        return true;
    }

    private void hideFooterLoading() {
        if (rlFooter != null) {
            // INVISIBLE keeps the footer row's height in the list.
            rlFooter.setVisibility(View.INVISIBLE);
        }
    }

    //网络请求数据
    private void remoteData() {
        // Shows both the full-screen loader and the in-list loading tip before the request goes
        // out.
        showLoading();
        showListLoading();
        // Each call takes a new number. If a refresh starts request 5 while page request 4 is
        // still pending, the handlers of request 4 see seq != requestSeq and return without
        // touching the list.
        final int seq = ++requestSeq;
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams p = new RequestParams();
        // Offset paging: mIndex 0 asks for rows 0 to 9, and mIndex 1 for rows 10 to 19.
        p.put("start", mIndex * PAGE_SIZE);
        p.put("limit", PAGE_SIZE);
        p.put("threadId", classDiscuss.getId());
        // The session cookie is the cached MASUSS value, set on the shared client before the
        // request.
        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "sampleapp,android");
        client.addHeader("Referer", "http://studyapp.example/login.do");
        client.get(ApiUrl.getClassDiscussDetail, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (seq != requestSeq) {
                    return;
                }
                // Decodes the body with the platform default charset before HttpTool parses it
                // into reply rows.
                String response = new String(responseBody);

                List<ClassDiscussReply> datas = HttpTool.getClassDiscussReply(response);
                // A null parse result leaves the rows and counts unchanged, but the code below
                // still ends the loading state.
                if (datas != null) {
                    if (!datas.isEmpty()) {
                        hideListEmpty();
                    }
                    // The full-screen empty container is hidden for any parsed page, even an empty
                    // one.
                    hideEmpty();
                    if (mDatas != null) {
                        mDatas.addAll(datas);
                        if (!datas.isEmpty()) {
                            // The server total is carried on each row and only the first row's
                            // value is read. An empty page keeps the previous totalCount.
                            totalCount = datas.get(0).getTotalCount();
                        }
                    }
                    mIntermediary.setData(mDatas);
                    mAdapter.notifyDataSetChanged();
                    isLoadingMore = false;
                    // Pushes the total into both the header line and the bottom bar.
                    updateAllCommentCnt(totalCount);
                }
                isLoadingMore = false;
                hideLoading();
                hideFooterLoading();
                hideListLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (seq != requestSeq) {
                    return;
                }
                isLoadingMore = false;
                // Hides the loader at once, instead of after the 300 ms delay used on success.
                hideLoadingWithoutDelay();
                hideFooterLoading();
                hideListLoading();
                showMessage(error.getMessage());
                // Only a BizException with code 0 switches the empty text to the retry message,
                // which the tv_empty branch of onClick checks before reloading.
                if (error instanceof BizException && ((BizException) error).getCode() == 0) {
                    mTvEmpty.setText(R.string.load_fail_and_retry);
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                }
            }
        });
    }

    /**
     * Writes the count into the header line and the bottom bar, and falls back to the reply label
     * at zero. It returns early if the views are gone.
     */
    private void updateAllCommentCnt(int allCount) {
        if (tvCommentCnt == null || tvComment == null) {
            return;
        }
        tvCommentCnt.setText(String.format("回复 %s", allCount));
        if (allCount == 0) {
            tvComment.setText(getString(R.string.reply));
        } else {
            tvComment.setText(allCount + "");
        }
    }

    @Override
    public void onClick(View v) {
        // Both the retry text and the back button are ignored when FastClickUtils reports a double
        // click.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_empty:
                // Reloads only while the text equals the load-failure string, so a tap on the
                // plain no-info text does nothing.
                if (mTvEmpty.getText().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;

        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * Swipe refresh stops the spinner right away, since remoteData shows its own loaders, and then
     * reloads from page 0.
     */
    @Override
    public void onRefresh() {
        mIntermediary.clearData();
        mAdapter.notifyDataSetChanged();
        onRefreshComplete();
        mIndex = 0;
        remoteData();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.talk_detail);
    }


    private void onRefreshComplete() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Puts the full-screen empty area into its waiting state, with loading text, no icon and the
     * spinner shown.
     */
    private void showLoading() {
        if (mTvEmpty != null && mPbEmptyLoader != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        // Posts the reset with a 300 ms delay on a Handler bound to the calling thread's looper.
        // The null checks cover views cleared before it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty != null) {
                    setEmptyView();
                    if (mPbEmptyLoader != null) {
                        mPbEmptyLoader.setVisibility(View.GONE);
                    }
                }
            }
        }, 300);

    }

    private void hideLoadingWithoutDelay() {
        // Does the same reset as hideLoading but immediately; the failure handler uses it.
        setEmptyView();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the no-info text and icon; showLoading overwrites them while a request runs.
     */
    private void setEmptyView() {
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_info);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_info, 0, 0);
        }
    }

    private void showEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmpty() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    @ReceiveEvents(name = "refresh_talk_comment")
    private void onRefresh(String type) {
        // Clears the held rows and restarts at offset 0, like onRefresh().
        mIntermediary.clearData();
        mAdapter.notifyDataSetChanged();
        // Unlike the swipe and CLASS_DISCUSS_COMONT paths, this one leaves the swipe spinner as it
        // is.
        mIndex = 0;
        remoteData();
    }

    @ReceiveEvents(name = "operation_on_talk_comment")
    private void onTalkComment(String type, final ClassDiscussReply classDiscussReply) {
        // Copies the thread's circle id onto the reply before it goes into the dialog's extra
        // data.
        classDiscussReply.setCircleId(classDiscuss.getCircleId());
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                // Passes 10 when the reply's author is the logged-in user and 9 otherwise.
                return classDiscussReply.getUserName().equals(AuthProvider.INSTANCE.getUserName())
                        ? CommonOperationDialogFragment
                        .newInstance(new OperationExtraData<>(10, classDiscussReply))
                        : CommonOperationDialogFragment
                        .newInstance(new OperationExtraData<>(9, classDiscussReply));
            }
        }, CommonOperationDialogFragment.TAG);
    }

    /**
     * Deletes one reply by its id. On success it reloads from page 0, and totalCount drops by one
     * at once so the counters change before the reload answers (12 becomes 11). A reload that
     * returns rows then replaces the count with the server value.
     */
    @ReceiveEvents(name = "delete_talk_comment")
    private void deleteTalkComment(String type, final ClassDiscussReply classDiscussReply) {
        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams p = new RequestParams();
        p.put("threadCommentId", classDiscussReply.getId());
        client.addHeader("Cookie", "MASUSS=" + masuss);
        client.addHeader("User-Agent", "sampleapp,android");
        client.addHeader("Referer", "http://studyapp.example/login.do");
        client.get(ApiUrl.classDiscussReplies_delete, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String r = new String(responseBody);
                mIntermediary.clearData();
                mAdapter.notifyDataSetChanged();
                onRefreshComplete();
                mIndex = 0;
                remoteData();
                showMessage(getString(R.string.delete_success));
                totalCount --;
                updateAllCommentCnt(totalCount);
                updateTalkListComment();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showMessage(error.getMessage());
            }
        });
    }

    /**
     * 根据回复数，更新说说列表数据
     */
    private void updateTalkListComment() {
        // Hides the paging footer when the last visible position minus one is within the
        // header-plus-rows count, and shows the no-reply tip once totalCount reaches zero.
        final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        final int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
        if (lastVisibleItem - 1 <= totalItemCount) {
            hideFooterLoading();
        }
        if (totalCount == 0) {
            showListEmpty();
        }


    }

    /**
     * Puts the in-list tip row into its loading state: loading text with no icon, and both the row
     * and its spinner visible.
     */
    private void showListLoading() {
        if (listTipText != null) {
            listTipText.setText(R.string.wait_for_loading);
            listTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (listRootView != null) {
            listRootView.setVisibility(View.VISIBLE);
        }
        if (listProgress != null) {
            listProgress.setVisibility(View.VISIBLE);
        }
    }

    private void hideListLoading() {
        // INVISIBLE keeps the spinner's space inside the tip row.
        if (listProgress != null) {
            listProgress.setVisibility(View.INVISIBLE);
        }
        // Shows the no-reply tip whenever no rows are held, whether the request succeeded or
        // failed, and hides the tip row otherwise.
        if (mDatas.isEmpty()) {
            showListEmpty();
        } else {
            hideListEmpty();
        }
    }

    /**
     * Shows the tip row with the no-reply text and icon; it does nothing until initEmptyReplyView
     * has run.
     */
    private void showListEmpty() {
        if (listRootView != null && listTipText != null) {
            listRootView.setVisibility(View.VISIBLE);
            listTipText.setText(R.string.talk_detail_no_repl);
            listTipText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_talk_detail_no_reply, 0, 0);
        }
    }

    private void hideListEmpty() {
        // GONE collapses the tip row, so the replies sit directly above the paging footer.
        if (listRootView != null) {
            listRootView.setVisibility(View.GONE);
        }
    }
}
