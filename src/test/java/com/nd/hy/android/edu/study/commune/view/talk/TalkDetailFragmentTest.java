/*
 * Opens a talk from the Talk tab into the `TalkDetailFragment` of a `ContainerActivity` and tests
 * its comments, replies, praise and deletions. Each result is checked both on screen and by
 * querying the server through `TalkTestSupport.call` under a user's session. `openTalk` stores the
 * detail activity and its list in fields, so each test calls it, directly or through
 * `deleteOwnComment`, before using them. Two talks are used: 701, which already has two comments,
 * and 702, which has none until a test posts one.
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
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalkDetailFragmentTest {

    /**
     * The texts of the two talks; the tests use ids 702 and 701 for them when asking the server.
     */
    private static final String TEACHER_TALK = "下周二晚上有直播课";
    private static final String STUDENT2_TALK = "今天完成了语文教学设计的第一讲";

    /**
     * Set by `openTalk` and used by the tests after it.
     */
    private ContainerActivity detail;
    private RecyclerView list;

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /** Logs in, opens the Talk tab and there the talk showing the text. */
    private void openTalk(String user, String talk) throws Exception {
        final MainActivity main = (MainActivity) AppTestSupport.login(user, "123456");
        main.findViewById(R.id.tv_tab_talk).performClick();
        // The tab fragment and its view may be missing right after the click, so both are awaited.
        await("the talk tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab3").getView() != null);
        RecyclerView talks = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.rv_content);
        // Tapping the row's content area, not the whole row, opens the detail.
        click(awaitRow(talks, talk).findViewById(R.id.ll_content));
        detail = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        Fragment shown = detail.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The container must hold the detail fragment, whose list holds the talk as its header
        // followed by the comments.
        assertTrue(shown instanceof TalkDetailFragment);
        list = (RecyclerView) shown.getView().findViewById(R.id.rv_content);
    }

    /**
     * Asks the server, as student1, for talk `talkId` with its first 50 comments. The raw answer
     * is returned for `contains` and regex checks.
     */
    private static String serverComments(String talkId) throws Exception {
        return call(session("student1"), "accountForMobile.do", "getTalk", "talkId", talkId, "start", "0", "limit", "50");
    }

    @Test
    public void commentsAreShownAndANewOneIsAdded() throws Exception {
        openTalk("student1", STUDENT2_TALK);
        awaitRow(list, "继续加油！");
        // A reply to a comment shows with the addressed author's name after "回复: @".
        awaitRow(list, "回复: @王老师 谢谢老师！");
        // the talk is the list's header
        final TextView count = (TextView) awaitRow(list, STUDENT2_TALK).findViewById(R.id.tv_comment_cnt);
        assertEquals("评论 2", count.getText().toString());

        // The comment bar opens the reply dialog for the talk itself.
        click(detail.findViewById(R.id.rl_comment));
        View dialog = awaitDialog(detail, CommonReplyDialogFragment.TAG);
        ((EditText) dialog.findViewById(R.id.et_quiz_content)).setText("写得真好");
        click(dialog.findViewById(R.id.tv_send));

        awaitRow(list, "写得真好");
        // The count updates after the server accepts the comment, so it is awaited to go from 2 to
        // 3.
        await("the comment count", () -> "评论 3".equals(count.getText().toString()));
        assertTrue(serverComments("701").contains("写得真好"));
    }

    @Test
    public void replyToACommentIsAddressedToItsAuthor() throws Exception {
        openTalk("student1", STUDENT2_TALK);
        click(awaitRow(list, "继续加油！").findViewById(R.id.ll_content));
        // another user's comment can only be replied to
        View operation = awaitDialog(detail, CommonOperationDialogFragment.TAG);
        // With the two-button row hidden, only the reply action is offered for another user's
        // comment.
        assertEquals(View.GONE, operation.findViewById(R.id.ll_two_button).getVisibility());
        click(operation.findViewById(R.id.tv_sure));
        View dialog = awaitDialog(detail, CommonReplyDialogFragment.TAG);
        ((EditText) dialog.findViewById(R.id.et_quiz_content)).setText("我们一起加油");
        click(dialog.findViewById(R.id.tv_send));

        awaitRow(list, "回复: @王老师 我们一起加油");
        String comments = serverComments("701");
        // `(?s)` lets `.*` run across lines, and `[^}]*` keeps `content` and `targetUserName`
        // inside the same JSON object, so this reply must be addressed to teacher1.
        assertTrue(comments, comments.matches("(?s).*\"content\":\"我们一起加油\"[^}]*\"targetUserName\":\"teacher1\".*"));
    }

    @Test
    public void talkIsPraisedOnlyOnce() throws Exception {
        openTalk("student1", TEACHER_TALK);
        final TextView praise = (TextView) detail.findViewById(R.id.tv_praise);
        // Before any praise the counter shows the praise label, not a number.
        assertEquals(detail.getString(R.string.praise), praise.getText().toString());
        click(detail.findViewById(R.id.rl_praise));
        await("the praise count", () -> "1".equals(praise.getText().toString()));

        // A second tap must change nothing. After a second of waiting the screen still shows 1,
        // and the server's list has `upNum` 1 for talk 702 within the same JSON object.
        click(detail.findViewById(R.id.rl_praise));
        TalkTestSupport.pass(1000);
        assertEquals("1", praise.getText().toString());
        String talks = call(session("teacher1"), "accountForMobile.do", "getTalksList", "start", "0", "limit", "50");
        assertTrue(talks, talks.matches("(?s).*\"id\":702,[^}]*\"upNum\":1,.*"));
    }

    /** Posts a comment of student1's on the talk, opens it as student1 and deletes the comment there. */
    private void deleteOwnComment(String talkId, String talk, String comment) throws Exception {
        call(session("student1"), "accountForMobile.do", "replyTalk", "userName", "student1", "content", comment,
                "talkId", talkId, "replyTalkId", "0", "replyType", "1");
        openTalk("student1", talk);
        click(awaitRow(list, comment).findViewById(R.id.ll_content));
        // one's own comment can be replied to or deleted
        View operation = awaitDialog(detail, CommonOperationDialogFragment.TAG);
        assertEquals(View.VISIBLE, operation.findViewById(R.id.ll_two_button).getVisibility());
        click(operation.findViewById(R.id.tv_bottom));
    }

    @Test
    public void ownCommentIsDeleted() throws Exception {
        deleteOwnComment("701", STUDENT2_TALK, "这条评论要删掉");
        // The deleted row leaves the list and the server, while the other comment stays.
        await("the comment to go", () -> row(list, "这条评论要删掉") == null);
        assertFalse(serverComments("701").contains("这条评论要删掉"));
        awaitRow(list, "继续加油！");
    }

    @Test
    public void deletingTheOnlyCommentShowsTheNoReplyTip() throws Exception {
        deleteOwnComment("702", TEACHER_TALK, "唯一的评论");
        // Deleting the only comment of 702 leaves the list with the no-reply tip.
        await("the no-reply tip", () -> AppTestSupport.findText(list, detail.getString(R.string.talk_detail_no_reply)) != null);
    }

    @Test
    public void ownTalkIsDeletedAndTheDetailCloses() throws Exception {
        // The talk is published through the server as student1 so that it is student1's own talk
        // and can be deleted.
        call(session("student1"), "accountForMobile.do", "publishTalk", "content", "我的新说说");
        openTalk("student1", "我的新说说");
        View header = awaitRow(list, "我的新说说");
        // On the talk header, the operation dialog's `tv_sure` deletes the talk; on another user's
        // comment the same button replies.
        click(header.findViewById(R.id.iv_operation));
        View operation = awaitDialog(detail, CommonOperationDialogFragment.TAG);
        click(operation.findViewById(R.id.tv_sure));

        // Deleting the talk closes the detail, and the server's list no longer holds it.
        await("the detail to close", () -> detail.isFinishing());
        String talks = call(session("student1"), "accountForMobile.do", "getTalksList", "start", "0", "limit", "50");
        assertFalse(talks.contains("我的新说说"));
    }
}
