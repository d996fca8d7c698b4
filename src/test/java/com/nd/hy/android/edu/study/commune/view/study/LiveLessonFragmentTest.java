/*
 * Opens circle 11's live list from the Learning tab and reads its whole screen as one string. The
 * test checks the header line of required and completed minutes and the status shown for a
 * finished lecture, one under way and one not started. It then checks that tapping the lecture
 * under way starts `LiveCourseDetailActivity` with the circle id and that lecture's
 * `LiveCourseShowDTO`.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.hy.android.commune.data.model.LiveCourseShowDTO;
import com.nd.hy.android.edu.study.commune.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = LiveSteps.TALL_SCREEN)
public class LiveLessonFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void syllabusLiveLessonsOpenTheDetail() throws Exception {
        Activity main = LiveSteps.learningWithProject("student1");
        // Waiting for the syllabus line ensures the project's data is loaded before the live list
        // is opened.
        LiveSteps.waitForText(main.getWindow().getDecorView(), "0课时已学，共60课时"); // the syllabus's minutes, as its screen says
        LiveSteps.clickText(main, "直播课堂");
        Activity lessons = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        View screen = lessons.getWindow().getDecorView();

        LiveSteps.waitForText(screen, "期末复习专题讲座");
        String shown = AppTestSupport.visibleText(screen);
        // The screen text is the assertion message, so a failure prints what was shown; the header
        // must be the first thing on screen.
        assertEquals(shown, 0, shown.indexOf("直播课堂\n需学习60分钟，您已完成0分钟\n"));
        int finished = shown.indexOf("新课标解读（回放）");
        int underway = shown.indexOf("阅读教学直播课堂");
        int unstarted = shown.indexOf("期末复习专题讲座");
        // Each index is the start of that lecture's title in the screen text, and `statusAfter`
        // reads that row's status from it.
        assertEquals("已结束", statusAfter(shown, finished));
        assertEquals("直播中", statusAfter(shown, underway));
        assertEquals("预告", statusAfter(shown, unstarted));

        LiveSteps.clickText(lessons, "阅读教学直播课堂");
        Intent detail = AppTestSupport.nextStarted(lessons);
        assertEquals(LiveCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11L, detail.getLongExtra("circleId", -1));
        LiveCourseShowDTO dto = (LiveCourseShowDTO) detail.getSerializableExtra("LiveCourseShowDTO");
        assertNotNull(dto);
        assertEquals(2L, dto.getID());
        // The DTO carries the operation state that the detail's entry button shows.
        assertEquals("进入课堂", dto.getNewOperationState());
    }

    /** The status label of the row whose title starts at the index: the last line of that row. */
    private static String statusAfter(String shown, int titleAt) {
        String[] row = shown.substring(titleAt).split("\n");
        return row[4];
    }
}
