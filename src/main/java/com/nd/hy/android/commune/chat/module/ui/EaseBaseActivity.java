package com.nd.hy.android.commune.chat.module.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the chat module's activities.
 */
public class EaseBaseActivity extends FragmentActivity {
}
