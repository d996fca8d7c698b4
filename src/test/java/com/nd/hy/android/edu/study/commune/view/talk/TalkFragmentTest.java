/*
 * Robolectric tests of the Talk tab of the main screen, each run against the local test server
 * held by the server rule. Each test logs in through AppTestSupport, opens the tab, then waits for
 * the tab's fragment and its list before touching rows. Data is seeded and checked straight on the
 * server through TalkTestSupport.call with a session of the same user, so each assertion compares
 * what the list shows with what the server stored. Clicks go through TalkTestSupport.click, which
 * waits out the app's double-click guard, so a test's taps are never dropped for coming too fast.
 */
package com.nd.hy.android.edu.study.commune.view.talk;

import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.await;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.awaitDialog;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.awaitRow;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.call;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.click;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.row;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.commune.data.cache.NeedRefreshDataCache;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.ChatPersonalInfoFragment;
import com.nd.hy.android.edu.study.commune.view.SplashActivity;
import com.nd.hy.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;
import com.nd.hy.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.hy.android.edu.study.commune.view.study.ReplyFullScreenDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TalkFragmentTest {

    /**
     * Talk text the list rows are searched for; rows are matched by contained text, so this must
     * stay unique among the seeded talks.
     */
    private static final String TEACHER_TALK = "下周二晚上有直播课";
    private static final String STUDENT2_TALK = "今天完成了语文教学设计的第一讲";

    /**
     * Set by openTalkTab and read by the helpers and lambdas of the running test; each test starts
     * fresh under the runner.
     */
    private MainActivity main;
    private RecyclerView list;

    /**
     * Public and annotated so JUnit starts the replacement server before each test and stops it
     * after.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /** Logs in and opens the Talk tab, the fourth tab of the main screen. */
    private void openTalkTab(String user) throws Exception {
        main = (MainActivity) AppTestSupport.login(user, "123456");
        main.findViewById(R.id.tv_tab_talk).performClick();
        // The tab's fragment is added and laid out asynchronously, so the list is looked up only
        // once the fragment has a view.
        await("the talk tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab3").getView() != null);
        list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.rv_content);
    }

    /** The talks of the user's talk list as the server holds them. */
    private static JSONArray serverTalks(String user) throws Exception {
        // Reads at most 100 talks from offset 0 and digs the list out of the Data.map.talkList
        // path of the reply.
        return new JSONObject(call(session(user), "accountForMobile.do", "getTalksList", "start", "0", "limit", "100"))
                .getJSONObject("Data").getJSONObject("map").getJSONObject("talkList").getJSONArray("list");
    }

    /**
     * Returns the first talk whose content contains the text, or null when none does;
     * ownTalkIsDeletedFromTheList relies on that null.
     */
    private static JSONObject serverTalk(String user, String content) throws Exception {
        JSONArray talks = serverTalks(user);
        for (int i = 0; i < talks.length(); i++) {
            if (talks.getJSONObject(i).getString("content").contains(content)) {
                return talks.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void talkListLoadsTheNextPageAtItsEnd() throws Exception {
        String cookie = session("student1");
        // The 22 talks are published before the tab opens, so the very first load of the list
        // already holds them.
        for (int i = 1; i <= 22; i++) {
            call(cookie, "accountForMobile.do", "publishTalk", "content", "第" + i + "条说说");
        }
        openTalkTab("student1");
        // Waiting for the newest seeded talk shows that the first page is bound before its size is
        // checked.
        awaitRow(list, "第22条说说");
        // 24 talks: the first page holds 20 of them
        assertEquals(20 + 1, list.getAdapter().getItemCount());

        // Scrolling to the last item is what asks the list for the next page; the count then grows
        // to all 24 talks plus the extra item.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        await("the second page", () -> list.getAdapter().getItemCount() == 24 + 1);
        // A plain jump to the end binds the rows of the second page, so a talk from it can be
        // found by its text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        awaitRow(list, STUDENT2_TALK);
    }

    @Test
    public void writtenTalkIsSentAndListed() throws Exception {
        openTalkTab("student1");
        awaitRow(list, TEACHER_TALK);
        // The right header button of the tab opens the full-screen writing dialog for a logged-in
        // user.
        click(main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.tv_header_right));
        View dialog = awaitDialog(main, ReplyFullScreenDialogFragment.TAG);
        ((EditText) dialog.findViewById(R.id.et_quiz_content)).setText("周末一起备课吧");
        click(dialog.findViewById(R.id.tv_send));

        awaitRow(list, "周末一起备课吧");
        // The server side is read as well, so the test fails if the row appears only locally
        // without being stored.
        assertEquals("student1", serverTalk("student1", "周末一起备课吧").getString("userName"));
        // The dialog is checked only after the new row shows, since it closes once the send has
        // gone through.
        await("the dialog to close", () -> TalkTestSupport.dialogGone(main, ReplyFullScreenDialogFragment.TAG));
    }

    @Test
    public void praiseFromTheListCountsOnce() throws Exception {
        openTalkTab("student1");
        awaitRow(list, TEACHER_TALK);
        // Lets the delayed updates of the loaded page run first, so the row clicked below is the
        // one that stays on screen.
        TalkTestSupport.pass(1000);
        // The row is looked up again because the list may have bound new views for it during the
        // pause.
        click(awaitRow(list, TEACHER_TALK).findViewById(R.id.rl_praise));
        await("the praise count", () -> "1".equals(((TextView) row(list, TEACHER_TALK).findViewById(R.id.tv_praise)).getText().toString()));
        // The server must count exactly one praise after the first tap.
        assertEquals(1, serverTalk("student1", TEACHER_TALK).getInt("upNum"));

        // a second tap is refused on the phone: the server still counts one praise
        click(row(list, TEACHER_TALK).findViewById(R.id.rl_praise));
        // Gives a refused second request time to show up before the count is checked again.
        TalkTestSupport.pass(1000);
        assertEquals("1", ((TextView) row(list, TEACHER_TALK).findViewById(R.id.tv_praise)).getText().toString());
        // The server still marks the talk as praised by student1 after the second tap.
        assertTrue(serverTalk("student1", TEACHER_TALK).getBoolean("isUp"));
    }

    @Test
    public void commentFromTheListIsSentAndCounted() throws Exception {
        openTalkTab("student1");
        awaitRow(list, TEACHER_TALK);
        // the rows are shown again once the loaded page is stored; the count is kept by the row shown
        TalkTestSupport.pass(1000);
        View row = awaitRow(list, TEACHER_TALK);
        // Before any comment the count label shows the comment string resource, not a number.
        assertEquals(main.getString(R.string.comment), ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
        click(row.findViewById(R.id.rl_comment));
        View dialog = awaitDialog(main, CommonReplyDialogFragment.TAG);
        ((EditText) dialog.findViewById(R.id.et_quiz_content)).setText("一定准时参加");
        click(dialog.findViewById(R.id.tv_send));

        // The label turns into the count 1 once the comment is sent.
        await("the comment count", () -> "1".equals(((TextView) row(list, TEACHER_TALK).findViewById(R.id.tv_comment)).getText().toString()));
        // The talk's detail is fetched from the server so the comment text itself is checked, not
        // only the count.
        String detail = call(session("student1"), "accountForMobile.do", "getTalk", "talkId", "702", "start", "0", "limit", "20");
        assertTrue(detail, detail.contains("一定准时参加"));
    }

    @Test
    public void ownTalkIsDeletedFromTheList() throws Exception {
        // A talk of student1's own is seeded so the list holds a row offering the operation icon.
        call(session("student1"), "accountForMobile.do", "publishTalk", "content", "这条说说要删掉");
        openTalkTab("student1");
        View mine = awaitRow(list, "这条说说要删掉");
        // only one's own talks offer the operation icon
        assertEquals(View.GONE, awaitRow(list, TEACHER_TALK).findViewById(R.id.iv_operation).getVisibility());
        click(mine.findViewById(R.id.iv_operation));
        View dialog = awaitDialog(main, CommonOperationDialogFragment.TAG);
        // For one's own talk the dialog's confirm button reads as the delete-talk string.
        assertEquals(main.getString(R.string.delete_talk), ((TextView) dialog.findViewById(R.id.tv_sure)).getText().toString());
        click(dialog.findViewById(R.id.tv_sure));

        // The row must leave the list, and the server must no longer hold the talk.
        await("the row to go", () -> row(list, "这条说说要删掉") == null);
        assertNull(serverTalk("student1", "这条说说要删掉"));
        // Other users' rows stay in the list after the delete.
        assertFalse(row(list, TEACHER_TALK) == null);
    }

    @Test
    public void afterALogoutTheTalkListIsLoadedForTheNextUser() throws Exception {
        openTalkTab("student1");
        awaitRow(list, TEACHER_TALK);
        click(main.findViewById(R.id.tv_menu_setting));
        // The settings tap starts an activity; its intent is taken and launched as a
        // ContainerActivity showing the settings.
        ContainerActivity setting = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        click(setting.findViewById(R.id.setting_tv_logout));
        // The logout asks for confirmation first; the latest shown dialog is the one whose confirm
        // button is tapped.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(setting).getComponent().getClassName());
        // Logging out sets the flag that tells the lists to load again.
        assertTrue(NeedRefreshDataCache.isNeedRefresh());

        openTalkTab("student2");
        awaitRow(list, STUDENT2_TALK);
        // Loading student2's list clears the flag, and the teacher talk from student1's list is
        // gone, so no stale rows were kept.
        assertFalse(NeedRefreshDataCache.isNeedRefresh());
        assertNull(row(list, TEACHER_TALK));
    }

    @Test
    public void guestIsAskedToLogInBeforeWriting() throws Exception {
        // No login: the splash screen is set up and the main activity it starts is launched,
        // leaving the app as a guest.
        main = AppTestSupport.launch(AppTestSupport.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        main.findViewById(R.id.tv_tab_talk).performClick();
        await("the talk tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab3").getView() != null);
        click(main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.tv_header_right));

        // A guest gets the confirm dialog asking to log in, and the writing dialog is never added.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyConfirmDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ReplyFullScreenDialogFragment.TAG));
    }

    @Test
    public void avatarOfATalkOpensItsAuthorsProfile() throws Exception {
        // A final local is used here, so the lambdas below read this activity rather than the
        // field.
        final MainActivity main = (MainActivity) AppTestSupport.login("student1", "123456");
        main.findViewById(R.id.tv_tab_talk).performClick();
        await("the talk tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab3").getView() != null);
        RecyclerView talks = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.rv_content);
        click(awaitRow(talks, "下周二晚上有直播课").findViewById(R.id.iv_user_avatar));

        ContainerActivity profile = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        Fragment shown = profile.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof ChatPersonalInfoFragment);
        final TextView screenName = (TextView) profile.findViewById(R.id.tv_screen_name);
        // The profile fills in after its data arrives, so the screen name is awaited before the
        // other fields are checked.
        await("the profile", () -> "王老师".equals(screenName.getText().toString()));
        assertEquals("teacher1", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
        // A hidden empty container shows that the profile was loaded and not left empty.
        assertEquals(View.GONE, profile.findViewById(R.id.vg_empty_container).getVisibility());
        // teacher1 is a buddy of student1: a chat can be started, the buddy removed
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_send).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.btn_add).getVisibility());
    }
}
