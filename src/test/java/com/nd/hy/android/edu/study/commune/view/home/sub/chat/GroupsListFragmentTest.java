/*
 * Opens a group chat from the groups tab and checks message flow in both directions. A message
 * typed by the logged-in user is confirmed by polling the server as another member. A message sent
 * by a teacher account through the server must then appear in the open chat with its sender's
 * name.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commune.chat.module.ui.ChatActivity;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupsListFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void groupChatFromTheGroupsTab() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        GroupsListFragment groups = ChatTestSupport.chatPage(main, 2, GroupsListFragment.class);
        final ListView list = (ListView) groups.getView().findViewById(R.id.list);
        // Both groups are awaited before the row text is read; the test expects exactly two.
        AppTestSupport.waitFor("the groups", () -> list.getAdapter().getCount() == 2);
        String rows = ChatTestSupport.rows(list);
        assertTrue(rows, rows.contains("语文一班") && rows.contains("信息技术二班"));

        // The first group's row is picked by text position, as in the member-list test, so the
        // order in which the server returns the groups does not matter.
        int first = rows.indexOf("语文一班") < rows.indexOf("信息技术二班") ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent started = AppTestSupport.nextStarted(main);
        // The chat type extra must be 2 and the userId must be the group's id; a missing extra
        // would read as 0 and fail.
        assertEquals(2, started.getIntExtra("chatType", 0));
        assertEquals("1001", started.getStringExtra("userId"));
        ChatActivity chat = AppTestSupport.launch(started);
        assertEquals("语文一班", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());

        // what student1 writes reaches the other members; what teacher1 writes shows here
        String student2 = ChatTestSupport.deviceLogin("student2");
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("大家好");
        chat.findViewById(R.id.btn_chat_send).performClick();
        AppTestSupport.waitFor("the group message on the server", () -> {
            // Polling as the other member without a since value; the condition accepts only
            // exactly one message, sent to the group as a groupchat with the typed text.
            JSONArray got = ChatTestSupport.chat("poll", "token", student2).getJSONArray("messages");
            // When the count is not one, m stays null and the condition is false, so waitFor keeps
            // waiting instead of throwing on an empty array.
            JSONObject m = got.length() == 1 ? got.getJSONObject(0) : null;
            return m != null && "大家好".equals(m.getString("text")) && "1001".equals(m.getString("to"))
                    && "groupchat".equals(m.getString("chatType"));
        });
        String teacher = ChatTestSupport.deviceLogin("teacher1");
        ChatTestSupport.chat("send", "token", teacher, "to", "1001", "chatType", "groupchat", "text", "请交作业");
        final ListView messages = (ListView) chat.findViewById(R.id.lv_chat_messages);
        AppTestSupport.waitFor("teacher1's message", () -> ChatTestSupport.rows(messages).contains("请交作业"));
        // Checked after the message is awaited, so the sender's display name must be rendered
        // alongside the group message.
        assertTrue(ChatTestSupport.rows(messages).contains("王老师"));
    }
}
