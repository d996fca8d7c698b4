package com.nd.hy.android.edu.study.commune.view.study;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;

/** Steps into the course screens, from the Learning tab. */
public final class StudyScreens {

    private StudyScreens() {
    }

    /** student1 picks the first project and opens a course of the syllabus. */
    public static CourseStudyActivity openCourse(String syllabus, String course) throws Exception {
        Activity main = LearningFlow.learningWithProject("student1", "2026年中小学教师全员培训").get();
        LearningFlow.click(main, syllabus);
        Activity lessons = LearningFlow.next(main);
        LearningFlow.await("the course list", () -> LearningFlow.text(lessons, course) != null);
        LearningFlow.click(lessons, course);
        CourseStudyActivity study = LearningFlow.next(lessons);
        AppTestSupport.settle(500);
        return study;
    }

    /** The catalogue row's progress icon level: 1 not started, 2 started, 3 finished. */
    public static int catalogueLevel(Activity study, String lecture) {
        View row = LearningFlow.text(study, lecture);
        while (row.findViewById(R.id.iv_catalog_progress) == null) {
            row = (View) row.getParent();
        }
        return ((ImageView) row.findViewById(R.id.iv_catalog_progress)).getDrawable().getLevel();
    }

    public static void await(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        LearningFlow.await(what, condition);
    }

    public static org.robolectric.android.controller.ActivityController<com.nd.hy.android.edu.study.commune.view.home.MainActivity>
            learningWithProject(String user, String project) throws Exception {
        return LearningFlow.learningWithProject(user, project);
    }

    public static <T extends Activity> T next(Activity from) throws Exception {
        return LearningFlow.next(from);
    }

    /** The main screen behind the last course opened. */
    public static com.nd.hy.android.edu.study.commune.view.home.MainActivity main() {
        return LearningFlow.lastMain;
    }

    public static void login(String user) throws Exception {
        LearningFlow.login(user);
    }

    public static android.widget.TextView find(View root, String text) {
        return LearningFlow.find(root, text);
    }

    public static android.widget.TextView textView(Activity activity, String text) {
        return LearningFlow.text(activity, text);
    }

    public static void click(Activity activity, String text) throws Exception {
        LearningFlow.click(activity, text);
    }

    public static void network(Integer type) {
        LearningFlow.network(type);
    }
}
