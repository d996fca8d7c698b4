/*
 * Follows the learning tab from picking a class to the lesson list of a syllabus, and checks the
 * event bus that links them. Tapping a syllabus row leads the tab to start a ContainerActivity
 * carrying the syllabus id. A sticky UPDATE_COURSE_LIST post reaches receivers registered after
 * it, until the lesson list consumes it. LateReceiver counts the events it gets, which shows
 * whether a sticky post was still pending when it registered. The last step saves a new selection
 * through the course service and posts the update, after which the open list shows both courses.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.MyCircleStatistic;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LessonFragmentEventsTest {

    /** A receiver registered after a sticky post. */
    private static class LateReceiver {
        /**
         * Number of UPDATE_COURSE_LIST events delivered to this instance while it was registered.
         */
        int received;

        /**
         * The bus finds this private method through the annotation and calls it by event name.
         */
        @ReceiveEvents(name = "UPDATE_COURSE_LIST")
        private void onUpdate() {
            received++;
        }
    }

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    private static boolean shows(View view, String text) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return AppTestSupport.visibleText(view).contains(text);
    }

    private static View clickableWithText(View view, String text) {
        // Matches only views with click listeners, so the tappable row is found rather than the
        // label inside it.
        return AppTestSupport.findView(view, v -> v.hasOnClickListeners() && AppTestSupport.visibleText(v).contains(text));
    }

    @Test
    public void syllabusClickOpensItsLessonsAndSavedSelectionRefreshesThem() throws Exception {
        MainActivity main = (MainActivity) AppTestSupport.login("student1", "123456");
        main.findViewById(R.id.tv_tab_learning).performClick();
        final View content = main.getWindow().getDecorView();
        // The user picks the class on the project screen; the learning tab then shows its syllabuses.
        AppTestSupport.waitFor("the project choice", () -> clickableWithText(content, "选择项目") != null);
        clickableWithText(content, "选择项目").performClick();
        ContainerActivity projects = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        final View projectList = projects.getWindow().getDecorView();
        AppTestSupport.waitFor("the class", () -> shows(projectList, "语文一班"));
        clickableWithText(projectList, "语文一班").performClick();
        AppTestSupport.waitFor("the optional syllabus", () -> shows(content, "选修课程"));

        // The classes are kept with their syllabus statistics as JSON text.
        ClusterForMobile cluster = new Select().from(ClusterForMobile.class).where("circleId = ?", 11).executeSingle();
        List<MyCircleStatistic> statistics = cluster.getMyCircleStatisticInfo().getStatisticList();
        assertEquals("必修课程", statistics.get(0).getSyllabusName());
        assertTrue(statistics.get(0).isRequired());
        // The second syllabus is the optional one: id 102, of type course.
        assertEquals(102, statistics.get(1).getSyllabusId());
        assertEquals("course", statistics.get(1).getSyllabusType());
        assertFalse(statistics.get(1).isRequired());

        // The row posts clickLesson; the learning tab's receiver opens the lesson list.
        clickableWithText(content, "选修课程").performClick();
        Intent next = AppTestSupport.nextStarted(main);
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        // The lesson list gets syllabus id 102 inside the container_args bundle.
        assertEquals(102, next.getBundleExtra("container_args").getLong("syllabusId"));

        // A sticky post reaches a receiver registered later; the lesson list, opened after it,
        // takes it and clears it.
        EventBus.postEventSticky("UPDATE_COURSE_LIST");
        LateReceiver early = new LateReceiver();
        EventBus.registerAnnotatedReceiver(early);
        // A short settle lets the bus deliver the pending sticky event to the newly registered
        // receiver.
        AppTestSupport.settle(50);
        // A single delivery shows that the sticky post was kept and handed over at registration.
        assertEquals(1, early.received);
        // Unregistering stops this receiver from counting posts made later in the test.
        EventBus.unregisterAnnotatedReceiver(early);

        ContainerActivity lessons = AppTestSupport.launch(next);
        final View list = lessons.findViewById(R.id.rv_lesson);
        AppTestSupport.waitFor("the selected course", () -> shows(list, "阅读教学策略"));
        assertFalse(AppTestSupport.visibleText(list).contains("班主任工作艺术"));
        LateReceiver late = new LateReceiver();
        EventBus.registerAnnotatedReceiver(late);
        AppTestSupport.settle(50);
        // Zero shows that the lesson list took the sticky post when it opened and cleared it.
        assertEquals(0, late.received);
        EventBus.unregisterAnnotatedReceiver(late);

        // Saving a selection posts the update as the selection screen does; the list shows it.
        main.getDataLayer().getCourseService().saveResourceSelection(11, 102, "1003,1004").toBlocking().first();
        EventBus.postEventSticky("UPDATE_COURSE_LIST");
        // The open list reloads on the post and shows the newly selected course while keeping the
        // earlier one.
        AppTestSupport.waitFor("the newly selected course", () -> shows(list, "班主任工作艺术"));
        assertTrue(AppTestSupport.visibleText(list).contains("阅读教学策略"));
        assertNotNull(lessons);
    }
}
