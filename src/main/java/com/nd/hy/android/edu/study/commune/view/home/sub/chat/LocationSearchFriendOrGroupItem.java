/*
 * Shows one matching contact or group in the search results; tapping the row opens the chat
 * screen. The row's type string tells how to read its data. A contact row casts it to EaseUser and
 * lets EaseUserUtils fill the avatar and name by username. A group row casts it to EMGroup, shows
 * the group name and loads a fixed group icon. The click listener is set again on every update so
 * it captures the current row's data.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMGroup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commune.chat.module.domain.EaseUser;
import com.nd.hy.android.commune.chat.module.model.SearchBase;
import com.nd.hy.android.commune.chat.module.ui.ChatActivity;
import com.nd.hy.android.commune.chat.module.utils.EaseUserUtils;
import com.nd.hy.android.commune.chat.module.utils.FrescoUtils;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;

import kale.adapter.AdapterItem;

public class LocationSearchFriendOrGroupItem implements AdapterItem<SearchBase> {

    @InjectView(R.id.split)
    View mSplit;
    @InjectView(R.id.iv_userhead)
    SimpleDraweeView mIvUserhead;
    @InjectView(R.id.tv_search_friend_type_name)
    TextView mTvSearchFriendTypeName;
    @InjectView(R.id.rl_location_search_item)
    RelativeLayout mRlLocationSearchItem;
    private Context mContext;

    @Override
    public int getLayoutResId() {
        return R.layout.list_item_location_search;
    }

    @Override
    public void onBindViews(View root) {
        mContext = root.getContext();
        ButterKnife.inject(this, root);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(SearchBase model, int position) {
        if (model != null) {
            if ("search_friend_item".equals(model.getDataType())) {
                // The cast holds because the filter stores an EaseUser only with this type string.
                final EaseUser easeUser = (EaseUser) model.getData();
                EaseUserUtils.setUserAvatarAndNick(mContext, easeUser.getUsername(), mIvUserhead,
                        mTvSearchFriendTypeName);
                // Replaced on every bind, because item views are reused for other rows. The
                // previous listener would otherwise open the wrong chat.
                mRlLocationSearchItem.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        if (FastClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        // The contact branch sends the username as userId and sets no chatType.
                        mContext.startActivity(new Intent(mContext, ChatActivity.class)
                                .putExtra("userId", easeUser.getUsername()));
                    }
                });
            } else if ("SEARCH_GROUP_ITEM".equals(model.getDataType())) {
                final EMGroup emGroup = (EMGroup) model.getData();
                mTvSearchFriendTypeName.setText(emGroup.getGroupName());
                FrescoUtils.loadResPic(mContext, mIvUserhead, R.drawable.em_group_icon);
                mRlLocationSearchItem.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        if (FastClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        final Intent intent = new Intent(mContext, ChatActivity.class);
                        // Group chats reuse the userId extra for the group id, with chatType set
                        // to 2.
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", emGroup.getGroupId());
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

}
