package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.nd.hy.android.edu.study.commune.AppTestSupport;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.sub.CommunicationFragment;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

/** For the chat tests: another device's calls to the chat server, and the ways into the chat tab's pages. */
public final class ChatTestSupport {

    private ChatTestSupport() {
    }

    /** Logs the account in on the chat server as another device would and returns its session token. */
    public static String deviceLogin(String user) throws Exception {
        String password = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((user.toLowerCase() + "_CHAT_PASSWORD_SUFFIX").getBytes("UTF-8"))));
        return chat("login", "username", user, "password", password).getString("token");
    }

    /** POSTs to the chat server's /chat/{action}; params are name, value pairs. */
    public static JSONObject chat(String action, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + AppTestSupport.PORT + "/chat/" + action).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** Opens MainActivity's communication tab on the given page (0 conversations, 1 contacts, 2 groups) and returns that page. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T chatPage(Activity main, int page, Class<T> type) throws Exception {
        main.findViewById(R.id.tv_tab_communication).performClick();
        AppTestSupport.settle(200);
        CommunicationFragment comm = (CommunicationFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tab2");
        ((ViewPager) comm.getView().findViewById(R.id.main_vp)).setCurrentItem(page);
        AppTestSupport.settle(200);
        for (Fragment f : comm.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the communication tab");
    }

    /** Taps the right button of the shown CommonDialogFragment. */
    public static void confirm(FragmentActivity activity) throws Exception {
        dialogButton(activity, R.id.btn_right);
    }

    /** Taps a button (R.id.btn_left or btn_right) of the shown CommonDialogFragment. */
    public static void dialogButton(FragmentActivity activity, int buttonId) throws Exception {
        AppTestSupport.settle(100);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment");
        dialog.getDialog().findViewById(buttonId).performClick();
    }

    /**
     * Waits 600 ms of real time, as a user does between taps: the app drops a guarded tap (FastClickUtils)
     * that comes within 500 ms of the one before.
     */
    public static void pace() throws Exception {
        AppTestSupport.settle(600);
    }

    /** The visible text of every row of the list. */
    public static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(AppTestSupport.visibleText(list.getAdapter().getView(i, null, list))).append("--\n");
        }
        return sb.toString();
    }
}
