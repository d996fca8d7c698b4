package com.nd.hy.android.edu.study.commune.view.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test steps shared by the learning tests: from login to the Learning tab with a project and into a course, and finding views by text. */
public final class LearningFlow {

    private LearningFlow() {
    }

    /** Logs in through the login screen; the MainActivity is kept as a controller so it can pause and resume. */
    public static ActivityController<MainActivity> login(String user) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((CustomEditText) login.findViewById(R.id.cet_login_idcard)).setText(user);
        ((CustomEditText) login.findViewById(R.id.cet_login_password)).setText("123456");
        // Taps within 500 ms (wall clock) of the last one are dropped.
        AppTestSupport.settle(600);
        login.findViewById(R.id.btn_login_login).performClick();
        return Robolectric.buildActivity(MainActivity.class, AppTestSupport.nextStarted(login)).setup().visible();
    }

    /** The main screen of the last learningWithProject. */
    public static MainActivity lastMain;

    /** Logs in, opens the Learning tab, picks the project through the project list and comes back to the tab. */
    public static ActivityController<MainActivity> learningWithProject(String user, String project) throws Exception {
        ActivityController<MainActivity> main = login(user);
        lastMain = main.get();
        main.get().findViewById(R.id.tv_tab_learning).performClick();
        await("the learning tab", () -> text(main.get(), "选择项目") != null || text(main.get(), "我的课程") != null);
        if (text(main.get(), "我的课程") != null) {
            // The user picked the project before.
            return main;
        }
        click(main.get(), "选择项目");
        Activity projects = AppTestSupport.launch(AppTestSupport.nextStarted(main.get()));
        await("the project list", () -> text(projects, "项目:" + project) != null);
        click(projects, "项目:" + project);
        AppTestSupport.settle(300);
        projects.finish();
        main.pause().resume();
        await("the project's syllabuses", () -> text(main.get(), "我的课程") != null);
        return main;
    }

    /** AppTestSupport.waitFor, failing after ten seconds. */
    public static void await(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        AppTestSupport.waitFor(what, 10000, condition);
    }

    /** The shown TextView with exactly this text, or null. */
    public static TextView text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** AppTestSupport.findText, under a view that is shown (attached, and visible with its parents). */
    public static TextView find(View view, String text) {
        return view.isShown() ? AppTestSupport.findText(view, text) : null;
    }

    /** Clicks the view showing the text, or its nearest clickable parent (a list row). */
    public static void click(Activity activity, String text) throws Exception {
        View view = text(activity, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // Screens drop taps that come within 500 ms (wall clock) of the last one.
        AppTestSupport.settle(600);
        view.performClick();
    }

    static boolean longClick(Activity activity, String text) {
        View view = text(activity, text);
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view.performLongClick();
    }

    /** Opens the activity the given one started; a restart of the main screen (after a new login) is passed over. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent next = AppTestSupport.nextStarted(from);
        while (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppTestSupport.nextStarted(from);
        }
        return AppTestSupport.launch(next);
    }

    /** Sets the device's connection: Wi-Fi, mobile data, or none (null); connectivity receivers are told. */
    public static void network(Integer type) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** student1 picks the first project and opens a course of the syllabus. */
    public static CourseStudyActivity openCourse(String syllabus, String course) throws Exception {
        Activity main = learningWithProject("student1", "2026年中小学教师全员培训").get();
        click(main, syllabus);
        Activity lessons = next(main);
        await("the course list", () -> text(lessons, course) != null);
        click(lessons, course);
        CourseStudyActivity study = next(lessons);
        AppTestSupport.settle(500);
        return study;
    }

    /** The catalogue row's progress icon level: 1 not started, 2 started, 3 finished. */
    public static int catalogueLevel(Activity study, String lecture) {
        View row = text(study, lecture);
        while (row.findViewById(R.id.iv_catalog_progress) == null) {
            row = (View) row.getParent();
        }
        return ((ImageView) row.findViewById(R.id.iv_catalog_progress)).getDrawable().getLevel();
    }
}
