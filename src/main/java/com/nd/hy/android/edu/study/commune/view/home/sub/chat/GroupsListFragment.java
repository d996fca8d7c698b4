/*
 * Shows the chat groups the user belongs to in a list, refreshes them from the chat server on
 * pull-down, and opens a group chat on tap. Groups are read from EMGroupManager into a new
 * GroupAdapter on creation and again on every resume. A pull-to-refresh asks the server
 * asynchronously, and its callback only posts a message to handler, which stops the spinner and
 * then either rebuilds the list or shows a toast. A shared empty container serves as the list's
 * empty view and also as a loading and error panel. Tapping its text retries remoteData only while
 * the failure text is showing.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commune.chat.module.adapter.GroupAdapter;
import com.nd.hy.android.commune.chat.module.ui.ChatActivity;
import com.nd.hy.android.commune.chat.module.ui.PublicGroupsActivity;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;

import java.util.List;

import rx.functions.Action1;

public class GroupsListFragment extends BaseFragment implements View.OnClickListener {


    public static final String TAG = "GroupsListFragment";
    private InputMethodManager inputMethodManager;

    @InjectView(R.id.list)
    ListView groupListView;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar mPbEmptyLoader;
    private View progressBar;
    private GroupAdapter groupAdapter;
    protected List<EMGroup> grouplist;



    public static GroupsListFragment newInstance() {
        return new GroupsListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_groups;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // remoteData does nothing unless the user is logged in; its errors reach the user through
        // showMessage.
        remoteData();
        bindListener();
        inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The list starts from whatever EMGroupManager holds at this point; the server is only
        // asked on pull-to-refresh.
        grouplist = EMGroupManager.getInstance().getAllGroups();
        groupAdapter = new GroupAdapter(getContext(), 1, grouplist);

        groupListView.setAdapter(groupAdapter);
        // Once registered as the list's empty view, the container is shown while the adapter is
        // empty and hidden otherwise; setEmptyView then fills it with the no-class text and icon.
        groupListView.setEmptyView(mVgEmptyContainer);
        setEmptyView();
        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The callback's value is not used directly. A success posts 0 so handler re-reads
                // EMGroupManager, and an error posts 1 for a toast. Routing through handler moves
                // the work onto the handler's looper thread before any view is touched.
                EMGroupManager.getInstance().asyncGetGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
                    @Override
                    public void onSuccess(List<EMGroup> value) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        handler.sendEmptyMessage(1);
                    }
                });
            }
        });
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ChatActivity.class);
                // The chat screen reads chatType and userId; for a group row the group id is
                // passed as userId.
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", groupAdapter.getItem(position).getGroupId());
                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        groupListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any touch of the list unless the soft input state is
                // already hidden. Returning false leaves the touch to the list, so scrolling and
                // item clicks still work.
                if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getActivity().getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

    }

    protected void bindListener() {
        mTvEmpty.setOnClickListener(this);
    }

    protected void setEmptyView () {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(getString(R.string.empty_class));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_class_empty, 0, 0);
        }
    }

    /**
     * Created with the fragment, so it handles messages on that thread's looper. The null check
     * drops server replies that arrive after onDestroyView has cleared the views; otherwise the
     * spinner is stopped for both outcomes before the switch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (swipeRefreshLayout == null || groupListView == null) {
                return;
            }
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 0:
                    refresh();
                    break;
                case 1:
                    Toast.makeText(getContext(), R.string.Failed_to_get_group_chat_information, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Runs the cluster list request through bindLifecycle only when logged in; a failure shows the
     * throwable's message.
     */
    private void remoteData() {
        if (AuthProvider.INSTANCE.isLogin()) {
            bindLifecycle(getDataLayer().getCourseService().getMyClusterList(null))
                    .subscribe(new Action1<List<ClusterForMobile>>() {
                        @Override
                        public void call(List<ClusterForMobile> clusterForMobiles) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showMessage(throwable.getMessage());
                        }
                    });
        }
    }
    /**
     * Opens PublicGroupsActivity with no extras.
     */
    public void onPublicGroups(View view) {
        startActivity(new Intent(getContext(), PublicGroupsActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the groups each time the fragment returns to the foreground, for example after
        // the user comes back from a ChatActivity opened from this list.
        refresh();

    }



    /**
     * Builds a fresh GroupAdapter over the current groups and sets it on the list instead of
     * updating the old one, so grouplist and groupAdapter are always replaced together. It also
     * starts another remoteData request. It is called from onResume and from handler's message 0.
     */
    private void refresh()
    {
        remoteData();
        grouplist = EMGroupManager.getInstance().getAllGroups();
        groupAdapter = new GroupAdapter(getContext(), 1, grouplist);
        groupListView.setAdapter(groupAdapter);
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; handler and the delayed runnables check for null because
        // replies and timers can fire after this.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_empty:
                // A retry happens only when the empty text contains the load_fail string, which
                // showErr writes. Taps on the normal empty text or the loading text do nothing.
                if (mTvEmpty.getText() != null && mTvEmpty.getText().toString().contains(getString(R.string.load_fail))) {
                    showLoading();
                    remoteData();
                }
                break;
            default:
                break;
        }
    }

    private void hideLoading() {
        // Hides the empty container after 300 ms; the getActivity check skips the change if the
        // fragment has been detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    if (mVgEmptyContainer != null) {
                        mVgEmptyContainer.setVisibility(View.GONE);
                    }
                }
            }
        }, 300);
    }

    /**
     * Turns the empty container into a loading panel: the spinner becomes visible, the waiting
     * text appears, and the icon is removed.
     */
    private void showLoading() {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mPbEmptyLoader.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    protected void showErr() {
        // After 350 ms, swaps the spinner for the failure text, a newline, and a retry line at 0.8
        // of the text size, plus the failure icon. Keeping load_fail in this text is what lets
        // onClick recognise the error state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    if (mPbEmptyLoader != null) {
                        mPbEmptyLoader.setVisibility(View.INVISIBLE);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_fail));
                        ssb.append("\n");
                        SpannableString ss = new SpannableString(getActivity().getResources().getString(R.string.load_retry));
                        ss.setSpan(new RelativeSizeSpan(0.8f), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(ss);
                        mTvEmpty.setText(ssb);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }
            }
        }, 350);

    }
}
