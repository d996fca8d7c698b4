/*
 * Robolectric test against the fake server rule. It logs in, opens the chat page's contact list
 * and taps the first contact to launch ChatActivity. It then checks that whitespace-only text adds
 * no message, and that a send made after the server stops is kept, marked as not sent, and
 * reported in a toast.
 */
package com.nd.hy.android.commune.chat.module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.ChatTestSupport;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.ContactListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void blankTextIsNotSentAndAFailedSendIsMarked() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        ContactListFragment contacts = ChatTestSupport.chatPage(main, 1, ContactListFragment.class);
        final ListView list = (ListView) contacts.getView().findViewById(R.id.lv_contacts);
        // Contacts load asynchronously, so the click has to wait until the row appears.
        AppTestSupport.waitFor("the contacts", () -> ChatTestSupport.rows(list).contains("李华"));
        list.performItemClick(null, 0, 0);
        // Launches the activity that the main activity's item click started.
        ChatActivity chat = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        final ListView messages = (ListView) chat.findViewById(R.id.lv_chat_messages);
        EditText input = (EditText) chat.findViewById(R.id.et_chat_input);

        input.setText("   ");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // Text of spaces only adds no row.
        assertEquals(0, messages.getAdapter().getCount());

        // the server is gone: the message stays in the chat, marked as not sent, and a toast says so
        AppTestSupport.stopServer();
        input.setText("在吗");
        chat.findViewById(R.id.btn_chat_send).performClick();
        AppTestSupport.waitFor("the failure toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .startsWith(chat.getString(R.string.chat_send_fail)));
        // Exactly one row: the failed message, since the blank attempt added none.
        assertEquals(1, messages.getAdapter().getCount());
        assertTrue(ChatTestSupport.rows(messages).contains("在吗 " + chat.getString(R.string.chat_not_sent)));
    }
}
