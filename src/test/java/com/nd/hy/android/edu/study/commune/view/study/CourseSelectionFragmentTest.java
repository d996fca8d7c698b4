/*
 * Checks the course selection screen. The header's menu filters courses by category; picking and
 * unpicking a course updates the summed minutes and the confirm count; and a selection shorter
 * than required is saved only after a warning is accepted. clickInDialog, also used by other tests
 * in the package, waits for the latest dialog to show the text, then taps the nearest clickable
 * view that holds it.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CourseSelectionFragmentTest {

    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    static void clickInDialog(String text) throws Exception {
        // All three conditions are checked on each poll, because the latest dialog may still be an
        // earlier one that has closed or shows other items.
        LearningFlow.await("a dialog showing " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && LearningFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = LearningFlow.find(dialog.getWindow().getDecorView(), text);
        // Climbs from the matched text to its nearest clickable ancestor, such as the menu row
        // that holds the label.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // Screens drop taps that come within 500 ms (wall clock) of the last one.
        AppTestSupport.settle(600);
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void coursesArePickedByCategoryAndAShortSelectionIsSavedOnlyAfterTheWarning() throws Exception {
        Activity main = LearningFlow.learningWithProject("student1", "2026年中小学教师全员培训").get();
        LearningFlow.click(main, "选修课程");
        Activity lessons = LearningFlow.next(main);
        LearningFlow.await("the chosen course", () -> LearningFlow.text(lessons, "阅读教学策略") != null);
        LearningFlow.click(lessons, "选课区");
        Activity selection = LearningFlow.next(lessons);
        LearningFlow.await("the course pool", () -> LearningFlow.text(selection, "班主任工作艺术") != null
                && LearningFlow.text(selection, "阅读教学策略") != null);

        // The header's right button opens the category menu; choosing a category hides the courses
        // outside it.
        selection.findViewById(R.id.tv_header_right).performClick();
        clickInDialog("班级管理");
        LearningFlow.await("the category's courses", () -> LearningFlow.text(selection, "班主任工作艺术") != null
                && LearningFlow.text(selection, "阅读教学策略") == null);
        LearningFlow.click(selection, "班主任工作艺术");
        // Adding this course brings the selected time to 30 minutes against the 20 required, and
        // the confirm button counts two courses.
        LearningFlow.await("the selection summed", () -> text(selection, R.id.tv_course_time).equals("已选择30分钟，要求选课时长20分钟"));
        assertEquals("确认选课(2)", text(selection, R.id.tv_confirm));

        selection.findViewById(R.id.tv_header_right).performClick();
        clickInDialog("全部课程");
        LearningFlow.await("all courses", () -> LearningFlow.text(selection, "阅读教学策略") != null);
        // Tapping an already chosen course removes it; the sum falls from 30 to 14 minutes, so
        // that course counted for 16, and the total is now below the 20 required.
        LearningFlow.click(selection, "阅读教学策略");
        LearningFlow.await("the selection reduced", () -> text(selection, R.id.tv_course_time).equals("已选择14分钟，要求选课时长20分钟"));

        AppTestSupport.settle(600);
        // With 14 of 20 minutes, the confirm tap brings up a warning; the selection is saved and
        // the screen closes only after the warning is accepted.
        selection.findViewById(R.id.tv_confirm).performClick();
        clickInDialog("确定");
        LearningFlow.await("the selection saved", selection::isFinishing);
        // Back in the lesson list, the saved selection replaces the earlier one: the new course is
        // shown and the removed one is gone.
        LearningFlow.await("the course list updated", () -> LearningFlow.text(lessons, "班主任工作艺术") != null
                && LearningFlow.text(lessons, "阅读教学策略") == null);
    }
}
