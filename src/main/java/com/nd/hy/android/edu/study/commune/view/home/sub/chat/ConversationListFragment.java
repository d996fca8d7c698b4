package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commune.chat.module.ui.ChatActivity;
import com.nd.hy.android.commune.chat.module.utils.EaseUserUtils;
import com.nd.hy.android.commune.chat.module.utils.FrescoUtils;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;

import java.util.ArrayList;

/**
 * The chat tab's conversation list, most recent first: who (or which group), the last message and the
 * unread count. A tap opens the conversation.
 */
public class ConversationListFragment extends BaseFragment {

    private ListView mListView;
    private ConversationAdapter mAdapter;

    public static ConversationListFragment newInstance() {
        return new ConversationListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment_conversation_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mListView = (ListView) getViewWithoutButterKnife(R.id.lv_conversations);
        RelativeLayout emptyContainer = (RelativeLayout) getViewWithoutButterKnife(R.id.vg_empty_container);
        TextView emptyText = (TextView) getViewWithoutButterKnife(R.id.tv_empty);
        emptyText.setText(R.string.no_conversation);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_conversation_empty, 0, 0);
        mAdapter = new ConversationAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(emptyContainer);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = mAdapter.getItem(position);
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("userId", conversation.getUserName());
                if (conversation.isGroup()) {
                    intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @ReceiveEvents(name = {"chat_list_refresh", "refresh_contact_by_nick"})
    private void onChatListRefresh() {
        refresh();
    }

    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.clear();
        mAdapter.addAll(EMChatManager.getInstance().getAllConversations());
    }

    private static String groupName(String groupId) {
        EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
        if (group != null) {
            return group.getGroupName();
        }
        ClusterForMobile cluster = UserHelp.getmAllClass().get(groupId);
        return cluster != null ? cluster.getCircleName() : groupId;
    }

    private class ConversationAdapter extends ArrayAdapter<EMConversation> {

        ConversationAdapter(Context context) {
            super(context, 0, new ArrayList<EMConversation>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.chat_row_conversation, parent, false);
            }
            EMConversation conversation = getItem(position);
            SimpleDraweeView avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_conversation_avatar);
            TextView name = (TextView) convertView.findViewById(R.id.tv_conversation_name);
            TextView message = (TextView) convertView.findViewById(R.id.tv_conversation_message);
            TextView unread = (TextView) convertView.findViewById(R.id.tv_conversation_unread);
            if (conversation.isGroup()) {
                FrescoUtils.loadResPic(getContext(), avatar, R.drawable.em_group_icon);
                name.setText(groupName(conversation.getUserName()));
            } else {
                EaseUserUtils.setUserAvatarAndNick(getContext(), conversation.getUserName(), avatar, name);
            }
            EMMessage last = conversation.getLastMessage();
            message.setText(last != null ? last.getBody().getMessage() : "");
            int count = conversation.getUnreadMsgCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(count));
            return convertView;
        }
    }
}
