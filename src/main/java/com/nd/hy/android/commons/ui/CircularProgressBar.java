/*
 * Draws each frame from the time elapsed since the first draw, so the arc's position follows
 * elapsed time rather than the number of frames drawn. Each frame queues the next about 16 ms
 * later while the view is visible and attached, and becoming visible queues a new one. onMeasure
 * asks for the ring's diameter plus stroke and padding, while onDraw fits the ring into whatever
 * size it gets.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate progress: a spinning arc of a ring. cui_rotate_rate is the turn and
 * cui_progress_rate the arc growth in degrees per 16 ms frame; with cui_progress_animation the
 * arc grows and shrinks while it turns, otherwise it keeps a fixed length.
 */
public class CircularProgressBar extends View {

    /**
     * The unit of the rate attributes: frames = elapsed ms / 16.
     */
    private static final float FRAME_MS = 16f;
    private static final float MIN_SWEEP = 20f;
    private static final float MAX_SWEEP = 280f;
    private static final float FIXED_SWEEP = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    private float mRadius;
    private float mRingWidth;
    private float mRotateRate;
    private float mProgressRate;
    private boolean mProgressAnimation;

    /**
     * -1 until the first draw; it is never reset, so a bar shown again continues from the elapsed
     * time.
     */
    private long mStartTime = -1;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar);
        mRadius = a.getDimension(R.styleable.CircularProgressBar_cui_radius, 0);
        mRingWidth = a.getDimension(R.styleable.CircularProgressBar_cui_ring_width, 3 * density);
        int color = a.getColor(R.styleable.CircularProgressBar_cui_progress_color,
                getResources().getColor(R.color.color_primary));
        mRotateRate = a.getFloat(R.styleable.CircularProgressBar_cui_rotate_rate, 6f);
        mProgressRate = a.getFloat(R.styleable.CircularProgressBar_cui_progress_rate, 4f);
        mProgressAnimation = a.getBoolean(R.styleable.CircularProgressBar_cui_progress_animation, true);
        a.recycle();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // E.g. no cui_radius at density 2: radius 24 px, default ring 6 px, size ceil(48 + 6) = 54
        // px before padding.
        float radius = mRadius > 0 ? mRadius : 12 * getResources().getDisplayMetrics().density;
        int size = (int) Math.ceil(2 * radius + mRingWidth);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStartTime < 0) {
            mStartTime = SystemClock.uptimeMillis();
        }
        float frames = (SystemClock.uptimeMillis() - mStartTime) / FRAME_MS;

        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the stroke lies outside the circle, so it is taken off to keep the ring inside the
        // padded box.
        float maxRadius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - mRingWidth / 2f;
        float radius = mRadius > 0 ? Math.min(mRadius, maxRadius) : maxRadius;
        if (radius <= 0) {
            // Returning here also skips scheduling the next frame.
            return;
        }
        mBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float start = (frames * mRotateRate) % 360f;
        float sweep = FIXED_SWEEP;
        if (mProgressAnimation && mProgressRate > 0) {
            // the arc grows from MIN_SWEEP to MAX_SWEEP and shrinks back, over and over
            float range = MAX_SWEEP - MIN_SWEEP;
            // E.g. defaults (turn 6, growth 4) at frame 100: range 260, 400 % 520 gives phase 400,
            // which is shrinking; cycles is 0, start 600 % 360 = 240 moves on by 140 to 20, and
            // sweep is 280 - 140 = 140.
            float phase = (frames * mProgressRate) % (2 * range);
            // each finished grow/shrink cycle leaves the head range degrees further on
            float cycles = (float) Math.floor((frames * mProgressRate) / (2 * range));
            start = (start + (cycles * range) % 360f) % 360f;
            if (phase < range) {
                sweep = MIN_SWEEP + phase;
            } else {
                sweep = MAX_SWEEP - (phase - range);
                // the tail catches up with the head while shrinking
                start = (start + (phase - range)) % 360f;
            }
        }
        canvas.drawArc(mBounds, start, sweep, false, mPaint);

        // Stops the loop when hidden or detached; onVisibilityChanged restarts it.
        if (getVisibility() == VISIBLE && getWindowToken() != null) {
            postInvalidateDelayed((long) FRAME_MS);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The changed view may be an ancestor; onDraw checks this view's own visibility before
        // scheduling again.
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
