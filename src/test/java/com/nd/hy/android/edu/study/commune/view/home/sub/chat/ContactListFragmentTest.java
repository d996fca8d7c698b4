/*
 * Tests the chat tab's contacts page against the test server. In the first test, newuser searches
 * for student2 and sends a friend request through the profile's add button and the confirm dialog.
 * Logged in as student2, the test then sees a badge of 1 and the request under new friends, and
 * accepts it from the requester's profile. It then checks student2's contact list, newuser's
 * contacts on the server, and that newuser's poll holds one message from student2 with the
 * acceptance text. The second test seeds a friendship and checks that contacts are ordered by the
 * pinyin initial of their names.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commune.chat.module.ui.NewFriendsMsgActivity;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void requestAndAcceptanceMakeTwoAccountsFriends() throws Exception {
        // newuser asks for student2: contacts tab -> new friends -> add friend -> search -> profile -> add
        Activity main = AppTestSupport.login("newuser", "123456");
        ContactListFragment contacts = ChatTestSupport.chatPage(main, 1, ContactListFragment.class);
        contacts.getView().findViewById(R.id.rl_new_friends).performClick();
        NewFriendsMsgActivity newFriends = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        // Trimmed so that whitespace around the button's visible text does not fail the match
        // against the add_friend string.
        assertEquals(newFriends.getString(R.string.add_friend), AppTestSupport.visibleText(newFriends.findViewById(R.id.tv_add_friend)).trim());
        newFriends.findViewById(R.id.tv_add_friend).performClick();
        ContainerActivity search = AppTestSupport.launch(AppTestSupport.nextStarted(newFriends));
        AutoCompleteTextView input = (AutoCompleteTextView) search.findViewById(R.id.actv_search);
        input.setText("student2");
        // The search runs on an Enter key-up; the resulting profile is the next activity the
        // search screen starts.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        final ContainerActivity profile = AppTestSupport.launch(AppTestSupport.nextStarted(search));
        final Button add = (Button) profile.findViewById(R.id.btn_add);
        final TextView name = (TextView) profile.findViewById(R.id.tv_screen_name);
        // The add button and the name come in after the server answers; both must be in before the
        // button text is checked.
        AppTestSupport.waitFor("profile of student2", () -> add.getVisibility() == View.VISIBLE
                && "李华".equals(name.getText().toString()));
        assertEquals(profile.getString(R.string.add_friend), add.getText().toString());
        ChatTestSupport.pace();
        add.performClick();
        // confirm taps the dialog's right button, which sends the request.
        ChatTestSupport.confirm(profile);
        // Sending is seen as the add button becoming disabled; its text then switches to the
        // wait_send_successful string.
        AppTestSupport.waitFor("request sent", () -> !add.isEnabled());
        assertEquals(profile.getString(R.string.wait_send_successful), add.getText().toString());

        // student2 sees the request under new friends and accepts it on the profile
        ChatTestSupport.pace();
        // Logging in as student2 gives a new main activity; the newuser screens are not used after
        // this point.
        main = AppTestSupport.login("student2", "123456");
        final ContactListFragment contacts2 = ChatTestSupport.chatPage(main, 1, ContactListFragment.class);
        final TextView badge = (TextView) contacts2.getView().findViewById(R.id.tv_new_friends_unread);
        AppTestSupport.waitFor("new friend badge", () -> badge.getVisibility() == View.VISIBLE);
        // The badge counts pending requests; exactly one is expected.
        assertEquals("1", badge.getText().toString());
        contacts2.getView().findViewById(R.id.rl_new_friends).performClick();
        newFriends = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        ListView requests = (ListView) newFriends.findViewById(R.id.list);
        // Exactly one request row, whose text must contain the requester's name.
        assertEquals(1, requests.getAdapter().getCount());
        assertTrue(AppTestSupport.visibleText(requests.getAdapter().getView(0, null, requests)).contains("赵新"));
        requests.performItemClick(null, 0, 0);
        ContainerActivity requester = AppTestSupport.launch(AppTestSupport.nextStarted(newFriends));
        final Button accept = (Button) requester.findViewById(R.id.btn_add);
        final TextView requesterName = (TextView) requester.findViewById(R.id.tv_screen_name);
        // the layout shows btn_add as 添加好友 until the profile's answer is in
        AppTestSupport.waitFor("accept button", () -> accept.getVisibility() == View.VISIBLE
                && "赵新".equals(requesterName.getText().toString()));
        // Once the requester's profile has loaded, btn_add reads verified_by_friend and acts as
        // the accept button.
        assertEquals(requester.getString(R.string.verified_by_friend), accept.getText().toString());
        ChatTestSupport.pace();
        accept.performClick();
        final Button send = (Button) requester.findViewById(R.id.btn_send);
        // Acceptance is seen as the send button becoming visible on the requester's profile.
        AppTestSupport.waitFor("accepted", () -> send.getVisibility() == View.VISIBLE);

        // both sides now hold the friendship, and student2's contact list shows newuser
        final ListView list = (ListView) contacts2.getView().findViewById(R.id.lv_contacts);
        // The exact string requires student2's two contacts in this order: the existing friend,
        // then the new one.
        AppTestSupport.waitFor("newuser in the contacts", () -> "张明\n--\n赵新\n--\n".equals(ChatTestSupport.rows(list)));
        // newuser's own token from a direct chat-server login, used to check that side of the
        // friendship.
        final String token = ChatTestSupport.deviceLogin("newuser");
        assertTrue(ChatTestSupport.chat("contacts", "token", token).getJSONArray("contacts").toString().contains("student2"));
        // and the requester got the acceptance as a message from student2
        final String agreed = requester.getString(R.string.Has_agreed_to_your_friend_request_message);
        // Polls newuser's messages until exactly one is there, from student2, with the acceptance
        // text.
        AppTestSupport.waitFor("the acceptance message", () -> {
            org.json.JSONArray got = ChatTestSupport.chat("poll", "token", token).getJSONArray("messages");
            return got.length() == 1 && "student2".equals(got.getJSONObject(0).getString("from"))
                    && agreed.equals(got.getJSONObject(0).getString("text"));
        });
    }

    @Test
    public void contactsSortByTheInitialOfTheirNamesPinyin() throws Exception {
        // Makes student2 and teacher1 friends on the server before login, so student2 has two
        // contacts to order.
        server.get().setBuddies("student2", "teacher1", true);
        Activity main = AppTestSupport.login("student2", "123456");
        ContactListFragment contacts = ChatTestSupport.chatPage(main, 1, ContactListFragment.class);
        final ListView list = (ListView) contacts.getView().findViewById(R.id.lv_contacts);
        AppTestSupport.waitFor("the contacts", () -> ChatTestSupport.rows(list).contains("张明"));
        // 王 (W) before 张 (Z), though 张 has the lower character code
        assertEquals("王老师\n--\n张明\n--\n", ChatTestSupport.rows(list));
    }
}
