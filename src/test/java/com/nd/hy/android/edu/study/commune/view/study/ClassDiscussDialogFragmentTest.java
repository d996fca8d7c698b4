/*
 * Checks that the class discussion's new-thread dialog rejects bad titles and content on the
 * device. The discussion screen is opened as student1 and the dialog is reached from its header
 * button. send fills and submits the dialog and returns the toast text. A final server call
 * confirms that none of the rejected threads reached the server.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragmentTest.repeat;
import static com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragmentTest.typeInTheMiddle;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.awaitDialog;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.awaitRow;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.call;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.click;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.classstudy.ClassDiscussFragment;
import com.nd.hy.android.edu.study.commune.view.classstudy.ClassDiscussFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassDiscussDialogFragmentTest {

    private ContainerActivity discussion;

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    private String send(String title, String content) throws Exception {
        View dialog = awaitDialog(discussion, ClassDiscussFragment.TAG);
        ((EditText) dialog.findViewById(R.id.et_quiz_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.et_quiz_content)).setText(content);
        // Resetting first means the returned text comes only from this send, or is null if the
        // send showed no toast.
        ShadowToast.reset();
        click(dialog.findViewById(R.id.tv_send));
        // The toast is read right after the click with no wait, so only messages raised before any
        // request are caught.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void threadNeedsATitleOfAtMost150AndContentOfAtMost1000() throws Exception {
        discussion = ClassDiscussFragmentTest.openClassDiscussion("student1");
        awaitRow(ClassDiscussFragmentTest.listOf(discussion), "本周研讨");
        click(discussion.findViewById(R.id.tv_header_right));

        typeInTheMiddle(discussion, ClassDiscussFragment.TAG, R.id.et_quiz_content);
        // A title of spaces only counts as empty, so the check trims before it measures.
        assertEquals(discussion.getString(R.string.common_title_length_empty), send("  ", "内容"));
        // 151 characters is one past the 150 title limit; 1001 below is one past the 1000 content
        // limit.
        assertEquals(discussion.getString(R.string.common_title_length_too_long_new), send(repeat('题', 151), "内容"));
        assertEquals(discussion.getString(R.string.common_reply_length_empty), send("标题", " "));
        assertEquals(discussion.getString(R.string.common_reply_length_too_long_send), send("标题", repeat('文', 1001)));
        // Lists up to 100 threads of circleId 11 as student1. None may be authored by student1,
        // and the JSON reply serves as the failure message.
        String threads = call(session("student1"), "circleForMobile.do", "getCircleThreadList", "circleId", "11", "start", "0", "limit", "100");
        assertFalse(threads, threads.contains("\"userName\":\"student1\""));
    }
}
