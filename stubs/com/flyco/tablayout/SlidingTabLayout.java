// Stand-in for FlycoTabLayout's SlidingTabLayout: a scrollable strip of tab titles bound to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of the pager, titled by the adapter's page titles. Tapping a tab shows its
 * page; the tab of the shown page is highlighted and underlined. A tab can carry a small red dot.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = Color.parseColor("#1050A8");
    private static final int COLOR_UNSELECTED = Color.parseColor("#666666");
    private static final int COLOR_DOT = Color.parseColor("#EE513F");

    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mTabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Unlike the library, which reads its styled attributes (colours, indicator, text size and
        // more) from attrs, this stub passes attrs only to the scroll view and uses fixed colours
        // and sizes.
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabPadding = dp2px(20);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The library throws IllegalStateException when the pager or its adapter is null. This stub
     * has no such check, so a null pager fails on the listener call below and a null adapter gives
     * an empty strip.
     */
    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection();
    }

    /**
     * Horizontal padding of each tab, in dp.
     */
    public void setTabPadding(float tabPadding) {
        mTabPadding = dp2px(tabPadding);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
        }
    }

    public void showDot(int position) {
        if (position < mTabsContainer.getChildCount()) {
            mTabsContainer.getChildAt(position).findViewWithTag(TAG_DOT).setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int position) {
        if (position < mTabsContainer.getChildCount()) {
            mTabsContainer.getChildAt(position).findViewWithTag(TAG_DOT).setVisibility(GONE);
        }
    }

    /**
     * Places the dot of the tab tabPadding + title width + leftPadding dp from the tab's left edge
     * and bottomPadding dp above the title's top.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(position);
        TextView title = (TextView) tab.findViewWithTag(TAG_TITLE);
        View dot = tab.findViewWithTag(TAG_DOT);
        float textWidth = title.getPaint().measureText(title.getText().toString());
        float textHeight = title.getPaint().descent() - title.getPaint().ascent();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dot.getLayoutParams();
        lp.leftMargin = (int) (textWidth + dp2px(leftPadding));
        lp.topMargin = (int) (-textHeight / 2 - dp2px(bottomPadding));
        dot.setLayoutParams(lp);
    }

    /**
     * This callback is empty here, so the underline jumps to the new tab only when a page is
     * selected. The library moves its indicator with the scroll offset in this callback.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static final String TAG_TITLE = "tab_title";
    private static final String TAG_DOT = "tab_dot";
    private static final String TAG_INDICATOR = "tab_indicator";

    private void addTab(final int position, String title) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
        tab.setClipChildren(false);

        TextView tvTitle = new TextView(context);
        tvTitle.setTag(TAG_TITLE);
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setMaxLines(1);
        tab.addView(tvTitle, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        View indicator = new View(context);
        indicator.setTag(TAG_INDICATOR);
        indicator.setBackgroundColor(COLOR_SELECTED);
        tab.addView(indicator, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, (int) dp2px(2), Gravity.BOTTOM));

        View dot = new View(context);
        dot.setTag(TAG_DOT);
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(COLOR_DOT);
        dot.setBackgroundDrawable(dotShape);
        dot.setVisibility(GONE);
        int dotSize = (int) dp2px(8);
        tab.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        // The library tells its OnTabSelectListener about a select, or a reselect when the current
        // tab is tapped again. This stub has no such listener and only sets the pager's current
        // item.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        // Tabs share the spare width when they do not fill the strip.
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        setMsgMargin(position, 4, 2);
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            TextView title = (TextView) tab.findViewWithTag(TAG_TITLE);
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.findViewWithTag(TAG_INDICATOR).setVisibility(selected ? VISIBLE : INVISIBLE);
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
