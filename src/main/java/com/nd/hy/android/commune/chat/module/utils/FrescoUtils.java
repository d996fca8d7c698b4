package com.nd.hy.android.commune.chat.module.utils;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoUtils {

    /**
     * Shows a drawable resource in a Fresco view. It goes in as the placeholder, since Fresco cannot decode
     * xml drawables; an image URI set later still replaces it.
     */
    public static void loadResPic(Context context, SimpleDraweeView view, int resId) {
        view.setImageURI(null);
        view.getHierarchy().setPlaceholderImage(context.getResources().getDrawable(resId));
    }
}
