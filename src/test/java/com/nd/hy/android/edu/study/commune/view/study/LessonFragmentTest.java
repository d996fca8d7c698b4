/*
 * Tests the lesson list of a syllabus: filtering courses by status from the header menu, deleting
 * an optional course that has not been studied, and opening the class threads from the discussion
 * syllabus. openSyllabus logs in with the project chosen, taps the named syllabus and waits until
 * the named course is listed, then returns the lesson screen.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    private static Activity openSyllabus(String syllabus, String course) throws Exception {
        Activity main = LearningFlow.learningWithProject("student1", "2026年中小学教师全员培训").get();
        LearningFlow.click(main, syllabus);
        Activity lessons = LearningFlow.next(main);
        LearningFlow.await("the course list", () -> LearningFlow.text(lessons, course) != null);
        return lessons;
    }

    @Test
    public void coursesAreFilteredByStatus() throws Exception {
        Activity lessons = openSyllabus("必修课程", "教育心理学导论");
        assertNotNull(LearningFlow.text(lessons, "语文教学设计"));

        // Tapping the header title opens the status menu, and the chosen status then becomes the
        // title.
        lessons.findViewById(R.id.tv_header_title).performClick();
        CourseSelectionFragmentTest.clickInDialog("已完成");
        // No course is finished yet, so this filter leaves only the empty-list text.
        LearningFlow.await("no finished course", () -> LearningFlow.text(lessons, "教育心理学导论") == null
                && LearningFlow.text(lessons, "暂无课程") != null);

        lessons.findViewById(R.id.tv_header_title).performClick();
        CourseSelectionFragmentTest.clickInDialog("未完成");
        LearningFlow.await("the unfinished courses", () -> LearningFlow.text(lessons, "教育心理学导论") != null
                && LearningFlow.text(lessons, "语文教学设计") != null);
        assertEquals("未完成", ((android.widget.TextView) lessons.findViewById(R.id.tv_header_title)).getText().toString());
    }

    @Test
    public void anUnstudiedOptionalCourseIsDeleted() throws Exception {
        Activity lessons = openSyllabus("选修课程", "阅读教学策略");
        // A long press on the course row brings up the delete confirmation.
        LearningFlow.longClick(lessons, "阅读教学策略");
        CourseSelectionFragmentTest.clickInDialog("确定");
        // With its only course deleted, the optional list shows its own empty text, different from
        // the one under the status filter.
        LearningFlow.await("the course removed", () -> LearningFlow.text(lessons, "阅读教学策略") == null
                && LearningFlow.text(lessons, "暂无可选课程") != null);
    }

    @Test
    public void discussionSyllabusOpensTheClassThreads() throws Exception {
        Activity main = LearningFlow.learningWithProject("student1", "2026年中小学教师全员培训").get();
        android.support.v7.widget.RecyclerView syllabuses = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv_study);
        // The discussion syllabus is the last row, so the list is scrolled to it first to get it
        // laid out.
        syllabuses.scrollToPosition(syllabuses.getAdapter().getItemCount() - 1);
        LearningFlow.await("the discussion syllabus", () -> LearningFlow.text(main, "班级研讨") != null);
        LearningFlow.click(main, "班级研讨");
        Activity discussion = LearningFlow.next(main);
        LearningFlow.await("the class threads", () -> LearningFlow.text(discussion, "本周研讨：如何设计阅读任务单？") != null);
    }
}
