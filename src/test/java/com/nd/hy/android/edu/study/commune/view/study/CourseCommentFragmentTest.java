/*
 * Walks a course's comment page from start to end. The introduction, catalogue and an existing
 * comment are shown; then a new comment is sent, a reply is added to it, the reply is deleted and
 * finally the comment itself. The private send helper finds the reply dialog among the activity's
 * fragments, then types and sends through it. LearningFlow and
 * CourseSelectionFragmentTest.clickInDialog do the taps, and each step waits for the text it
 * needs, so the steps run in order.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseCommentFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /** Writes the text into the open reply dialog and sends it. */
    private static void send(CourseStudyActivity study, String text) throws Exception {
        // A one-element array lets the lambda hand out the fragment it finds, since a lambda can
        // only capture effectively final locals.
        CommonReplyDialogFragment[] dialog = new CommonReplyDialogFragment[1];
        LearningFlow.await("the reply dialog", () -> {
            for (Fragment f : study.getSupportFragmentManager().getFragments()) {
                // A dialog counts only once it is added and has its view, so its text box and send
                // button exist when the wait ends; if several match, the last one listed wins.
                if (f instanceof CommonReplyDialogFragment && f.isAdded() && f.getView() != null) {
                    dialog[0] = (CommonReplyDialogFragment) f;
                }
            }
            return dialog[0] != null;
        });
        // The dialog first fills in the saved draft, if any; taps within 500 ms of the last are dropped.
        AppTestSupport.settle(600);
        ((EditText) dialog[0].getView().findViewById(R.id.et_quiz_content)).setText(text);
        dialog[0].getView().findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void introduceCatalogueAndCommentsWithRepliesAddedAndDeleted() throws Exception {
        CourseStudyActivity study = LearningFlow.openCourse("必修课程", "教育心理学导论");
        LearningFlow.await("the introduction", () -> LearningFlow.text(study, "本课程介绍学习动机、认知发展与课堂管理的基本理论。") != null
                && LearningFlow.text(study, "主讲人：王老师") != null);
        assertNotNull(LearningFlow.text(study, "第一讲 学习动机"));
        assertNotNull(LearningFlow.text(study, "讲得很清楚，动机部分很有启发。"));

        LearningFlow.click(study, "评论");
        // The comment bar becomes shown only after the comments tab is chosen, so the test waits
        // for it before tapping.
        LearningFlow.await("the comment bar", () -> study.findViewById(R.id.rl_reply).isShown());
        study.findViewById(R.id.rl_reply).performClick();
        send(study, "案例很实用");
        LearningFlow.await("the new comment", () -> LearningFlow.text(study, "案例很实用") != null);
        // The reply dialog closes a moment after its success message.
        AppTestSupport.settle(800);

        LearningFlow.click(study, "案例很实用");
        CourseSelectionFragmentTest.clickInDialog("回复");
        send(study, "第二讲也很好");
        // A reply is shown as the replier's name, a colon and the text, so the test waits for the
        // whole string in that form.
        LearningFlow.await("the reply", () -> LearningFlow.text(study, "张明：第二讲也很好") != null);
        AppTestSupport.settle(800);

        TextView reply = LearningFlow.text(study, "张明：第二讲也很好");
        // The reply text carries clickable spans; tapping the second one, at index 1, brings up
        // the delete choice picked next.
        ClickableSpan[] spans = ((Spanned) reply.getText()).getSpans(0, reply.length(), ClickableSpan.class);
        spans[1].onClick(reply);
        CourseSelectionFragmentTest.clickInDialog("删除回复");
        LearningFlow.await("the reply gone", () -> LearningFlow.text(study, "张明：第二讲也很好") == null);

        LearningFlow.click(study, "案例很实用");
        // Deleting a comment takes two dialog taps: the option in the comment's menu, then the
        // confirmation in the dialog that follows.
        CourseSelectionFragmentTest.clickInDialog("删除");
        CourseSelectionFragmentTest.clickInDialog("删除评论");
        LearningFlow.await("the comment gone", () -> LearningFlow.text(study, "案例很实用") == null);
        // The comment that was already on the course must still be there after the new one is
        // deleted.
        assertNotNull(LearningFlow.text(study, "讲得很清楚，动机部分很有启发。"));
    }
}
