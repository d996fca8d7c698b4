package com.nd.hy.android.edu.study.commune.view.talk;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Helpers of the talk and class discussion tests: the main looper's clock moved on with the real
 * time (the screens post their updates with delays), views found by their text, and calls to the
 * replacement server made as a given user to seed or read what it holds.
 */
public final class TalkTestSupport {

    private TalkTestSupport() {
    }

    /** AppTestSupport.waitFor, failing after 15 s with the last toast in its message. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        try {
            AppTestSupport.waitFor(what, 15000, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (last toast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    /** Lets the given time pass on the main looper's clock. */
    public static void pass(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** Lets the app's double-click guard (500 ms of the wall clock) pass, so the next click is taken. */
    public static void clickGuardPassed() throws InterruptedException {
        Thread.sleep(510);
    }

    /** Clicks once the app's double-click guard has passed. */
    public static void click(View view) throws Exception {
        clickGuardPassed();
        pass(300);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The visible TextView under root whose text contains the given text, or null. */
    public static TextView text(View root, String text) {
        return root == null ? null : (TextView) AppTestSupport.findView(root,
                v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
    }

    /** The row of the list that shows the text, or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the row showing the text, scrolling the list through its rows, and returns it. */
    public static View awaitRow(final RecyclerView list, final String text) throws Exception {
        final int[] next = {0};
        await("a row showing " + text, () -> {
            if (row(list, text) != null) {
                return true;
            }
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (count > 0) {
                list.scrollToPosition(next[0] % count);
                next[0] += 2;
            }
            return false;
        });
        return row(list, text);
    }

    /** Waits for the dialog fragment of the tag to show and returns its view. */
    public static View awaitDialog(final Activity activity, final String tag) throws Exception {
        await("dialog " + tag, () -> {
            DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getView() != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
        });
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    public static boolean dialogGone(Activity activity, String tag) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) == null;
    }

    /** Signs the user in on the replacement server and returns the session cookie. */
    public static String session(String user) throws Exception {
        HttpURLConnection connection = open("/login.do?j_username=" + user
                + "&j_password=e10adc3949ba59abbe56e057f20f883e&src=android", null);
        read(connection);
        String cookie = connection.getHeaderField("Set-Cookie");
        return cookie.substring(0, cookie.indexOf(';') < 0 ? cookie.length() : cookie.indexOf(';'));
    }

    /**
     * Calls an action of the mobile API as the session's user, e.g. ("accountForMobile.do",
     * "publishTalk", "content", "hi"), and returns the JSON reply.
     */
    public static String call(String cookie, String service, String action, String... params) throws Exception {
        StringBuilder query = new StringBuilder("/" + service + "?action=" + action);
        for (int i = 0; i + 1 < params.length; i += 2) {
            query.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        return read(open(query.toString(), cookie));
    }

    private static HttpURLConnection open(String path, String cookie) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + AppTestSupport.PORT + path).openConnection();
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        return connection;
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
