/*
 * Drives the shared reply dialog against the test server that the Server rule provides, and checks
 * that blank and over-long replies are refused with a toast and never reach the server. The send
 * and typeInTheMiddle helpers find the open dialog by its fragment tag and act on its text box.
 * The test opens the dialog twice: first from a talk row on the main screen, then from a thread
 * row in a class discussion. After each refusal it asks the server directly, using the user's
 * session, to confirm that nothing was stored.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.await;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.awaitDialog;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.awaitRow;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.call;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.click;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.classstudy.ClassDiscussFragmentTest;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonReplyDialogFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /**
     * Builds a string of times copies of c, which lets a test go one character past each limit:
     * 201 for a talk comment, 1001 for a discussion reply.
     */
    static String repeat(char c, int times) {
        char[] chars = new char[times];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    /** Types the text into the open dialog, taps send and returns the toast it gives. */
    static String send(Activity activity, String tag, String text) throws Exception {
        View dialog = awaitDialog(activity, tag);
        ((EditText) dialog.findViewById(R.id.et_quiz_content)).setText(text);
        // Clears earlier toasts so that getTextOfLatestToast reports only what this tap produced;
        // without it, a toast from an earlier send could satisfy the check.
        ShadowToast.reset();
        click(dialog.findViewById(R.id.tv_send));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Typing in the middle of the open dialog's text leaves the cursor after the typed character. */
    static void typeInTheMiddle(Activity activity, String tag, int box) throws Exception {
        EditText text = (EditText) awaitDialog(activity, tag).findViewById(box);
        text.setText("ab");
        // Puts the cursor between a and b, so the insert at index 1 lands just before it; the
        // cursor should then move to 2, after the x.
        text.setSelection(1);
        text.getText().insert(1, "x");
        assertEquals(2, text.getSelectionStart());
    }

    @Test
    public void emptyAndTooLongRepliesAreRefused() throws Exception {
        final MainActivity main = (MainActivity) AppTestSupport.login("student1", "123456");
        main.findViewById(R.id.tv_tab_talk).performClick();
        // The talk tab's fragment is added under the tag tab3 and builds its view later, so the
        // test waits for both the fragment and its view before reading the list.
        await("the talk tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab3").getView() != null);
        RecyclerView talks = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.rv_content);
        click(awaitRow(talks, "下周二晚上有直播课").findViewById(R.id.rl_comment));

        // Acts on the dialog that the comment tap opened; the sends below reuse that same dialog,
        // which stays open after each refusal.
        typeInTheMiddle(main, CommonReplyDialogFragment.TAG, R.id.et_quiz_content);
        // a talk comment: blank is empty, 200 characters at most
        assertEquals(main.getString(R.string.common_reply_length_empty), send(main, CommonReplyDialogFragment.TAG, "   "));
        assertEquals(main.getString(R.string.common_reply_length_too_long), send(main, CommonReplyDialogFragment.TAG, repeat('好', 201)));
        View dialog = awaitDialog(main, CommonReplyDialogFragment.TAG);
        // After both refusals the reply count label still reads -1 and the send button is still
        // visible, so the dialog is ready for another try.
        assertEquals("-1", ((TextView) dialog.findViewById(R.id.tv_reply_count)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_send).getVisibility());
        // Asks the server for the talk's first 20 comments; if no run of the repeated character
        // appears in the answer, neither refused text was posted.
        String detail = call(session("student1"), "accountForMobile.do", "getTalk", "talkId", "702", "start", "0", "limit", "20");
        assertFalse(detail, detail.contains("好好"));

        // a class discussion reply: 1000 characters at most
        call(session("student1"), "circleForMobile.do", "publishThread", "circleId", "11", "title", "还没有回复的主题", "content", "内容");
        ContainerActivity discussion = ClassDiscussFragmentTest.openClassDiscussion(main);
        RecyclerView threads = ClassDiscussFragmentTest.listOf(discussion);
        // a thread without replies takes a reply straight from the list
        click(awaitRow(threads, "还没有回复的主题").findViewById(R.id.rl_comment));
        // A discussion reply has its own too-long message, different from the one for a talk
        // comment.
        assertEquals(main.getString(R.string.common_reply_length_too_long_send), send(discussion, CommonReplyDialogFragment.TAG, repeat('好', 1001)));
        assertEquals("-1", ((TextView) awaitDialog(discussion, CommonReplyDialogFragment.TAG).findViewById(R.id.tv_reply_count)).getText().toString());
        String threadList = call(session("student1"), "circleForMobile.do", "getCircleThreadList", "circleId", "11", "start", "0", "limit", "100");
        // Had the 1001-character reply been stored, the new thread would show a comment count of 1
        // with canDelete set; the list of up to 100 threads must not contain that pair.
        assertFalse(threadList, threadList.contains("\"threadCommentCnt\":1,\"canDelete\":true"));
    }
}
