/*
 * Exercises the local search opened from the contacts page header. It waits for the contacts to
 * load, opens the search screen, and types three queries in turn into the same input: one that
 * matches a friend, one that matches a group, and one with no match. Section headings from string
 * resources show which kind of result is listed, and a group hit must start the group chat.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.chat.module.ui.ChatActivity;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationSearchFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void localSearchFindsFriendsAndGroupsAndOpensTheirChats() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        // Contacts are awaited before opening the search, so that it runs with the friend list
        // already loaded.
        final ContactListFragment contacts = ChatTestSupport.chatPage(main, 1, ContactListFragment.class);
        AppTestSupport.waitFor("the contacts", () -> ChatTestSupport.rows(
                (android.widget.ListView) contacts.getView().findViewById(R.id.lv_contacts)).contains("王老师"));
        // The header is taken from the fragment tagged "tab2" in the main activity, not from the
        // contacts fragment obtained above.
        View page = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tab2").getView();
        ChatTestSupport.pace();
        ((SimpleHeader) page.findViewById(R.id.simple_header)).getRightView().performClick();
        final ContainerActivity search = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        AutoCompleteTextView input = (AutoCompleteTextView) search.findViewById(R.id.actv_search);
        final RecyclerView hits = (RecyclerView) search.findViewById(R.id.rcv_search);

        // a friend by name
        input.setText("王");
        // Results are awaited because the list updates after the text changes.
        AppTestSupport.waitFor("王老师", () -> AppTestSupport.visibleText(hits).contains("王老师"));
        String shown = AppTestSupport.visibleText(hits);
        // The friend heading must be shown, and the other friend must be filtered out by the
        // query.
        assertTrue(shown, shown.contains(search.getString(R.string.mine_friend)) && !shown.contains("李华"));

        // a group by name, which opens the group chat
        input.setText("语文");
        AppTestSupport.waitFor("语文一班", () -> AppTestSupport.visibleText(hits).contains("语文一班"));
        shown = AppTestSupport.visibleText(hits);
        // For a group query the class heading must appear and the friend heading must not, so
        // results are grouped by kind.
        assertTrue(shown, shown.contains(search.getString(R.string.mine_class)) && !shown.contains(search.getString(R.string.mine_friend)));
        // Scans the visible children for the one whose text names the group and takes its
        // clickable row; if none matches, groupRow stays null and the click below throws.
        View groupRow = null;
        for (int i = 0; i < hits.getChildCount(); i++) {
            if (AppTestSupport.visibleText(hits.getChildAt(i)).contains("语文一班")) {
                groupRow = hits.getChildAt(i).findViewById(R.id.rl_location_search_item);
            }
        }
        ChatTestSupport.pace();
        groupRow.performClick();
        // The started intent is inspected without launching the chat: it must target ChatActivity
        // with the group's type and id.
        Intent chat = AppTestSupport.nextStarted(search);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("1001", chat.getStringExtra("userId"));

        // nothing found
        input.setText("无此人");
        AppTestSupport.waitFor("no result", () -> search.findViewById(R.id.vg_empty_container).getVisibility() == View.VISIBLE);
        // The local search uses no_conversation as its empty text, unlike the member search, which
        // uses no_result.
        assertEquals(search.getString(R.string.no_conversation), ((TextView) search.findViewById(R.id.tv_empty)).getText().toString());
    }
}
