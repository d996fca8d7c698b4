/*
 * Keeps the picture's placement in one Matrix that maps bitmap pixels to view coordinates.
 * fitToFrame sets it to the smallest scale that covers the square frame; drags and pinches then
 * post translations and scales onto it, and keepFrameCovered shifts it back after each change.
 * onSizeChanged rebuilds the frame and the even-odd mask path and refits the picture, so a picture
 * set before layout is placed only once a size is known. clip inverts the same matrix to turn the
 * frame into bitmap pixels. onDraw paints the picture, then the dimming mask outside the frame,
 * then the frame outline.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.nd.hy.android.edu.study.commune.R;

/**
 * Shows a picture under a square crop frame. The picture can be dragged and pinch-zoomed but
 * always covers the frame; clip returns the part inside the frame.
 */
public class CutAvatarView extends View {

    /**
     * Gap, in dp, between the frame and the two edges along the view's shorter side.
     */
    private static final float FRAME_MARGIN_DP = 20;
    /**
     * Upper zoom limit, as a multiple of mMinScale.
     */
    private static final float MAX_ZOOM = 5f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    /**
     * Reused by keepFrameCovered so that no rectangle is allocated on every move event.
     */
    private final RectF mTempRect = new RectF();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private final ScaleGestureDetector mScaleDetector;

    private Bitmap mBitmap;
    /**
     * Scale at which the picture just covers the frame; zoom never goes below it.
     */
    private float mMinScale = 1f;
    private float mLastX;
    private float mLastY;
    /**
     * The finger that drives dragging; moves reported for other pointers are ignored.
     */
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;

    public CutAvatarView(Context context) {
        this(context, null);
    }

