/*
 * Shows one course's comments in a pull-to-refresh list that loads in pages, and reacts to comment
 * and reply actions that arrive as bus events. The rows come from a local loader filtered by the
 * signed-in user name and the course id, and they reach the list only through onUpdate. Each
 * remote page request yields just the total count, and that count drives the footer's "loading"
 * and "no more" states. Scrolling to the end while idle fetches the next page, while
 * pull-to-refresh or the refreshCommentData event starts again from page zero. Comment and reply
 * events either open CommonOperationDialogFragment or call the course service and then update
 * local storage through CommentDao.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.CourseComment;
import com.nd.hy.android.commune.data.model.DeleteReplyBundle;
import com.nd.hy.android.commune.data.model.OperationExtraData;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.dao.CommentDao;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.CourseCommentIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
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
 * 课程评论Fragment
 */
public class CourseCommentFragment extends BaseFragment implements View.OnClickListener, RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, IUpdateListener<List<CourseComment>> {
    @InjectView(R.id.srl_content)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.rv_content)
    RecyclerView recyclerView;

    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Filled from the argument that newInstance stores under the same "course_info" key. Its
     * course id is used by the local query, the page request and the CommentDao updates.
     */
    @Restore("course_info")
    StudyCenterForMobile mCourseInfo;

    private LinearLayoutManager layoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;

    private CourseCommentIntermediary mIntermediary;
    /**
     * Starts empty and is replaced in full by each onUpdate. Its size is the loaded count that the
     * scroll listener compares with totalCount.
     */
    private List<CourseComment> mDatas = new ArrayList<>();

    private RelativeLayout rlFooter;
    private TextView tvFooter;
    private ProgressBar pbFooter;

    private View footerView;
    /**
     * Set by each successful remote call and 0 until one succeeds, which keeps load-more off.
     */
    private int totalCount;
    /**
     * Zero-based page index; each request uses the offset mIndex * PAGE_SIZE.
     */
    private int mIndex = 0;

    private static final int LOAD_ID = genLoaderId();
    private static final int PAGE_SIZE = 20;
    /**
     * Set when a load-more starts and cleared in both remote callbacks. Repeated idle events at
     * the end of the list therefore start only one request.
     */
    private boolean isLoadingMore = false;

    public static CourseCommentFragment newInstance(StudyCenterForMobile courseInfo) {
        CourseCommentFragment myCourseCommentFragment = new CourseCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("course_info", courseInfo);
        myCourseCommentFragment.setArguments(bundle);
        return myCourseCommentFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_comment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The footer must be inflated before initRecyclerView adds it to the adapter, and the
        // views must be set up before the loader and the remote call report back.
        initFooterView();
        initRecyclerView();
        bindListener();
        initLocalData();
        remoteData();
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new CourseCommentIntermediary(getActivity(), mDatas);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        // The footer sits after the intermediary rows, so footer count is part of the layout
        // positions that isContentOverScreen compares.
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary
        );
    }

    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // This counts header and data rows but not the footer. With no header and 20 rows
                // it is 20, so a last visible position of 19 or 20 (the footer) counts as reaching
                // the end.
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();

                // For example, with 20 rows loaded, a total of 45 and no load running, stopping at
                // the end starts loadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore && totalCount > mDatas.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (totalCount == mDatas.size() && mDatas.size() != 0) {
                    showNoMoreView();
                }
            }
        });
    }

    private void loadMore() {
        // The page comes from the rows already loaded. 40 rows give page 2 (offset 40), and 45
        // rows also give page 2, so a partly filled last page is requested again.
        mIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    /**
     * 显示加载更多页面
     */
    private void showFooterLoading() {
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        tvFooter.setText(R.string.loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无更多数据View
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
     * 判断recycleView中的Item是否已经将整个屏幕填满
     *
     * @return true:已经填满，false:没有填满
     */
    private boolean isContentOverScreen() {
        // This counts positions from the first fully visible row to the last visible one. For
        // example, positions 0 to 5 give 6. That is compared with totalCount plus header and
        // footer counts, so with a total of 5, no header and one footer, 6 means everything fits
        // and the method returns false.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        return screenVisibleCount != totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount();
    }

    private void initLocalData() {
        // Selects the cached comments whose userId column is the signed-in user name and whose
        // courseId is this course.
        ProviderCriteria providerCriteria = new ProviderCriteria("userId", AuthProvider.INSTANCE.getUserName())
                .addEq("courseId", mCourseInfo.getCourseId());
        BasicListLoader<CourseComment> loader = new BasicListLoader<>(CourseComment.class, this);
        loader.setSelection(providerCriteria.getWhereClause(), providerCriteria.getWhereParams());
        // restartLoader rather than initLoader replaces any loader already registered under
        // LOAD_ID with this new selection, and results arrive in onUpdate.
        getLoaderManager().restartLoader(LOAD_ID, null, loader);
    }

    private void remoteData() {
        showLoading();
        // Requests PAGE_SIZE comments starting at mIndex * PAGE_SIZE. The success value is taken
        // as the total comment count, not as rows.
        bindLifecycle(getDataLayer().getCourseService().getCourseComment(mCourseInfo.getCourseId(), mIndex * PAGE_SIZE, PAGE_SIZE)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only the total count is stored here; the rows shown still come from onUpdate.
                totalCount = integer;
                isLoadingMore = false;
                hideLoading();
                hideFooterLoading();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                isLoadingMore = false;
                // The text is reset without delay so the BizException branch below can replace it.
                // With hideLoading's 300 ms delay, setEmptyView would later overwrite the failure
                // text.
                hideLoadingWithoutDelay();
                hideFooterLoading();
                showMessage(throwable.getMessage());
                if (throwable instanceof BizException) {
                    BizException bizException = (BizException) throwable;
                    // Only BizException code 0 swaps the empty text to the pull-to-refresh failure
                    // message and icon; other errors just show their message.
                    if (bizException.getCode() == 0) {
                        mTvEmpty.setText(R.string.load_fail_and_pull_to_refresh);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are ignored.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {

                case R.id.tv_empty:
                    String content = mTvEmpty.getText().toString();
                    // A retry happens only when the empty text reads exactly the
                    // load_fail_and_retry string; any other text makes the tap do nothing.
                    if (content.equals(getString(R.string.load_fail_and_retry))) {
                        remoteData();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once instead of when the request finishes, and the reload
        // starts again at the first page.
        onRefreshComplete();
        mIndex = 0;
        remoteData();
    }

    /**
     * 刷新完成
     */
    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * 显示加载中。
     */
    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    /**
     * 加载完成。
     */
    private void hideLoading() {
        // Waits 300 ms before swapping the loading state for the empty-state text. The null check
        // skips the update if the injected views have already been cleared.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mTvEmpty != null) {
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

    /**
     * 数据为空时应该展示的View
     */
    private void setEmptyView() {
        mTvEmpty.setText(R.string.no_course_comment);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_discuss_empty, 0, 0);
    }

    /**
     * 显示空页面。
     */
    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空页面。
     */
    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemClick(View v, final int position) {

    }

    @Override
    public void onUpdate(List<CourseComment> data) {
        // A null result is ignored and leaves the current rows shown. An empty list shows the
        // empty container.
        if (data == null) {
            return;
        }
        if (data.isEmpty()) {
            showEmpty();
        } else {
            hideEmpty();
        }
        // The list reference itself is replaced and passed to the intermediary, so the adapter and
        // the scroll logic see the new size.
        mDatas = data;
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点击评论
     *
     * @param event
     * @param courseComment
     */
    @ReceiveEvents(name = "course_on_click_comment")
    private void onClickCommentItem(String event, final CourseComment courseComment) {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                int type;
                // Type 0 is used when the comment's user name equals the signed-in name, and type
                // 1 otherwise. The dialog receives this type together with the comment.
                if (courseComment.getUserName().equals(AuthProvider.INSTANCE.getUserName())) {
                    type = 0;
                } else {
                    type = 1;
                }
                return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(type, courseComment));
            }
        }, CommonOperationDialogFragment.TAG);
    }

    /**
     * 接收到刷新评论数据的事件，触发刷新
     *
     * @param event
     */
    @ReceiveEvents(name = "refreshCommentData")
    private void onRefresh(String event) {
        mIndex = 0;
        remoteData();
    }

    /**
     * 显示删除评论框
     *
     * @param event
     * @param courseComment
     */
    @ReceiveEvents(name = "deleteCommentAsk")
    private void showDeleteCommentDialog(String event, final CourseComment courseComment) {
        // Shows the operation dialog with type 3 for this comment after a 50 ms delay on the main
        // thread's Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
                    @Override
                    public CommonOperationDialogFragment build() {
                        return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(3, courseComment));
                    }
                }, CommonOperationDialogFragment.TAG);
            }
        }, 50);
    }

    /**
     * 删除评论
     *
     * @param event
     * @param courseComment
     */
    @ReceiveEvents(name = "deleteComment")
    private void deleteComment(String event, final CourseComment courseComment) {
        // Deletes the comment on the server by its id. Only after success is it removed from the
        // local store, keyed by course id and comment id. On failure only the error message is
        // shown.
        bindLifecycle(getDataLayer().getCourseService().deleteComment(courseComment.getCommnetId())).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showMessage(getString(R.string.delete_comment_success));
                CommentDao.deleteComment(mCourseInfo.getCourseId(), courseComment.getCommnetId());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * 我的回复
     *
     * @param event
     * @param bundle
     */
    @ReceiveEvents(name = "course_on_click_reply")
    private void onClickMyReply(String event, final DeleteReplyBundle bundle) {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
            @Override
            public CommonOperationDialogFragment build() {
                // Type 2 carries the reply bundle, which includes the comment and reply ids that
                // deleteReply later uses.
                return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(2, bundle));
            }
        }, CommonOperationDialogFragment.TAG);
    }

    /**
     * 删除回复
     *
     * @param event
     * @param bundle
     */
    @ReceiveEvents(name = "deleteReply")
    private void deleteReply(String event, final DeleteReplyBundle bundle) {
        // Deletes the reply on the server by its reply id. On success it removes the local copy
        // under its course, comment and reply ids; on failure it only shows the message.
        bindLifecycle(getDataLayer().getCourseService().deleteReply(bundle.getReplyId())).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showMessage(getString(R.string.delete_reply_success));
                CommentDao.deleteReply(mCourseInfo.getCourseId(), bundle.getCommentId(), bundle.getReplyId());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
            }
        });
    }
}
