// Stand-in for the Gensee live SDK video surface (no video stream is rebuilt, so it draws its background only).
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
