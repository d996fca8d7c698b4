/*
 * Calls View.postOnAnimation, an API 16 method, from its own class marked for that level.
 */
package com.nd.hy.android.commune.chat.module.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
