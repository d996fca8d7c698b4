/*
 * An empty activity that inherits all of its behaviour from EaseBaseActivity.
 */
package com.nd.hy.android.commune.chat.module.ui;

public class EaseBaiduMapActivity extends EaseBaseActivity {
}
