// Stands in for the EaseMob SDK's network layer: form posts to the chat server named by CHAT_API in assets config/api.json.
package com.easemob.chat;

import android.content.Context;

import com.easemob.EMError;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class EMHttp {

    private static String baseUrl;

    private EMHttp() {
    }

    static void init(Context context) {
        try {
            JSONObject config = new JSONObject(new String(readAll(context.getAssets().open("config/api.json")), "UTF-8"));
            baseUrl = "http://" + config.getString("CHAT_API");
        } catch (Exception e) {
            throw new IllegalStateException("CHAT_API missing in assets config/api.json", e);
        }
    }

    /**
     * Posts params (name, value, name, value ...) to {CHAT_API}/{action} and returns the reply; a reply with
     * "ok":false or a network failure becomes an EaseMobException. Blocks, so call it off the main thread.
     */
    static JSONObject post(String action, Object... params) throws EaseMobException {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(baseUrl + "/" + action).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            JSONObject reply = new JSONObject(new String(readAll(conn.getInputStream()), "UTF-8"));
            if (!reply.optBoolean("ok")) {
                throw new EaseMobException(reply.optInt("code", EMError.GENERAL_ERROR), reply.optString("error"));
            }
            return reply;
        } catch (EaseMobException e) {
            throw e;
        } catch (Exception e) {
            throw new EaseMobException(EMError.NETWORK_ERROR, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
