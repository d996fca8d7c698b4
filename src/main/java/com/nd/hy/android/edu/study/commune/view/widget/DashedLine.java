/*
 * Draws one horizontal dashed stroke at half the view's height, running from the left padding to
 * the right padding. The constructor sets up the single Paint once, and onDraw rebuilds the one
 * reused Path on every draw.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.edu.study.commune.R;

/**
 * A horizontal dashed line across the view's width, drawn in its vertical middle.
 */
public class DashedLine extends View {

    /**
     * Dash and gap lengths are in dp, and the constructor scales them by screen density: at
     * density 3 a dash is 9 px and a gap 6 px.
     */
    private static final float DASH_DP = 3;
    private static final float GAP_DP = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one dp thick, which is density pixels.
        mPaint.setStrokeWidth(density);
        mPaint.setColor(getResources().getColor(R.color.dashed_line));
        // Phase 0 starts the pattern with a full dash at the path's left end.
        mPaint.setPathEffect(new DashPathEffect(new float[]{DASH_DP * density, GAP_DP * density}, 0));
        // Dash effects on paths are drawn reliably only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // The Path is reused between draws, so without this reset each draw would add another
        // segment to the old ones.
        mPath.reset();
        mPath.moveTo(getPaddingLeft(), y);
        mPath.lineTo(getWidth() - getPaddingRight(), y);
        canvas.drawPath(mPath, mPaint);
    }
}
