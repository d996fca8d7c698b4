/*
 * Lets the user look up another user by keyword. Typing shows or hides the clear button. Pressing
 * Enter trims the keyword and either warns that it is empty or shows a loading panel and asks the
 * user service to search. A found user opens the personal info screen. An error whose message
 * contains the invalid user string shows the no result panel, and any other error shows its
 * message. afterCreate must run first, because it fetches the input method manager and wires
 * listeners onto the injected views.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;

import rx.functions.Action1;

public class SearchUserFragment extends BaseFragment implements View.OnClickListener {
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
     * Set in afterCreate; hideSoftKeyboard dereferences it, so afterCreate must have run first.
     */
    protected InputMethodManager inputMethodManager;

    public SearchUserFragment() {
    }

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_group_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Adjust pan shifts the window to keep the focused search field visible instead of
        // resizing the layout when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        bindListener();
        // Starts with the shared container hidden, so neither the loader nor the no result text
        // shows before a search.
        hideEmpty();
    }

    public void initView() {
        mActvSearch.setHint(getString(R.string.input_keyword_by_name_phone));
        //监听文本变化
        mActvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Any edit hides a loading or no result panel left from the previous keyword.
                hideEmpty();
                if (s.length() > 0) {
                    mTvClearText.setVisibility(View.VISIBLE);
                } else {
                    hideEmpty();
                    mTvClearText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRcvSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftKeyboard();
                // Returning false leaves the touch to the list so it still scrolls; the touch only
                // closes the keyboard.
                return false;
            }
        });


        mActvSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release counts, so one Enter press starts one search rather than
                // two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    hideSoftKeyboard();
                    if (mActvSearch != null) {
                        String keyword = mActvSearch.getText().toString().trim();
                        // Moves focus to the mEtEmpty field so the search field no longer holds
                        // it.
                        mEtEmpty.requestFocus();
                        if (TextUtils.isEmpty(keyword)) {
                            showMessage("搜索关键字不能为空");
                        } else {
                            showLoading();
                            remoteData(keyword);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void showLoading() {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mPbEmptyLoader.setVisibility(View.VISIBLE);
            // The loading state reuses the empty container: spinner visible, loading text and no
            // drawable.
            mTvEmpty.setText(R.string.search_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void remoteData(final String keyword) {
        bindLifecycle(getDataLayer().getUserService().searchUserFromHuanxin(keyword)).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                hideEmpty();
                // A null user only clears the panel; nothing opens and no message shows.
                if (user != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user_name", user.getUsername());
                    ContainerActivity.start(SearchUserFragment.this.getContext(), MenuFragmentTag.ChatPersonalInfoFragment, bundle);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are told apart by message text. A message containing the invalid user
                // string means no match. A blank or null message falls to the else branch.
                if (!StringUtil.isBlank(throwable.getMessage()) && throwable.getMessage().contains(getString(R.string.invalid_user))) {
                    showEmpty();
                } else {
                    hideEmpty();
                    showMessage(throwable.getMessage());
                }
            }
        });
    }

    public void bindListener() {
        mTvBack.setOnClickListener(this);
        mTvClearText.setOnClickListener(this);
    }

    /**
     * Uses the same container as loading, but with the spinner hidden and the no result text under
     * the empty conversation drawable.
     */
    protected void showEmpty() {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setText(getString(R.string.no_result));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_conversation_empty, 0, 0);
        }
    }

    protected void hideEmpty() {
        // The null check covers callbacks that arrive after onDestroyView has reset the injected
        // views.
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields through the injector's reset so the destroyed view hierarchy
        // is not held.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtils reports as a fast double click are dropped, so neither action
        // runs twice in a row.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.tv_clear_text:
                // Clearing the text fires onTextChanged with length zero, which hides the clear
                // button and any panel.
                mActvSearch.getText().clear();
                hideSoftKeyboard();
                break;
        }
    }


    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // Dismisses the keyboard only when the soft input mode is not state hidden and some view
        // has focus, because its window token is needed.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
