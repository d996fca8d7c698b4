/*
 * Drives the class discussion's thread detail screen against the replacement server: viewing
 * replies, replying to the thread and to a reply, and deleting the user's own reply or own thread.
 * Each test reaches the screen through openClassDiscussion and a tap on a thread row. After each
 * UI action it checks the server's own data through call, so a change that shows only in the list
 * is not enough to pass.
 */
package com.nd.hy.android.edu.study.commune.view.classstudy;

import static com.nd.hy.android.edu.study.commune.view.classstudy.ClassDiscussFragmentTest.TEACHER_THREAD;
import static com.nd.hy.android.edu.study.commune.view.classstudy.ClassDiscussFragmentTest.listOf;
import static com.nd.hy.android.edu.study.commune.view.classstudy.ClassDiscussFragmentTest.openClassDiscussion;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.await;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.awaitDialog;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.awaitRow;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.call;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.click;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.row;
import static com.nd.hy.android.edu.study.commune.view.talk.TalkTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassDiscussDetailFragmentTest {

    private static final String STUDENT2_REPLY = "我会先设计三个层次的问题";

    /**
     * Both fields are set by openThread, which each test calls first; list is the detail
     * fragment's RecyclerView inside detail.
     */
    private ContainerActivity detail;
    private RecyclerView list;

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /** Opens the class discussion and there the teacher's thread. */
    private void openThread() throws Exception {
        openThread(TEACHER_THREAD);
    }

    private void openThread(String title) throws Exception {
        ContainerActivity discussion = openClassDiscussion("student1");
        // The tap goes to the row's ll_content view. The detail opens as a new ContainerActivity,
        // so its intent is taken from the discussion screen and launched here.
        click(awaitRow(listOf(discussion), title).findViewById(R.id.ll_content));
        detail = AppTestSupport.launch(AppTestSupport.nextStarted(discussion));
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof ClassDiscussDetailFragment);
        list = listOf(detail);
    }

    private static String serverReplies() throws Exception {
        // Reads up to 100 replies of thread 601 straight from the server with student1's session,
        // independent of what the screen shows.
        return call(session("student1"), "circleForMobile.do", "getCircleThreadInfo", "threadId", "601", "start", "0", "limit", "100");
    }

    @Test
    public void repliesAreShownAndANewOneIsAdded() throws Exception {
        openThread();
        awaitRow(list, STUDENT2_REPLY);
        click(detail.findViewById(R.id.rl_comment));
        View dialog = awaitDialog(detail, CommonReplyDialogFragment.TAG);
        ((EditText) dialog.findViewById(R.id.et_quiz_content)).setText("我先列出阅读目标");
        click(dialog.findViewById(R.id.tv_send));

        awaitRow(list, "我先列出阅读目标");
        assertTrue(serverReplies().contains("我先列出阅读目标"));
    }

    @Test
    public void replyToAReplyNamesItsAuthor() throws Exception {
        openThread();
        click(awaitRow(list, STUDENT2_REPLY).findViewById(R.id.ll_content));
        View operation = awaitDialog(detail, CommonOperationDialogFragment.TAG);
        // For another user's reply, the operation dialog hides its two-button row and offers only
        // tv_sure, which opens the reply dialog. ownReplyIsDeleted checks that the same row is
        // shown for an own reply.
        assertEquals(View.GONE, operation.findViewById(R.id.ll_two_button).getVisibility());
        click(operation.findViewById(R.id.tv_sure));
        View dialog = awaitDialog(detail, CommonReplyDialogFragment.TAG);
        ((EditText) dialog.findViewById(R.id.et_quiz_content)).setText("这个办法好");
        click(dialog.findViewById(R.id.tv_send));

        // The posted text carries the replied-to author's name in exactly this form, both in the
        // list and on the server.
        awaitRow(list, "回复李华:  这个办法好");
        assertTrue(serverReplies().contains("回复李华:  这个办法好"));
    }

    @Test
    public void ownReplyIsDeleted() throws Exception {
        // The reply is published through the server before the screen opens, so it is among the
        // replies loaded at start.
        call(session("student1"), "circleForMobile.do", "publishCThreadComment", "circleId", "11", "threadId", "601", "content", "这条回复要删掉");
        openThread();
        click(awaitRow(list, "这条回复要删掉").findViewById(R.id.ll_content));
        View operation = awaitDialog(detail, CommonOperationDialogFragment.TAG);
        assertEquals(View.VISIBLE, operation.findViewById(R.id.ll_two_button).getVisibility());
        click(operation.findViewById(R.id.tv_bottom));

        // Requiring the seeded reply to still be present makes sure the list has reloaded and has
        // not merely emptied.
        await("the reply to go", () -> row(list, "这条回复要删掉") == null && row(list, STUDENT2_REPLY) != null);
        assertFalse(serverReplies().contains("这条回复要删掉"));
    }

    @Test
    public void ownThreadIsDeletedAndTheDetailCloses() throws Exception {
        call(session("student1"), "circleForMobile.do", "publishThread", "circleId", "11", "title", "我的主题", "content", "主题的内容");
        openThread("我的主题");
        // The thread's own operations are reached through iv_operation on the row showing its
        // content, and confirming with tv_sure deletes the thread.
        click(awaitRow(list, "主题的内容").findViewById(R.id.iv_operation));
        click(awaitDialog(detail, CommonOperationDialogFragment.TAG).findViewById(R.id.tv_sure));

        // Deleting the thread closes the detail activity, and the server's thread list of circle
        // 11 must then lack its title.
        await("the detail to close", () -> detail.isFinishing());
        String threads = call(session("student1"), "circleForMobile.do", "getCircleThreadList", "circleId", "11", "start", "0", "limit", "100");
        assertFalse(threads.contains("我的主题"));
    }
}
