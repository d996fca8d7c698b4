/*
 * Checks the learning tab as a guest and as a logged-in user with a project, using LearningFlow
 * helpers that find and tap views by their text. In the guest case, the login prompt is shown, the
 * course section is absent, and the prompt's button starts LoginActivity. In the second case, the
 * test opens the compulsory syllabus, a course and one of its lessons under Wi-Fi, then pauses and
 * resumes MainActivity. After that, the tab lists the course under "最近学习", and tapping it reopens
 * CourseStudyActivity.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.SplashActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;
import com.nd.hy.android.edu.study.commune.view.study.CourseStudyActivity;
import com.nd.hy.android.edu.study.commune.view.study.LearningFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LearningFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void guestIsAskedToLogIn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = AppTestSupport.launch(AppTestSupport.nextStarted(splash));
        main.findViewById(R.id.tv_tab_learning).performClick();
        // The prompt appears after asynchronous work, so the test waits until text stops returning
        // null rather than asserting at once.
        LearningFlow.await("the guest prompt", () -> LearningFlow.text(main, "登录后可查看学习内容") != null);
        assertNull(LearningFlow.text(main, "我的课程"));
        LearningFlow.click(main, "立即登录");
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void projectSyllabusesAndTheRecentCourseAreShown() throws Exception {
        // learningWithProject logs the account in, selects the named project and keeps the
        // controller so the activity can be paused and resumed later.
        ActivityController<MainActivity> controller = LearningFlow.learningWithProject("student1", "2026年中小学教师全员培训");
        MainActivity main = controller.get();
        assertNotNull(LearningFlow.text(main, "语文一班"));
        for (String syllabus : new String[]{"必修课程", "选修课程"}) {
            assertNotNull(syllabus, LearningFlow.text(main, syllabus));
        }
        // Before any course has been studied, the recent-study section must be absent.
        assertNull(LearningFlow.text(main, "最近学习"));

        LearningFlow.click(main, "必修课程");
        Activity lessons = LearningFlow.next(main);
        LearningFlow.await("the course list", () -> LearningFlow.text(lessons, "教育心理学导论") != null);
        LearningFlow.click(lessons, "教育心理学导论");
        CourseStudyActivity study = LearningFlow.next(lessons);
        AppTestSupport.settle(500);
        // Switches the emulated connection to Wi-Fi before the lesson is tapped, so the lesson
        // starts under a Wi-Fi network.
        LearningFlow.network(ConnectivityManager.TYPE_WIFI);
        LearningFlow.click(study, "第三讲 课堂管理");
        // Only takes the intent the lesson tap started; the lesson's screen itself is never
        // launched.
        AppTestSupport.nextStarted(study);

        // Pausing and resuming brings MainActivity back to the foreground, and after that the tab
        // is expected to list the studied course. The test polls because the update arrives later.
        controller.pause().resume();
        LearningFlow.await("the recent course", () -> LearningFlow.text(main, "最近学习") != null
                && LearningFlow.text(main, "教育心理学导论") != null);
        LearningFlow.click(main, "教育心理学导论");
        Intent reopened = AppTestSupport.nextStarted(main);
        assertEquals(CourseStudyActivity.class.getName(), reopened.getComponent().getClassName());
    }
}
