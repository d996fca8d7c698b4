/*
 * Shows a toast built from the common_toast layout instead of the stock view. msg goes into
 * tv_title and iconId into iv_image, and the toast is centred. length goes straight to
 * setDuration, so it takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.nd.hy.android.edu.study.commune.view.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.edu.study.commune.R;

public class ToastUtil {

    public static void show(Context context, int iconId, String msg, int length){
        Toast toast = new Toast(context);
        View layout = View.inflate(context, R.layout.common_toast, null);


        TextView tv =(TextView) layout.findViewById(R.id.tv_title);
        tv.setText(msg);

        ImageView iv = (ImageView) layout.findViewById(R.id.iv_image);
        iv.setImageResource(iconId);

        toast.setView(layout);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(length);
        toast.show();
    }
}
