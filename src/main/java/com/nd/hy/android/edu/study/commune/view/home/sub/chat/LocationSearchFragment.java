/*
 * Lets the user search their contacts and groups as they type, and lists the matches grouped under
 * headers. On creation it loads contacts and drops four fixed keys and blacklisted names. It then
 * sorts the contacts, loads all groups and hands both to the search adapter. Each text change runs
 * the adapter's filter. That filter posts a match count, which this fragment receives to show or
 * hide the empty view. Touching the list or tapping clear hides the keyboard.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.chat.module.domain.EaseUser;
import com.nd.hy.android.commune.chat.module.utils.EaseCommonUtils;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocationSearchFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.tv_back)
    TextView mTvBack;
    @InjectView(R.id.actv_search)
    AutoCompleteTextView mActvSearch;
    @InjectView(R.id.et_empty)
    EditText mEtEmpty;
    @InjectView(R.id.tv_clear_text)
    TextView mTvClearText;
    @InjectView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @InjectView(R.id.rl_header)
    RelativeLayout mRlHeader;
    @InjectView(R.id.rcv_search)
    RecyclerView mRcvSearch;
    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    /**
     * Contacts keyed by username; the blacklist is checked against these keys.
     */
    private Map<String, EaseUser> contactsMap;
    /**
     * The adapter holds this same list instance, so getContactList refills it in place instead of
     * replacing it.
     */
    protected List<EaseUser> contactList;
    protected InputMethodManager inputMethodManager;
    protected List<String> blackList;
    protected List<EMGroup> grouplist;
    private LocationSearchAdapter mSearchAdapter;
    private LinearLayoutManager searchLayoutManager;

    public static LocationSearchFragment newInstance() {
        return new LocationSearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_group_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Pan mode moves the window when the keyboard opens instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
        initData();
        initView();
        // Runs last so the screen starts without the empty placeholder.
        hideEmpty();
    }

    protected void hideEmpty() {
        // The views are null after ButterKnife.reset, and a match-count event may still arrive
        // then.
        if (null != mVgEmptyContainer) {
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    protected void showEmpty() {
        if (null != mVgEmptyContainer) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(getString(R.string.no_conversation));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_conversation_empty,
                    0, 0);
        }
    }

    /**
     * Receives the count posted by the adapter's filter for each non-empty query. A count of 0
     * shows the placeholder; any other count hides it.
     */
    @ReceiveEvents(name = "no_conversation_find")
    private void showEmptyView(int count) {
        if (count == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    public void initData() {
        setContactsMap(ChatHelper.getInstance().getContactList());
        // Must be loaded before getContactList, which reads it for every contact.
        blackList = EMContactManager.getInstance().getBlackListUsernames();
        contactList = new ArrayList<>();
        getContactList();
        grouplist = EMGroupManager.getInstance().getAllGroups();
        // Rows start as null, so the list shows nothing until the first filter result is
        // published.
        mSearchAdapter = new LocationSearchAdapter(contactList, grouplist, null);
        searchLayoutManager = new LinearLayoutManager(getActivity());
        mRcvSearch.setLayoutManager(searchLayoutManager);
        mRcvSearch.setAdapter(mSearchAdapter);
        // An empty query publishes an empty row list, so the screen opens blank.
        mSearchAdapter.getFilter().filter("");
    }

    public void initView() {
        mTvBack.setOnClickListener(this);
        mActvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The empty-query filter posts no count event, so the else branch hides the
                // placeholder itself and then filters "" to clear the rows.
                if (s.length() > 0) {
                    mTvClearText.setVisibility(View.VISIBLE);
                    mSearchAdapter.getFilter().filter(s);
                } else {
                    hideEmpty();
                    mTvClearText.setVisibility(View.INVISIBLE);
                    mSearchAdapter.getFilter().filter("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvClearText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with length 0, which clears the rows and
                // hides the placeholder.
                mActvSearch.getText().clear();
                hideSoftKeyboard();
            }
        });
        mRcvSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                // Returns false so the touch still reaches the list for scrolling and clicks.
                return false;
            }
        });
    }

    protected void hideSoftKeyboard() {
        // Hides the keyboard only when the window's input mode is not state-hidden and some view
        // has focus, because the focused view's token is needed.
        if (getActivity().getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    protected void getContactList() {
        // Rebuilds the shared list in place. If contactsMap is null, the list is left empty.
        contactList.clear();
        synchronized (contactList) {
            if (contactsMap != null) {
                Iterator<Map.Entry<String, EaseUser>> iterator = contactsMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, EaseUser> entry = iterator.next();
                    // Skips the four fixed keys, then any username on the blacklist.
                    if (!entry.getKey().equals("item_new_friends")
                            && !entry.getKey().equals("item_groups")
                            && !entry.getKey().equals("item_chatroom")
                            && !entry.getKey().equals("item_robots")) {
                        if (!blackList.contains(entry.getKey())) {
                            //不使用showname 存入首字母方便筛选
                            EaseUser user = entry.getValue();
                            // Sets the initial letter that the comparator below reads.
                            EaseCommonUtils.setUserInitialLetter(user);
                            contactList.add(user);
                        }
                    }
                }
                // sort by initial letter
                Collections.sort(contactList, new Comparator<EaseUser>() {

                    @Override
                    public int compare(EaseUser lhs, EaseUser rhs) {
                        // Same initial: ordered by nickname. Otherwise "#" goes last and other
                        // letters compare as strings. For example, initials "B", "#" and "A" sort
                        // as A, B, #.
                        if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                            return lhs.getNick().compareTo(rhs.getNick());
                        } else {
                            if ("#".equals(lhs.getInitialLetter())) {
                                return 1;
                            } else if ("#".equals(rhs.getInitialLetter())) {
                                return -1;
                            }
                            return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                        }

                    }
                });

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views so the fragment holds no views after they are destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that comes too soon after the previous one.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
