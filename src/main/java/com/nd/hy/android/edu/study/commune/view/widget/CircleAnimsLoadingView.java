/*
 * Code-only loading indicator: a spinning progress icon centered in the layout, with a fixed
 * loading label laid out to its right.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.R;

public class CircleAnimsLoadingView extends RelativeLayout {

    private TextView textView;
    private ImageView imageView;
    private Context context;

    public CircleAnimsLoadingView(Context context) {
        super(context);
        this.context = context;

        // Must run first, because it creates imageView and gives it an id, which addView and the
        // RIGHT_OF rule below both need.
        createAnimationsAndStart();

        addView(imageView);

        textView = new TextView(getContext());
        textView.setText("正在加载");
        textView.setTextSize(13);
        textView.setPadding(10, 0, 0, 0);

        LayoutParams txtLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // RIGHT_OF uses the icon's id, so the label follows the icon rather than overlapping it;
        // the 10px left padding adds a gap.
        txtLp.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        textView.setLayoutParams(txtLp);

        addView(textView);
    }

    /**
     * Builds the icon, centers it with CENTER_IN_PARENT, assigns R.id.image_id and starts the
     * rotation. The linear interpolator keeps the speed constant rather than easing at each turn.
     */
    public void createAnimationsAndStart() {
        imageView = new ImageView(getContext());
        imageView.setBackgroundResource(R.drawable.ic_common_progress);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        imageView.setLayoutParams(lp);
        imageView.setId(R.id.image_id);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_circle_loading_view);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        imageView.startAnimation(animation);
    }
}
