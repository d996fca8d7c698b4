/*
 * Shows centred SuperToast messages for 2000 milliseconds using the context from AppContextUtil,
 * so callers need no Context; the int overload first resolves msgId as a string resource.
 */
package com.nd.hy.android.edu.study.commune.view.util;

import android.view.Gravity;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ToastUtils {

    public static void toast(CharSequence charSequence) {
        SuperToast toast = SuperToast.create(AppContextUtil.getContext(), charSequence,2000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void toast(int msgId) {
        SuperToast toast = SuperToast.create(AppContextUtil.getContext(), AppContextUtil.getString(msgId),2000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
