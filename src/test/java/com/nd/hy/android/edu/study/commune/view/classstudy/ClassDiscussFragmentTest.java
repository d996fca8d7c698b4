/*
 * Tests the class discussion list of circle 11: paging of threads, publishing a new one and
 * deleting the user's own. openClassDiscussion and listOf are also used by the thread detail
 * tests. Each opening logs in afresh and starts ContainerActivity on the Class_Discuss fragment
 * with the arguments the Learning tab would give. Results are checked both in the RecyclerView and
 * in the server's thread list.
 */
package com.nd.hy.android.edu.study.commune.view.classstudy;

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

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.study.CommonOperationDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassDiscussFragmentTest {

    /**
     * The title of a seeded thread in circle 11 that is not student1's, so its row carries no
     * operation button.
     */
    static final String TEACHER_THREAD = "本周研讨：如何设计阅读任务单？";

    private ContainerActivity screen;
    private RecyclerView list;

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /**
     * Logs in and opens the discussion of class 语文一班 (circle 11) with the arguments the Learning
     * tab gives a "discuss" syllabus.
     */
    public static ContainerActivity openClassDiscussion(String user) throws Exception {
        return openClassDiscussion((MainActivity) AppTestSupport.login(user, "123456"));
    }

    /**
     * Starts ContainerActivity from main and then launches the recorded intent, because under
     * Robolectric a started activity is only recorded, not created.
     */
    public static ContainerActivity openClassDiscussion(MainActivity main) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putLong("circleId", 11);
        bundle.putLong("syllabusId", 104);
        bundle.putBoolean("is_required", true);
        bundle.putString("syllabusName", "班级研讨");
        bundle.putBoolean("is_out_of_date", false);
        bundle.putInt("totalCount", 2);
        bundle.putInt("usedCount", 0);
        ContainerActivity.start(main, MenuFragmentTag.Class_Discuss, bundle);
        return AppTestSupport.launch(AppTestSupport.nextStarted(main));
    }

    public static RecyclerView listOf(ContainerActivity activity) {
        // The fragment shown in fl_container holds the list as rv_content; a fragment without a
        // view fails here.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return (RecyclerView) shown.getView().findViewById(R.id.rv_content);
    }

    static String serverThreads() throws Exception {
        // Reads up to 100 threads straight from the server with student1's session.
        return call(session("student1"), "circleForMobile.do", "getCircleThreadList", "circleId", "11", "start", "0", "limit", "100");
    }

    @Test
    public void threadsArePagedTenAtATime() throws Exception {
        String cookie = session("student1");
        // Ten threads added to the seeded one give eleven, one more than fits on a page.
        for (int i = 1; i <= 10; i++) {
            call(cookie, "circleForMobile.do", "publishThread", "circleId", "11", "title", "主题" + i, "content", "内容" + i);
        }
        screen = openClassDiscussion("student1");
        list = listOf(screen);
        awaitRow(list, "主题10");
        // header + the first 10 of 11 threads + footer
        assertEquals(1 + 10 + 1, list.getAdapter().getItemCount());

        // Scrolling to the footer, the last item, makes the list ask for the next page. The count
        // then grows to header + 11 threads + footer, and the teacher's thread, which was not on
        // the first page, appears.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        await("the second page", () -> list.getAdapter().getItemCount() == 1 + 11 + 1);
        awaitRow(list, TEACHER_THREAD);
    }

    @Test
    public void newThreadIsPublished() throws Exception {
        screen = openClassDiscussion("student1");
        list = listOf(screen);
        awaitRow(list, TEACHER_THREAD);
        // The header's right-hand button opens the publish dialog, which is found under
        // ClassDiscussFragment.TAG.
        click(screen.findViewById(R.id.tv_header_right));
        View dialog = awaitDialog(screen, ClassDiscussFragment.TAG);
        ((EditText) dialog.findViewById(R.id.et_quiz_title)).setText("如何评价学生的朗读");
        ((EditText) dialog.findViewById(R.id.et_quiz_content)).setText("请大家谈谈各自的做法。");
        click(dialog.findViewById(R.id.tv_send));

        awaitRow(list, "如何评价学生的朗读");
        assertTrue(serverThreads().contains("如何评价学生的朗读"));
    }

    @Test
    public void ownThreadIsDeleted() throws Exception {
        call(session("student1"), "circleForMobile.do", "publishThread", "circleId", "11", "title", "这个主题要删掉", "content", "内容");
        screen = openClassDiscussion("student1");
        list = listOf(screen);
        View mine = awaitRow(list, "这个主题要删掉");
        // Another user's thread shows no operation button, while the own thread must show one so
        // it can be tapped below.
        assertEquals(View.GONE, awaitRow(list, TEACHER_THREAD).findViewById(R.id.iv_operation).getVisibility());
        click(mine.findViewById(R.id.iv_operation));
        View operation = awaitDialog(screen, CommonOperationDialogFragment.TAG);
        click(operation.findViewById(R.id.tv_sure));

        // Also waiting for the teacher's thread keeps an empty, still-reloading list from passing.
        await("the thread to go", () -> row(list, "这个主题要删掉") == null && row(list, TEACHER_THREAD) != null);
        assertFalse(serverThreads().contains("这个主题要删掉"));
    }
}