    public CutAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(getResources().getColor(R.color.cut_avatar_mask));
        mMaskPaint.setStyle(Paint.Style.FILL);
        mFramePaint.setColor(getResources().getColor(R.color.cut_avatar_frame));
        mFramePaint.setStyle(Paint.Style.STROKE);
        // A stroke one density unit wide draws a 1 dp outline.
        mFramePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Called for each scale step of a pinch with that step's incremental factor.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Resets any earlier zoom and drag. Before the first layout mFrame is empty, so the matrix
        // stays identity until onSizeChanged refits the picture.
        fitToFrame();
        invalidate();
    }

    /**
     * Cuts the framed part out of the picture at the picture's own resolution.
     *
     * @param recycleSource whether the shown picture is released afterwards
     * @return the framed part, or null when there is no picture or nothing is framed
     */
    public Bitmap clip(boolean recycleSource) {
        Bitmap source = mBitmap;
        if (source == null || source.isRecycled() || mFrame.isEmpty()) {
            return null;
        }
        // The inverse maps view coordinates back to bitmap pixels; a matrix with a zero scale
        // cannot be inverted.
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        RectF area = new RectF(mFrame);
        // Example: at scale 2 with translation (100, 200), a frame from (60, 480) to (1020, 1440)
        // becomes (-20, 140) to (460, 620) in bitmap pixels before clamping.
        inverse.mapRect(area);
        // Rounding can land a pixel past the bitmap edge; clamping keeps the bounds valid for
        // createBitmap.
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(source.getWidth(), Math.round(area.right));
        int bottom = Math.min(source.getHeight(), Math.round(area.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
        if (result == source) {
            // The whole picture is framed; the caller gets its own copy.
            result = source.copy(source.getConfig(), false);
        }
        // Recycling happens only after the result was made, so the result outlives the shown
        // picture. Until a new picture is set, the view draws only the mask and frame.
        if (recycleSource) {
            mBitmap = null;
            source.recycle();
            postInvalidate();
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float margin = FRAME_MARGIN_DP * getResources().getDisplayMetrics().density;
        // Example: on a 1080x1920 view at density 3 the margin is 60 px and the side 960, giving a
        // frame from (60, 480) to (1020, 1440).
        float side = Math.min(w, h) - 2 * margin;
        if (side <= 0) {
            mFrame.setEmpty();
        } else {
            float left = (w - side) / 2;
            float top = (h - side) / 2;
            mFrame.set(left, top, left + side, top + side);
        }
        mMaskPath.reset();
        // Even-odd filling of the full-view rectangle plus the frame rectangle leaves the frame as
        // a hole, so only the outside is dimmed.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, w, h, Path.Direction.CW);
        mMaskPath.addRect(mFrame, Path.Direction.CW);
        // Refitting here discards any zoom and drag whenever the view is resized.
        fitToFrame();
    }

    /**
     * Scales the picture to just cover the frame and centres it there.
     */
    private void fitToFrame() {
        mMatrix.reset();
        if (mBitmap == null || mFrame.isEmpty()) {
            return;
        }
        // The larger ratio makes the picture's shorter side match the frame. Example: a 960 px
        // frame over a 1920x1280 bitmap gives max(0.5, 0.75) = 0.75, so the picture shows at
        // 1440x960.
        mMinScale = Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
        mMatrix.postScale(mMinScale, mMinScale);
        // Centres the scaled picture on the frame. Continuing the example with the frame centred
        // at x 540, x is translated by 540 - 720 = -180, so 180 px overhang on each side.
        mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * mMinScale / 2,
                mFrame.centerY() - mBitmap.getHeight() * mMinScale / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        }
        if (!mFrame.isEmpty()) {
            canvas.drawPath(mMaskPath, mMaskPaint);
            canvas.drawRect(mFrame, mFramePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture, touches are not consumed.
        if (mBitmap == null) {
            return false;
        }
        // The scale detector sees every event first so it can track the pinch; dragging is held
        // back while it reports a scale in progress.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex returns -1 when the tracked pointer is gone or was reset to
                // INVALID_POINTER_ID, and the move is then skipped.
                int index = event.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (!mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    keepFrameCovered();
                    invalidate();
                }
                // The last position is updated even during a pinch, so dragging resumes without a
                // jump once the pinch ends.
                mLastX = x;
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == mActivePointerId) {
                    // Continue the drag with another finger that is still down.
                    int newIndex = index == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newIndex);
                    mLastX = event.getX(newIndex);
                    mLastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void zoom(float factor, float focusX, float focusY) {
        float current = getCurrentScale();
        float target = current * factor;
        float max = mMinScale * MAX_ZOOM;
        // The factor is trimmed so that the scale lands exactly on a limit. Example: with
        // mMinScale 0.75, a current scale of 3.5 and a factor of 1.2, the target is 4.2, above the
        // 3.75 limit, so the factor becomes 3.75 / 3.5.
        if (target < mMinScale) {
            factor = mMinScale / current;
        } else if (target > max) {
            factor = max / current;
        }
        mMatrix.postScale(factor, factor, focusX, focusY);
        keepFrameCovered();
        invalidate();
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // MSCALE_X equals the zoom because the matrix only ever receives scales and translations,
        // never a rotation.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the picture back so that no part of the frame is left uncovered.
     */
    private void keepFrameCovered() {
        // Maps the bitmap bounds into view coordinates so they can be compared with the frame.
        mTempRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(mTempRect);
        float dx = 0;
        float dy = 0;
        // The scale never drops below mMinScale, so the picture is at least as large as the frame.
        // At most one side per axis can leave a gap, and one shift per axis closes it.
        if (mTempRect.left > mFrame.left) {
            dx = mFrame.left - mTempRect.left;
        } else if (mTempRect.right < mFrame.right) {
            dx = mFrame.right - mTempRect.right;
        }
        if (mTempRect.top > mFrame.top) {
            dy = mFrame.top - mTempRect.top;
        } else if (mTempRect.bottom < mFrame.bottom) {
            dy = mFrame.bottom - mTempRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }
}
