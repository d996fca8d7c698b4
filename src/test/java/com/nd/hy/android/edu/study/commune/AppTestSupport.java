package com.nd.hy.android.edu.study.commune;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

/**
 * Shared by the tests and the start command: the replacement server on the port that
 * assets/config/api.json names, waiting on the app's background work, and following its screens.
 */
public final class AppTestSupport {

    /** The port of RAW_API in src/main/assets/config/api.json, where the app looks for its server. */
    public static final int PORT = configuredPort();
    private static BackendServer sServer;

    private AppTestSupport() {
    }

    private static int configuredPort() {
        try {
            String json = new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("src/main/assets/config/api.json")), "UTF-8");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"RAW_API\"\\s*:\\s*\"[^:\"]+:(\\d+)").matcher(json);
            return m.find() ? Integer.parseInt(m.group(1)) : 80;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a fresh server (its seed data) for each test. */
    public static BackendServer startServer() {
        stopServer();
        sServer = BackendServer.start(PORT);
        return sServer;
    }

    public static void stopServer() {
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
    }

    /** A fresh server for each test of a class: {@code @Rule public final AppTestSupport.Server server = new AppTestSupport.Server();} */
    public static final class Server extends org.junit.rules.ExternalResource {

        @Override
        protected void before() {
            startServer();
        }

        @Override
        protected void after() {
            stopServer();
        }

        public BackendServer get() {
            return sServer;
        }
    }

    /**
     * Runs the main looper until the condition holds, its clock moving on as time passes, so delayed
     * work (e.g. a loader's reload after its rows changed) runs as on a device; fails after twenty seconds.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, 20000, condition);
    }

    /** As waitFor, failing after the given milliseconds. */
    public static void waitFor(String what, long timeoutMillis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app's background work and the main looper run for the given time. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor("time to pass", () -> System.currentTimeMillis() > end);
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("an activity started from " + from.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /**
     * Logs in through the app's own login screen and returns the MainActivity it opens.
     */
    public static Activity login(String account, String password) throws Exception {
        com.nd.hy.android.edu.study.commune.view.login.LoginActivity login = Robolectric
                .buildActivity(com.nd.hy.android.edu.study.commune.view.login.LoginActivity.class).setup().visible().get();
        ((com.nd.hy.android.commons.ui.CustomEditText) login.findViewById(
                com.nd.hy.android.edu.study.commune.R.id.cet_login_idcard)).setText(account);
        ((com.nd.hy.android.commons.ui.CustomEditText) login.findViewById(
                com.nd.hy.android.edu.study.commune.R.id.cet_login_password)).setText(password);
        login.findViewById(com.nd.hy.android.edu.study.commune.R.id.btn_login_login).performClick();
        return launch(nextStarted(login));
    }

    /** The first visible TextView under root showing this text exactly, or starting with it when it ends in "...", or null. */
    public static TextView findText(View root, String text) {
        return (TextView) findView(root, v -> v instanceof TextView && (text.endsWith("...")
                ? ((TextView) v).getText().toString().startsWith(text.substring(0, text.length() - 3))
                : ((TextView) v).getText().toString().equals(text)));
    }

    /** The first visible view under root, root included, that the test accepts, or null. */
    public static View findView(View root, java.util.function.Predicate<View> wanted) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (wanted.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of every visible TextView under the view, one per line. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window at 480x800 into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
