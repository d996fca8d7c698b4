/*
 * Shows one conversation and lets the user send text. onCreate reads the extras, fetches the
 * conversation by id, fills the header and wires the send button. While the screen is visible
 * (onResume to onPause), it is marked as the open chat in ChatHelper and a listener is registered
 * with the chat manager. Incoming messages, send results and resume all end in refresh, which
 * rebuilds the list from the conversation on the UI thread. The conversation must be fetched in
 * onCreate before onResume runs refresh.
 */
package com.nd.hy.android.commune.chat.module.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.chat.module.R;
import com.nd.hy.android.commune.chat.module.utils.EaseUserUtils;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.model.ClusterForMobile;

import java.util.ArrayList;

/**
 * One conversation, one-to-one or group (extra "chatType" 2): its messages, new ones as they arrive, and a
 * text input to send. Extra "userId" is the other person's username or the group id.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Values of the "chatType" extra. A missing extra counts as CHATTYPE_SINGLE, and any value
     * other than CHATTYPE_GROUP gets the one-to-one header and send path.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    private String toChatUsername;
    private int chatType;
    private EMConversation conversation;
    private MessageAdapter adapter;
    private ListView listView;
    private EditText inputView;

    /**
     * The event may arrive off the UI thread, but refresh touches the adapter and the ListView, so
     * it is posted to the UI thread.
     */
    private final EMEventListener newMessageListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            Object data = event.getData();
            String conversationId = null;
            if (data instanceof EMMessage) {
                EMMessage message = (EMMessage) data;
                // A group message is addressed to the group id, while a one-to-one message is
                // keyed by its sender. For example, a message from "alice" to group "g1" gives
                // "g1".
                conversationId = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
            }
            // An event that does not carry a single message always refreshes. A message for a
            // different conversation is ignored.
            if (!(data instanceof EMMessage) || toChatUsername.equals(conversationId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_chat);
        toChatUsername = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
        // The conversation is looked up by the same id for both chat types, so group chats need
        // the group id here.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);

        TextView title = (TextView) findViewById(R.id.tv_chat_title);
        Button detail = (Button) findViewById(R.id.btn_chat_detail);
        if (chatType == CHATTYPE_GROUP) {
            title.setText(groupName());
            detail.setText(R.string.chat_group_members);
        } else {
            EaseUserUtils.setUserNick(toChatUsername, title);
            detail.setText(R.string.chat_person_info);
        }
        // Nothing happens on tap when no chat interface has been registered with ChatHelper.
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatHelper.getInstance().getmChatInterface() == null) {
                    return;
                }
                if (chatType == CHATTYPE_GROUP) {
                    ChatHelper.getInstance().getmChatInterface().onOpenGroupPersonList(ChatActivity.this, toChatUsername);
                } else {
                    ChatHelper.getInstance().getmChatInterface().onOpenChatPersonalInfo(ChatActivity.this, toChatUsername, true);
                }
            }
        });

        listView = (ListView) findViewById(R.id.lv_chat_messages);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        inputView = (EditText) findViewById(R.id.et_chat_input);
        findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(inputView.getText().toString());
            }
        });
    }

    /**
     * Tries the SDK's group name first, then the circle name of the app's cached class with the
     * same id, and finally the raw id itself.
     */
    private String groupName() {
        EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
        if (group != null) {
            return group.getGroupName();
        }
        ClusterForMobile cluster = UserHelp.getmAllClass().get(toChatUsername);
        return cluster != null ? cluster.getCircleName() : toChatUsername;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while visible. Messages that arrive while paused are
        // picked up by the refresh below.
        ChatHelper.getInstance().setChattingId(toChatUsername);
        EMChatManager.getInstance().registerEventListener(newMessageListener);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatHelper.getInstance().setChattingId(null);
        EMChatManager.getInstance().unregisterEventListener(newMessageListener);
    }

    private void sendText(String content) {
        // Input that is only whitespace is neither sent nor cleared.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // Without this, a group chat would send the text as a one-to-one message addressed to the
        // group id.
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SDK's error text is appended to the failure prompt. The refresh then
                        // redraws the row with its failed status.
                        Toast.makeText(ChatActivity.this, getString(R.string.chat_send_fail) + error, Toast.LENGTH_SHORT).show();
                        refresh();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The input is cleared and the list refreshed right away, so the outgoing message shows
        // before the SDK reports the result.
        inputView.setText("");
        refresh();
    }

    /** Reloads the messages, marks them read and scrolls to the newest. */
    private void refresh() {
        // The whole list is rebuilt from the conversation on every refresh, so any new, sent or
        // failed message appears without tracking changes.
        adapter.clear();
        adapter.addAll(conversation.getAllMessages());
        conversation.markAllMessagesAsRead();
        // Scrolls to the last row, which is the newest message.
        listView.setSelection(adapter.getCount() - 1);
    }

    private class MessageAdapter extends ArrayAdapter<EMMessage> {

        MessageAdapter() {
            // Resource id 0 is never used because getView inflates its own row layout.
            super(ChatActivity.this, 0, new ArrayList<EMMessage>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_row_message, parent, false);
            }
            EMMessage message = getItem(position);
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) convertView).setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
            TextView nick = (TextView) convertView.findViewById(R.id.tv_chat_nick);
            TextView content = (TextView) convertView.findViewById(R.id.tv_chat_content);
            // Only what others write carries the writer's name.
            nick.setVisibility(sent ? View.GONE : View.VISIBLE);
            // The nick is set even when hidden, because recycled rows switch between sent and
            // received.
            EaseUserUtils.setUserNick(message.getFrom(), nick);
            String text = message.getBody().getMessage();
            // A message whose send failed keeps its text and gets a "not sent" marker appended.
            if (message.status == EMMessage.Status.FAIL) {
                text = text + " " + getString(R.string.chat_not_sent);
            }
            content.setText(text);
            content.setBackgroundResource(sent ? R.color.chat_bubble_send : R.color.chat_bubble_receive);
            return convertView;
        }
    }
}
