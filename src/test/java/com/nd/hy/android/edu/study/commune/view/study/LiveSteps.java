package com.nd.hy.android.edu.study.commune.view.study;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;

/**
 * The user's steps into the live screens, shared by the live tests.
 */
final class LiveSteps {

    /** A screen tall enough for every row of the live lists to be laid out. */
    static final String TALL_SCREEN = "w360dp-h1200dp";

    /** Milliseconds between two taps that FastClickUtils lets both through. */
    static final long CLICK_GAP = 600;

    private LiveSteps() {
    }

    /** Waits until the text still shows once the looper is idle (a list's reload may redraw it in between). */
    static TextView waitForText(final View root, final String text) throws Exception {
        TextView shown;
        do {
            try {
                AppTestSupport.waitFor("\"" + text + "\"", () -> AppTestSupport.findText(root, text) != null);
            } catch (AssertionError e) {
                throw new AssertionError(e.getMessage() + " on a screen showing:\n" + AppTestSupport.visibleText(root));
            }
            shown = AppTestSupport.findText(root, text);
        } while (shown == null);
        return shown;
    }

    /** Clicks the nearest clickable view holding the text, once it shows. */
    static void clickText(Activity activity, String text) throws Exception {
        clickText(activity.getWindow().getDecorView(), text);
    }

    static void clickText(View root, String text) throws Exception {
        View view = waitForText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Leaves the activity as the back key does, which brings the one below it back. */
    static void backTo(Activity from, Activity below) {
        from.finish();
        Instrumentation inst = InstrumentationRegistry.getInstrumentation();
        inst.callActivityOnPause(below);
        inst.callActivityOnResume(below);
    }

    /** Logs in and picks the project of circle 11 (语文一班) on the Learning tab, which then lists its syllabuses. */
    static Activity learningWithProject(String user) throws Exception {
        Activity main = AppTestSupport.login(user, "123456");
        main.findViewById(R.id.tv_tab_learning).performClick();
        clickText(main, "选择项目");
        Activity projects = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        clickText(projects, "项目:2026年中小学教师全员培训...");
        AppTestSupport.settle(300);
        backTo(projects, main);
        return main;
    }

    /** Logs in and opens the live hub from the entry header of the theory page. */
    static Activity hub(String user) throws Exception {
        Activity main = AppTestSupport.login(user, "123456");
        clickText(main, main.getString(R.string.live_class));
        return AppTestSupport.launch(AppTestSupport.nextStarted(main));
    }

    /** From the hub, opens the lecture's detail, taps 进入课堂 and returns the intent of the live room. */
    static Intent enterFromHub(String user, String title) throws Exception {
        Activity hub = hub(user);
        clickText(hub, title);
        Activity detail = AppTestSupport.launch(AppTestSupport.nextStarted(hub));
        AppTestSupport.settle(CLICK_GAP);
        clickText(detail, "进入课堂");
        return AppTestSupport.nextStarted(detail);
    }
}
