package com.nd.hy.android.commune.chat.module.ui;

import android.view.View;

/**
 * Chat screens with a header back control bound by android:onClick="back".
 */
public class BaseActivity extends EaseBaseActivity {

    public void back(View view) {
        finish();
    }
}
