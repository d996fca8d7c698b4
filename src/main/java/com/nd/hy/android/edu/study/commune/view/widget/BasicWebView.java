package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView for article and notice bodies. Content is HTML text (or a url), shown in UTF-8.
 */
public class BasicWebView extends WebView {

    private static final String ENCODING = "utf-8";

    public BasicWebView(Context context) {
        super(context);
        init();
    }

    public BasicWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName(ENCODING);
    }

    /**
     * @param content html text, or the address to open when isUrl is true
     */
    public void loadWebView(String content, boolean isUrl) {
        if (isUrl) {
            loadUrl(content);
        } else {
            loadDataWithBaseURL(null, content, "text/html", ENCODING, null);
        }
    }
}
