/*
 * Horizontal row of dot images used as a position indicator. Every dot shows the unselected
 * drawable except the one at mCurSel, which shows the selected drawable. The two sized
 * constructors build the dots at once, while the attribute constructor builds nothing and
 * setDotCount only stores the count. createView fills mImageViews, which setCurPoint and
 * setImageViewSelected then redraw by swapping drawables.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;

public class DotView extends LinearLayout {

    private ImageView[] mImageViews;
    private int mDotCount = 0;
    private int mCurSel;
    private Context mContext;

    /**
     * Default dot size in dp, converted to pixels in the first constructor.
     */
    private static final int mWidthDefault = 5;
    private static final int mHeightDefault = 5;
    protected int mDotWidth;
    protected int mDotHeight;
    protected int unselectDrawable;
    protected int selectDrawable;
    protected Message mCallContext;

    public DotView(Context context, int p_count, int unselect_drawable, int select_drawable) {
        super(context);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mContext = context;
        mDotCount = p_count;
        unselectDrawable = unselect_drawable;
        selectDrawable = select_drawable;
        mDotWidth = ViewUtil.dpToPx(context, mWidthDefault);
        mDotHeight = ViewUtil.dpToPx(context, mHeightDefault);
        createView(mDotCount);
    }

    public DotView(Context context, int p_count, int unselect_drawable, int select_drawable,
            int width, int height) {
        super(context);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mContext = context;
        mDotCount = p_count;
        unselectDrawable = unselect_drawable;
        selectDrawable = select_drawable;
        // Width and height are used as given, in pixels; a value of 0 or less makes createView
        // fall back to WRAP_CONTENT.
        mDotWidth = width;
        mDotHeight = height;
        createView(mDotCount);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        mContext = context;
    }

    /**
     * Only records the count; no dots are added until createView runs.
     */
    public void setDotCount(int p_count) {
        mDotCount = p_count;
    }

    public void createView(int p_count) {
        // With one dot or none, nothing is added and mImageViews stays null, so no indicator shows
        // for a single page.
        if (p_count > 1) {
            mDotCount = p_count;

            for (int i = 0; i < mDotCount; i++) {
                ImageView iv = new ImageView(mContext);
                iv.setImageResource(unselectDrawable);
                iv.setClickable(true);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                                         mDotWidth > 0 ? mDotWidth : LayoutParams.WRAP_CONTENT,
                                                                         mDotHeight > 0 ? mDotHeight : LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, ViewUtil.dpToPx(mContext, 5), 0);
                lp.gravity = Gravity.CENTER;
                addView(iv, lp);
            }

            // mImageViews is filled from the first mDotCount children, and each dot is tagged with
            // its index.
            mImageViews = new ImageView[mDotCount];
            for (int i = 0; i < mDotCount; i++) {
                mImageViews[i] = (ImageView) getChildAt(i);

                mImageViews[i].setPressed(false);
                mImageViews[i].setTag(i);
            }

            mCurSel = 0;
            mImageViews[mCurSel].setImageResource(selectDrawable);
        }
    }

    public void setCurPoint(int index) {
        // Out-of-range indices and the already selected index are ignored; with 4 dots, index 4 or
        // -1 returns at once.
        if ((index < 0) || (index > (mDotCount - 1)) || (mCurSel == index)) {
            return;
        }

        for (int i = 0; i < mDotCount; i++) {
            mImageViews[i].setImageResource(unselectDrawable);
        }

        mImageViews[index].setImageResource(selectDrawable);
        this.mCurSel = index;
    }

    public int getCurSel() {
        return mCurSel;
    }

    /**
     * Unlike setCurPoint, this always redraws and does not update mCurSel; an index at or beyond
     * the array length leaves every dot unselected.
     */
    public void setImageViewSelected(int select) {
        if (mImageViews != null && mImageViews.length > 0) {
            for (int i = 0; i < mDotCount; i++) {
                mImageViews[i].setImageResource(unselectDrawable);
            }
            if (select < mImageViews.length) {
                mImageViews[select].setImageResource(selectDrawable);
            }
        }
    }
}
