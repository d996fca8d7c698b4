/*
 * Draws a pill-shaped on/off switch whose state lives in mOpen. A click reaches onClick because
 * the view registers itself as its own click listener; onClick flips the state, redraws and
 * notifies the listener, while setSwitchStatus only sets the state and redraws. The size defaults
 * to 50 by 30 dp unless the parent's measure spec dictates otherwise.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.edu.study.commune.R;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap toggles it and tells the
 * listener; setSwitchStatus changes it silently.
 */
public class SwitchView extends View implements View.OnClickListener {

    public interface OnSwitchChangeListener {
        void onSwitchChanged(SwitchView view, boolean open);
    }

    /**
     * At density 2 these defaults ask for 100 by 60 px, which resolveSize replaces with an exact
     * size or shrinks to a smaller AT_MOST size.
     */
    private static final int DEFAULT_WIDTH_DP = 50;
    private static final int DEFAULT_HEIGHT_DP = 30;
    /**
     * Gap between the edge of the thumb and the edge of the track.
     */
    private static final int THUMB_INSET_DP = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrackRect = new RectF();
    private boolean mOpen;
    private OnSwitchChangeListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A View holds only one click listener, so setting another one from outside replaces this
        // one and taps stop toggling.
        setOnClickListener(this);
    }

    public void setSwitchStatus(boolean open) {
        mOpen = open;
        invalidate();
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so the listener receives the new value.
        mOpen = !mOpen;
        invalidate();
        if (mListener != null) {
            mListener.onSwitchChanged(this, mOpen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn when the padding leaves no area.
        if (right <= left || height <= 0) {
            return;
        }
        // Half the height as corner radius makes both ends of the track semicircles.
        float radius = height / 2;

        mTrackRect.set(left, top, right, bottom);
        mPaint.setColor(getResources().getColor(mOpen ? R.color.switch_view_on : R.color.switch_view_off));
        canvas.drawRoundRect(mTrackRect, radius, radius, mPaint);

        float inset = THUMB_INSET_DP * getResources().getDisplayMetrics().density;
        // At density 2 with a 60 px inner height: radius 30, inset 4, thumb radius 26. The thumb
        // centre sits 30 px in from the left (off) or the right (on), so it shares its centre with
        // the track's end cap.
        float thumbRadius = radius - inset;
        float cx = mOpen ? right - radius : left + radius;
        mPaint.setColor(getResources().getColor(R.color.switch_view_thumb));
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }
}
