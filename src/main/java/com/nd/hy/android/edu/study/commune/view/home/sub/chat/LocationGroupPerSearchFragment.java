/*
 * Searches a group's members by screen name, using a text field, a RecyclerView of results and an
 * empty panel for when nothing matches. afterCreate sets up the adapter over the member list, then
 * the listeners, then hides the panel. Each text change runs the adapter's filter. The filter's
 * no_conversation_find event carries the match count, and showEmptyView uses it to decide whether
 * the no-result panel shows. Touching the results or clearing the text hides the soft keyboard.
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

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commune.data.model.GroupPersonList;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;

public class LocationGroupPerSearchFragment extends BaseFragment implements View.OnClickListener {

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
    private LinearLayoutManager searchLayoutManager;
    @Restore("group_person_list")
    GroupPersonList mGroupPersonList;
    protected InputMethodManager inputMethodManager;
    private LocationGroupPerSearchAdapter mSearchAdapter;

    public static LocationGroupPerSearchFragment newInstance () {
        return new LocationGroupPerSearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_group_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Pan mode shifts the window instead of resizing the layout when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initData must run before initView, because the text watcher filters through
        // mSearchAdapter.
        initData();
        initView();
        hideEmpty();
    }

    protected void hideEmpty () {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    protected void showEmpty () {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(getString(R.string.no_result));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_conversation_empty , 0, 0);
        }
    }

    /**
     * Receives the match count that the adapter's filter posts for each non-empty query. Zero
     * shows the no-result panel, and any other count hides it.
     */
    @ReceiveEvents (name = "no_conversation_find")
    private void showEmptyView (int count) {
        if (count == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }

    }

    public void initData() {

        // The adapter starts with no displayed data, so the list is empty; filtering an empty
        // string also produces an empty list.
        mSearchAdapter = new LocationGroupPerSearchAdapter(mGroupPersonList.getUsers(), null);
        searchLayoutManager = new LinearLayoutManager(getActivity());
        mRcvSearch.setLayoutManager(searchLayoutManager);
        mRcvSearch.setAdapter(mSearchAdapter);
        mSearchAdapter.getFilter().filter("");
    }

    public void initView () {
        mTvBack.setOnClickListener(this);
        mActvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query posts no count event, so this branch hides the panel itself
                // before clearing the results.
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
                // Clearing the text fires onTextChanged with length 0, which hides the clear
                // button and the panel.
                mActvSearch.getText().clear();
                hideSoftKeyboard();
            }
        });

        mRcvSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the RecyclerView still receives the touch and scrolls after the
                // keyboard is dismissed.
                hideSoftKeyboard();
                return false;
            }
        });
    }


    protected void hideSoftKeyboard() {
        // Skipped when the soft input state is already hidden or nothing has focus, since there is
        // then no window token to hide from.
        if (getActivity().getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {

        // When FastClickUtils.isFastDoubleClick returns true, the click is dropped before any
        // action is taken.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_back:
                // Back finishes the hosting activity rather than popping this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }


}
