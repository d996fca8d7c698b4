/*
 * Shows the stored friend and group invitations from InviteMessgeDao in a list with an empty
 * placeholder. On open it caches the count of not-yet-agreed invitations for the logged-in user
 * and clears the DAO's unread count. A "refresh_contact" event on the EventBus reloads the list,
 * and taps pass single-user invitations and the add-friend link to the chat interface held by
 * ChatHelper. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.nd.hy.android.commune.chat.module.ui;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.chat.module.R;
import com.nd.hy.android.commune.chat.module.adapter.NewFriendsMsgAdapter;
import com.nd.hy.android.commune.chat.module.db.InviteMessgeDao;
import com.nd.hy.android.commune.chat.module.domain.InviteMessage;
import com.nd.hy.android.commune.chat.module.video.util.Utils;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.ChatReadContCache;

import java.util.List;

/**
 * 好友请求（包含群）
 *
 */
public class NewFriendsMsgActivity extends BaseActivity {

    NewFriendsMsgAdapter adapter;
    private TextView tvAddFriend;
    private ListView listView;
    TextView mTvEmpty;
    RelativeLayout mRlEmptyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_new_friends_msg);
        // Registers this activity so that refreshContact receives "refresh_contact" events;
        // onDestroy unregisters it.
        EventBus.registerAnnotatedReceiver(this);
        mRlEmptyContainer = (RelativeLayout) findViewById(R.id.vg_empty_container);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        setEmptyView();
        tvAddFriend = (TextView) findViewById(R.id.tv_add_friend);
        listView = (ListView) findViewById(R.id.list);
        bindListener();
        InviteMessgeDao dao = new InviteMessgeDao(this);
        List<InviteMessage> msgs = dao.getMessagesList();
        adapter = new NewFriendsMsgAdapter(this, 1, msgs);
        listView.setAdapter(adapter);
        // ListView shows mRlEmptyContainer only while the adapter has no items, and hides it
        // otherwise.
        listView.setEmptyView(mRlEmptyContainer);
        AuthProvider instance = AuthProvider.INSTANCE;
        // Saved before the unread count is reset, so the cache keeps the number of unagreed
        // invitations for this user name while the DAO's unread counter becomes 0.
        ChatReadContCache.saveData(instance.getUserName(), dao.getUnagreeMessagesCount());
        dao.saveUnreadMessageCount(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                InviteMessage inviteMessage = adapter.getItem(position);
                // Only invitations without a group id, meaning personal friend requests, open a
                // profile; group invitations, or a missing chat interface, make the tap do
                // nothing.
                if (ChatHelper.getInstance().getmChatInterface() != null && inviteMessage != null && inviteMessage.getGroupId() == null) {
                    ChatHelper.getInstance().getmChatInterface().onOpenChatPersonalInfo(NewFriendsMsgActivity.this, inviteMessage.getFrom(), false);
                }
            }
        });

    }

    @ReceiveEvents(name = "refresh_contact")
    @TargetApi(11)
    private void refreshContact() {
        // Clears the sticky copy so the same refresh is not delivered again.
        EventBus.clearStickyEvents("refresh_contact");
        try {
            // 刷新ui
            InviteMessgeDao dao = new InviteMessgeDao(this);
            List<InviteMessage> msgs = dao.getMessagesList();
            // The list is replaced only when Utils.hasHoneycomb() is true, matching
            // @TargetApi(11); otherwise it keeps the messages loaded in onCreate.
            if (Utils.hasHoneycomb()) {
                adapter.clear();
                adapter.addAll(msgs);
            }
        } catch (Exception e) {
            // Any failure while reloading is only logged.
            Ln.e(e);
        }
    }

    protected void setEmptyView() {
        if (mRlEmptyContainer != null) {
            mRlEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(getString(R.string.new_firend_list_empty));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_conversation_empty, 0, 0);
        }
    }

    public void bindListener() {
        tvAddFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ChatHelper.getInstance().getmChatInterface() != null) {
                    ChatHelper.getInstance().getmChatInterface().onOpenAddFriend(NewFriendsMsgActivity.this);
                }
            }
        });
    }

    /**
     * 返回
     *
     * @param view
     */
    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after every finish, including the one from back(), so leaving always uses the
        // slide animations.
        overridePendingTransition(R.anim.slide_in_1, R.anim.slide_out_1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
    }
}
