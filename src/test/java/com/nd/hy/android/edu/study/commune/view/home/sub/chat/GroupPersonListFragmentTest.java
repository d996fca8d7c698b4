/*
 * Walks from the groups page into a group chat, then to the group's member list, its member search
 * and a member's profile. Each screen is reached by clicking a control and launching the intent
 * the previous activity started, so every step depends on the one before it. The search is checked
 * for a single hit, for no hit with its empty message, and for a hit that opens a profile.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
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
public class GroupPersonListFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void groupMembersAndTheirSearchLeadToAProfile() throws Exception {
        Activity main = AppTestSupport.login("student1", "123456");
        // Page index 2 is expected to hold a GroupsListFragment; the other tests reach the
        // conversation list at 0 and the contacts at 1.
        GroupsListFragment groups = ChatTestSupport.chatPage(main, 2, GroupsListFragment.class);
        final ListView list = (ListView) groups.getView().findViewById(R.id.list);
        AppTestSupport.waitFor("the groups", () -> ChatTestSupport.rows(list).contains("语文一班"));
        // The row is chosen by where each group name appears in the list's text, so the test does
        // not depend on list order; for example, if the first name sits at text index 0 and the
        // second at index 10, row 0 is clicked.
        int row = ChatTestSupport.rows(list).indexOf("语文一班") < ChatTestSupport.rows(list).indexOf("信息技术二班") ? 0 : 1;
        // A null view is enough for performItemClick here, since only the position is used to pick
        // the group.
        list.performItemClick(null, row, 0);
        ChatActivity chat = AppTestSupport.launch(AppTestSupport.nextStarted(main));

        // the chat's group button lists the class members
        chat.findViewById(R.id.btn_chat_detail).performClick();
        ContainerActivity members = AppTestSupport.launch(AppTestSupport.nextStarted(chat));
        final RecyclerView people = (RecyclerView) members.findViewById(R.id.rv_group_person_list);
        // Waiting on one member name ensures the list has loaded before the full text is read and
        // checked for the other members.
        AppTestSupport.waitFor("the members", () -> AppTestSupport.visibleText(people).contains("王老师"));
        String shown = AppTestSupport.visibleText(people);
        // The shown text is passed as the assertion message, so a failure prints what the list
        // actually contained.
        assertTrue(shown, shown.contains("张明") && shown.contains("李华"));

        // the member search filters by name; a hit opens that member's profile
        members.findViewById(R.id.tv_search).performClick();
        ContainerActivity search = AppTestSupport.launch(AppTestSupport.nextStarted(members));
        ((AutoCompleteTextView) search.findViewById(R.id.actv_search)).setText("王");
        final RecyclerView hits = (RecyclerView) search.findViewById(R.id.rcv_search);
        AppTestSupport.waitFor("one hit", () -> hits.getChildCount() == 1);
        // The expected text ends with a line break, so this requires exactly one visible hit
        // showing exactly that one name.
        assertEquals("王老师\n", AppTestSupport.visibleText(hits));
        ((AutoCompleteTextView) search.findViewById(R.id.actv_search)).setText("无此人");
        // An unmatched query must show the empty container; its text must be the no_result string,
        // which differs from the location search's empty text.
        AppTestSupport.waitFor("no hit", () -> search.findViewById(R.id.vg_empty_container).getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.no_result), ((TextView) search.findViewById(R.id.tv_empty)).getText().toString());
        ((AutoCompleteTextView) search.findViewById(R.id.actv_search)).setText("李");
        // The count and the name are checked together, because right after the text changes the
        // previous single hit could still be on screen.
        AppTestSupport.waitFor("李华", () -> hits.getChildCount() == 1 && AppTestSupport.visibleText(hits).contains("李华"));
        hits.getChildAt(0).findViewById(R.id.rl_group).performClick();
        Intent next = AppTestSupport.nextStarted(search);
        ContainerActivity profile = AppTestSupport.launch(next);
        final TextView userName = (TextView) profile.findViewById(R.id.tv_user_name);
        // The profile shows the login name of the member who was found, and it is awaited because
        // it loads after the screen opens.
        AppTestSupport.waitFor("the profile", () -> "student2".equals(userName.getText().toString()));
    }
}
