/*
 * Drives the chat tab's conversation list end to end against the rule's server: log in, open the
 * conversation page, have another account send messages, then check the list row, the chat screen
 * and what reaches the sender. Messages are injected and read back through ChatTestSupport.chat
 * with a session token from deviceLogin. Most checks that depend on delivery go through
 * AppTestSupport.waitFor, because the UI updates only after the message arrives.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commune.chat.module.ui.ChatActivity;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {

    /**
     * A fresh server rule is created for each test method, so every test starts from the server's
     * own seed data and the empty list asserted at the start holds.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void messageFromAFriendShowsInTheListAndTheChatScreen() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        // chatPage takes the main activity, a page index and the fragment class expected on that
        // page, and hands back that fragment so its view can be inspected directly.
        ConversationListFragment conversations = ChatTestSupport.chatPage(main, 0, ConversationListFragment.class);
        final ListView list = (ListView) conversations.getView().findViewById(R.id.lv_conversations);
        // The empty adapter and the visible empty container are both checked, so a list that hides
        // the placeholder without having rows would fail.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, conversations.getView().findViewById(R.id.vg_empty_container).getVisibility());

        // student2, on another device, writes to student1
        String student2 = ChatTestSupport.deviceLogin("student2");
        // The arguments alternate key and value; the token from deviceLogin makes the send come
        // from the second account rather than the one logged in on the app.
        ChatTestSupport.chat("send", "token", student2, "to", "student1", "chatType", "chat", "text", "明天一起上课");
        // A plain assert here could run before the message is delivered, so the count is awaited;
        // exactly one row is expected because the list was empty before.
        AppTestSupport.waitFor("the conversation", () -> list.getAdapter().getCount() == 1);
        // The row is built from the adapter with no recycled view, so the checks read exactly what
        // the adapter renders for position 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李华", ((TextView) row.findViewById(R.id.tv_conversation_name)).getText().toString());
        assertEquals("明天一起上课", ((TextView) row.findViewById(R.id.tv_conversation_message)).getText().toString());
        // The unread badge must read "1" for a single incoming message; the last check of the test
        // expects it hidden once the chat has been opened.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_conversation_unread)).getText().toString());

        // the tap opens the chat screen with the message; the reply reaches student2
        list.performItemClick(row, 0, 0);
        // nextStarted returns the intent the click started from main, and launch turns it into the
        // running ChatActivity.
        ChatActivity chat = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        assertEquals("李华", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
        final ListView messages = (ListView) chat.findViewById(R.id.lv_chat_messages);
        assertTrue(ChatTestSupport.rows(messages).contains("明天一起上课"));
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("好的");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // The reply is confirmed on the server by polling as the second account, and the message
        // must come from the logged-in user with the exact text typed into the input.
        AppTestSupport.waitFor("the reply on the server", () -> {
            JSONArray got = ChatTestSupport.chat("poll", "token", student2, "since", "1").getJSONArray("messages");
            return got.length() == 1 && "好的".equals(got.getJSONObject(0).getString("text"))
                    && "student1".equals(got.getJSONObject(0).getString("from"));
        });
        assertTrue(ChatTestSupport.rows(messages).contains("好的"));

        // a message arriving while the chat is open shows at once; back in the list nothing is unread
        ChatTestSupport.chat("send", "token", student2, "to", "student1", "chatType", "chat", "text", "八点见");
        // This is awaited on the open chat's own message list, not on the conversation list, so it
        // proves live delivery into the open screen.
        AppTestSupport.waitFor("the live message", () -> ChatTestSupport.rows(messages).contains("八点见"));
        chat.finish();
        // onResume is called by hand to stand for returning to the list after finish; the row is
        // then rebuilt from the adapter so the new last message and the cleared badge are read
        // fresh.
        conversations.onResume();
        row = list.getAdapter().getView(0, null, list);
        assertEquals("八点见", ((TextView) row.findViewById(R.id.tv_conversation_message)).getText().toString());
        // GONE, not INVISIBLE, is required, so the badge must take no space once everything has
        // been read.
        assertEquals(View.GONE, row.findViewById(R.id.tv_conversation_unread).getVisibility());
    }

    @Test
    public void groupMessageShowsAsTheGroupsConversation() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        ConversationListFragment conversations = ChatTestSupport.chatPage(main, 0, ConversationListFragment.class);
        final ListView list = (ListView) conversations.getView().findViewById(R.id.lv_conversations);
        String teacher = ChatTestSupport.deviceLogin("teacher1");
        ChatTestSupport.chat("send", "token", teacher, "to", "1002", "chatType", "groupchat", "text", "周五考试");
        AppTestSupport.waitFor("the group conversation", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("信息技术二班", ((TextView) row.findViewById(R.id.tv_conversation_name)).getText().toString());
        assertEquals("周五考试", ((TextView) row.findViewById(R.id.tv_conversation_message)).getText().toString());
        list.performItemClick(row, 0, 0);
        android.content.Intent started = AppTestSupport.nextStarted(main);
        // The click only starts an intent here; the test checks its extras rather than launching
        // it, and the userId is the group id the message was sent to.
        assertEquals(ChatActivity.CHATTYPE_GROUP, started.getIntExtra("chatType", 0));
        assertEquals("1002", started.getStringExtra("userId"));
    }
}
