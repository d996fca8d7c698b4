package com.nd.hy.android.edu.study.commune.view.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commune.data.cache.ProjectDao;
import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.SplashActivity;

import org.robolectric.Robolectric;

/** Steps shared by the tests of the home screens. */
public final class HomeSteps {

    private HomeSteps() {
    }

    /** Until the activity shows the text. */
    public static void untilShown(Activity activity, String text) throws Exception {
        try {
            AppTestSupport.waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> shows(activity, text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", it shows:\n" + AppTestSupport.visibleText(activity.getWindow().getDecorView()));
        }
    }

    public static boolean shows(Activity activity, String text) {
        return AppTestSupport.visibleText(activity.getWindow().getDecorView()).contains(text);
    }

    /** The app's start as a guest: Splash, then MainActivity on its first tab. */
    public static MainActivity startAsGuest() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return AppTestSupport.launch(AppTestSupport.nextStarted(splash));
    }

    /**
     * From the app's start: logs in and picks the class as the current project through the theory
     * page's "my project" entry; returns a MainActivity opened afterwards.
     */
    public static MainActivity loginWithProject(String user, String circleName) throws Exception {
        Activity main = AppTestSupport.login(user, "123456");
        untilShown(main, "我的项目");
        Activity projects = open(main, main.findViewById(R.id.my_project_re));
        untilShown(projects, circleName);
        tapText(projects, circleName);
        AppTestSupport.waitFor("the project chosen", () -> ProjectDao.getCurrProject() != null
                && circleName.equals(ProjectDao.getCurrProject().getCircleName()));
        projects.finish();
        return AppTestSupport.launch(new Intent(main, MainActivity.class));
    }

    /** Taps the view and opens the activity it starts. */
    public static <T extends Activity> T open(Activity from, View view) throws Exception {
        view.performClick();
        return AppTestSupport.launch(AppTestSupport.nextStarted(from));
    }

    /** Taps the row that shows the text: the nearest clickable view around it. */
    public static void tapText(Activity activity, String text) {
        TextView label = AppTestSupport.findText(activity.getWindow().getDecorView(), text);
        if (label == null) {
            throw new AssertionError("no visible \"" + text + "\"");
        }
        View v = label;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The fragment a ContainerActivity shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(Activity container) {
        return (T) ((FragmentActivity) container).getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** The text of the empty block (vg_empty_container / tv_empty) under the view, "" when hidden. */
    public static String emptyText(View root) {
        View block = root.findViewById(R.id.vg_empty_container);
        if (block == null || block.getVisibility() != View.VISIBLE) {
            return "";
        }
        return ((TextView) root.findViewById(R.id.tv_empty)).getText().toString();
    }
}
