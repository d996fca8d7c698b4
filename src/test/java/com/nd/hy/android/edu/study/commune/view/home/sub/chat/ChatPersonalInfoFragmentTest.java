/*
 * Covers the chat profile screen for student1, reached by two routes. In the first test, the
 * profile is opened from a contact through ChatActivity's detail button. It shows delete but
 * neither send nor add, and confirming the delete with the dialog's left button closes the
 * profile, removes the friendship on the server and drops the row from the contact list. The
 * second test goes from contacts to new friends, add friend and search. An unknown name yields the
 * no-result text, one's own id opens a profile with all three buttons hidden, and teacher1's
 * profile offers send, which starts ChatActivity with that user id.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commune.chat.module.ui.ChatActivity;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatPersonalInfoFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void friendsProfileFromTheChatDeletesTheFriend() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        ContactListFragment contacts = ChatTestSupport.chatPage(main, 1, ContactListFragment.class);
        final ListView list = (ListView) contacts.getView().findViewById(R.id.lv_contacts);
        AppTestSupport.waitFor("the contacts", () -> ChatTestSupport.rows(list).contains("李华"));
        // rows joins each row's visible text with "--\n", so this exact string pins both the order
        // and that there are exactly two contacts.
        assertEquals("李华\n--\n王老师\n--\n", ChatTestSupport.rows(list));

        // contact -> chat -> the person's profile, where "send" is hidden since it came from the chat
        list.performItemClick(null, 0, 0);
        Intent started = AppTestSupport.nextStarted(main);
        assertEquals("student2", started.getStringExtra("userId"));
        ChatActivity chat = AppTestSupport.launch(started);
        chat.findViewById(R.id.btn_chat_detail).performClick();
        ContainerActivity profile = AppTestSupport.launch(AppTestSupport.nextStarted(chat));
        final View delete = profile.findViewById(R.id.btn_del);
        final TextView phone = (TextView) profile.findViewById(R.id.tv_phone_number);
        // The profile fills in after the server answers, so the test waits until the delete button
        // is visible and the phone text matches.
        AppTestSupport.waitFor("the friend's profile", () -> delete.getVisibility() == View.VISIBLE
                && "13800000002".equals(phone.getText().toString()));
        assertEquals(View.GONE, profile.findViewById(R.id.btn_send).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btn_add).getVisibility());

        // delete, confirmed with the dialog's left button: gone on the server and from the contacts
        ChatTestSupport.pace();
        delete.performClick();
        // Here the left button confirms; ChatTestSupport.confirm taps the right one and is not
        // used for this dialog.
        ChatTestSupport.dialogButton(profile, R.id.btn_left);
        AppTestSupport.waitFor("the profile to close", profile::isFinishing);
        // Logs student2 in straight on the chat server, as another device would; that token's
        // contact list must no longer name student1.
        String student2 = ChatTestSupport.deviceLogin("student2");
        assertFalse(ChatTestSupport.chat("contacts", "token", student2).getJSONArray("contacts").toString().contains("student1"));
        // The contact list refreshes asynchronously, so the removal is waited for; the other
        // contact must remain.
        AppTestSupport.waitFor("李华 gone from the contacts", () -> !ChatTestSupport.rows(list).contains("李华"));
        assertTrue(ChatTestSupport.rows(list).contains("王老师"));
    }

    @Test
    public void friendFoundBySearchOpensTheChatFromTheProfile() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        ContactListFragment contacts = ChatTestSupport.chatPage(main, 1, ContactListFragment.class);
        contacts.getView().findViewById(R.id.rl_new_friends).performClick();
        Activity newFriends = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        // With no requests, the new-friends screen shows the empty container with the
        // new_firend_list_empty string.
        assertEquals(View.VISIBLE, newFriends.findViewById(R.id.vg_empty_container).getVisibility());
        assertEquals(newFriends.getString(R.string.new_firend_list_empty), ((TextView) newFriends.findViewById(R.id.tv_empty)).getText().toString());
        newFriends.findViewById(R.id.tv_add_friend).performClick();
        ContainerActivity search = AppTestSupport.launch(AppTestSupport.nextStarted(newFriends));
        android.widget.AutoCompleteTextView input = (android.widget.AutoCompleteTextView) search.findViewById(R.id.actv_search);

        // an unknown name shows "no result"
        input.setText("nobody");
        // The search runs on an Enter key-up in the input; the test dispatches only that event.
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        final TextView empty = (TextView) search.findViewById(R.id.tv_empty);
        AppTestSupport.waitFor("no result", () -> search.getString(R.string.no_result).equals(empty.getText().toString()));

        // one's own profile offers nothing to do
        input.setText("student1");
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        // Searching one's own id opens a profile directly. The search activity stays open, so its
        // input is reused for the next search.
        ContainerActivity own = AppTestSupport.launch(AppTestSupport.nextStarted(search));
        final TextView ownName = (TextView) own.findViewById(R.id.tv_screen_name);
        // The own profile is judged loaded once its name is filled; only then are the three hidden
        // buttons meaningful.
        AppTestSupport.waitFor("one's own profile", () -> "张明".equals(ownName.getText().toString()));
        assertEquals(View.GONE, own.findViewById(R.id.btn_add).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.btn_del).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.btn_send).getVisibility());

        // Same input, new query; the earlier own-profile activity is left open and the next
        // started intent comes from the search screen.
        input.setText("teacher1");
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        ContainerActivity profile = AppTestSupport.launch(AppTestSupport.nextStarted(search));
        final View send = profile.findViewById(R.id.btn_send);
        final TextView name = (TextView) profile.findViewById(R.id.tv_screen_name);
        // the buttons and the name come from two answers; both must be in
        AppTestSupport.waitFor("the friend's profile", () -> send.getVisibility() == View.VISIBLE
                && "王老师".equals(name.getText().toString()));
        ChatTestSupport.pace();
        send.performClick();
        Intent started = AppTestSupport.nextStarted(profile);
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // The chat intent must carry teacher1 as its userId extra.
        assertEquals("teacher1", started.getStringExtra("userId"));
    }
}
