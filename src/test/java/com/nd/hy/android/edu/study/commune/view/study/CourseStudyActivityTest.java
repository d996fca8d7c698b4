/*
 * Opens the course study screen the way the lesson list does and checks two paths through it.
 * Sending a comment from the reply bar adds it to the comment page, the local table and the
 * server's count. Opening a lesson after the server has dropped all sessions logs the user out and
 * starts the main screen again. openCourse loads the course list through the data layer so the
 * course row is stored, then launches the screen with that row. listOfPage switches the pager and
 * returns the list in the page's fragment, and shows runs the main looper before reading the
 * visible text.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.AllowMobileNetDownloadCache;
import com.nd.hy.android.commune.data.model.CourseComment;
import com.nd.hy.android.commune.data.model.CourseCommentResponse;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CourseStudyActivityTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /** Logs in and opens the course page of the first required course, as the lesson list does. */
    private static CourseStudyActivity openCourse() throws Exception {
        return openCourse((MainActivity) AppTestSupport.login("student1", "123456"));
    }

    private static CourseStudyActivity openCourse(MainActivity main) throws Exception {
        // Fetches the course list with fixed arguments and blocks until it arrives, so the course
        // with id 1 is in the table before the query below reads it.
        main.getDataLayer().getCourseService().getMyCourseList(0, 20, 11, 101, "all", true).toBlocking().first();
        StudyCenterForMobile course = new Select().from(StudyCenterForMobile.class)
                .where("courseId = ?", 1).executeSingle();
        Bundle bundle = new Bundle();
        // The stored course row is handed to the screen under the course_info key.
        bundle.putSerializable("course_info", course);
        CourseStudyActivity.launch(main, bundle);
        // launch only records the start on the shadow of main; the activity itself is created here
        // from that recorded intent.
        return AppTestSupport.launch(Shadows.shadowOf(main).getNextStartedActivity());
    }

    /** Shows the page of the course screen and returns the list of its fragment. */
    private static RecyclerView listOfPage(CourseStudyActivity activity, int page,
                                           Class<? extends android.support.v4.app.Fragment> type) throws Exception {
        ((ViewPager) AppTestSupport.findView(activity.getWindow().getDecorView(), v -> v instanceof ViewPager)).setCurrentItem(page);
        // Gives the pager time to create the page's fragment before the fragment list is searched;
        // the first fragment of the requested type is used.
        AppTestSupport.settle(100);
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(R.id.rv_content);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    /** Lets the frames due run (the list lays its rows out in a frame), then looks for the text. */
    private static boolean shows(View view, String text) {
        // Runs only 50 ms of main looper time per call, so each poll from waitFor moves the clock
        // forward a step.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return AppTestSupport.visibleText(view).contains(text);
    }

    @Test
    public void commentSentFromTheReplyBarShowsInTheList() throws Exception {
        CourseStudyActivity activity = openCourse();
        // Page 2 of the pager holds the comment fragment.
        final RecyclerView list = listOfPage(activity, 2, CourseCommentFragment.class);
        AppTestSupport.waitFor("the course's comment", () -> shows(list, "动机部分很有启发"));

        // The page of comments is kept in the CourseComment table with its replies as JSON text.
        List<CourseComment> rows = new Select().from(CourseComment.class).where("courseId = ?", 1).execute();
        // The single stored row for course 1 holds one reply, parsed back from its JSON text into
        // response objects.
        assertEquals(1, rows.size());
        List<CourseCommentResponse> replies = rows.get(0).getCourseCommentResponseList().getCourseCommentResponses();
        assertEquals(1, replies.size());
        assertEquals("teacher1", replies.get(0).getUserName());
        assertEquals("谢谢，可以结合自己的课堂再想想。", replies.get(0).getContent());
        // The server's comment count for course 1, read through the service, is 1 here and must be
        // 2 after the send.
        assertEquals(Integer.valueOf(1), activity.getDataLayer().getCourseService().getCourseComment(1, 0, 20).toBlocking().first());

        activity.findViewById(R.id.rl_reply).performClick();
        // The tap adds the reply dialog fragment; a short settle lets that transaction run so
        // findFragmentByTag can see it.
        AppTestSupport.settle(100);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CommonReplyDialogFragment.TAG);
        ((EditText) dialog.getDialog().findViewById(R.id.et_quiz_content)).setText("第一讲的例子很实用");
        dialog.getDialog().findViewById(R.id.tv_send).performClick();

        AppTestSupport.waitFor("the sent comment in the list", () -> shows(list, "第一讲的例子很实用"));
        // The new comment is added beside the existing one rather than replacing the page.
        assertTrue(shows(list, "动机部分很有启发"));
        assertEquals(Integer.valueOf(2), activity.getDataLayer().getCourseService().getCourseComment(1, 0, 20).toBlocking().first());
    }

    @Test
    public void lessonOpenedWithoutSessionSendsUserToLoginAgain() throws Exception {
        CourseStudyActivity activity = openCourse();
        AllowMobileNetDownloadCache.setCheckStatus(true);
        final RecyclerView lessons = listOfPage(activity, 1, CourseStudyFragment.class);
        AppTestSupport.waitFor("the course's lessons", () -> shows(lessons, "第一讲 学习动机"));

        // The server forgets every session, so the next call carries a cookie it no longer knows.
        AppTestSupport.startServer();
        View first = lessons.getChildAt(0);
        first.performClick();

        ShadowApplication app = Shadows.shadowOf(activity.getApplication());
        final Intent[] next = new Intent[1];
        // Each poll takes one started intent from the application's shadow; any that is not the
        // main screen is dropped, so the loop stops on the first start of the main screen.
        AppTestSupport.waitFor("the main screen started again", () -> {
            next[0] = app.getNextStartedActivity();
            return next[0] != null && MainActivity.class.getName().equals(next[0].getComponent().getClassName());
        });
        // The restart is flagged as an expired login and the auth state is cleared, so the main
        // screen opens logged out.
        assertTrue(next[0].getBooleanExtra("login_out_of_date", false));
        assertFalse(AuthProvider.INSTANCE.isLogin());
        // Launching the intent checks that the main screen can start in that logged-out state.
        MainActivity main = AppTestSupport.launch(next[0]);
        AppTestSupport.settle(200);
        assertNotNull(main);
    }
}
