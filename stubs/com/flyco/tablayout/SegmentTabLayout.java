// Stand-in for FlycoTabLayout's SegmentTabLayout: a row of segment buttons that reports the tapped one.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Equal-width segments titled by setTabData. The current segment is filled. Tapping another
 * segment selects it and reports onTabSelect; tapping the current one reports onTabReselect.
 * setCurrentTab selects without reporting.
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int COLOR_SEGMENT = Color.parseColor("#1050A8");

    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The FlycoTabLayout original reads its tl_ attributes, such as colors and corner radius, from
     * the layout XML. This stub passes attrs only to LinearLayout and always uses the fixed
     * border, color and padding set here.
     */
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) dp2px(1), COLOR_SEGMENT);
        border.setCornerRadius(dp2px(4));
        border.setColor(Color.TRANSPARENT);
        setBackgroundDrawable(border);
        int padding = (int) dp2px(1);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * FlycoTabLayout throws IllegalStateException for null or empty titles. Here, an empty array
     * leaves no segments and resets the current tab to 0, and a null array fails with
     * NullPointerException.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) dp2px(6);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? Color.WHITE : COLOR_SEGMENT);
            tab.setBackgroundColor(selected ? COLOR_SEGMENT : Color.TRANSPARENT);
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
