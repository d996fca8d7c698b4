/*
 * Checks the online Q&A screen reached from the main screen's entry header. A question sent
 * through the reply dialog must show up in the list, and a failed load must offer a retry that,
 * once the server is back, ends in the empty view. Taps are spaced with settle(600) because of the
 * app's 500 ms tap guard. The dialog is found by CommonReplyDialogFragment.TAG in the activity's
 * fragment manager.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionAndAnswerFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /** From the app's start: log in, then the entry header's "Q&A". */
    private static Activity openQuestions(String user) throws Exception {
        // Waits until the entry's label is shown before tapping info_ques_re, then launches the
        // activity that tap started.
        Activity main = AppTestSupport.login(user, "123456");
        HomeSteps.untilShown(main, "在线答疑");
        return HomeSteps.open(main, main.findViewById(R.id.info_ques_re));
    }

    @Test
    public void submittedQuestionAppearsInTheList() throws Exception {
        Activity questions = openQuestions("student1");
        assertTrue(HomeSteps.shown(questions) instanceof QuestionAndAnswerFragment);
        // Waiting for a known question confirms the list has loaded before the reply bar is
        // tapped.
        HomeSteps.untilShown(questions, "选修课程最少需要学习多少分钟？");

        AppTestSupport.settle(600); // taps closer than 500 ms are dropped
        questions.findViewById(R.id.rl_reply).performClick();
        // The dialog fragment is added asynchronously, so both the fragment and its view must
        // exist before the content field is filled.
        AppTestSupport.waitFor("the question dialog", () -> dialog(questions) != null && dialog(questions).getView() != null);
        View reply = dialog(questions).getView();
        ((EditText) reply.findViewById(R.id.et_quiz_content)).setText("学时证明在哪里下载？");
        AppTestSupport.settle(600);
        reply.findViewById(R.id.tv_send).performClick();

        HomeSteps.untilShown(questions, "学时证明在哪里下载？");
        // Sending must both add the question to the list and dismiss the dialog, which leaves no
        // fragment under the tag.
        AppTestSupport.waitFor("the dialog closed", () -> dialog(questions) == null);
    }

    private static DialogFragment dialog(Activity activity) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(CommonReplyDialogFragment.TAG);
    }

    @Test
    public void failedLoadShowsTheRetryViewAndNoQuestionTheEmptyView() throws Exception {
        // For this user the reload must end in the no_question_and_answer text, so the server
        // holds no questions for them.
        Activity main = AppTestSupport.login("newuser", "123456");
        HomeSteps.untilShown(main, "在线答疑");
        // The server goes down before the screen opens, so the first load fails and tv_empty shows
        // load_fail_and_retry; once the server is back up, tapping tv_empty starts the retry.
        server.get().setDown(true);
        Activity questions = HomeSteps.open(main, main.findViewById(R.id.info_ques_re));
        AppTestSupport.waitFor("the retry view", () -> questions.getString(R.string.load_fail_and_retry)
                .equals(HomeSteps.emptyText(questions.getWindow().getDecorView())));
        server.get().setDown(false);
        AppTestSupport.settle(600);
        questions.findViewById(R.id.tv_empty).performClick();
        AppTestSupport.waitFor("the empty view", () -> questions.getString(R.string.no_question_and_answer)
                .equals(HomeSteps.emptyText(questions.getWindow().getDecorView())));
    }
}
