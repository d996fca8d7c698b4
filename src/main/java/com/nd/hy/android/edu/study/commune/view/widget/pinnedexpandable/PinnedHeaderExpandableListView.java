/*
 * Draws a header view over the top of the list and keeps it in step with scrolling. The list
 * registers itself as its own scroll listener. On each scroll it has the OnHeaderUpdateListener
 * refill the header for the group of the first visible row, then lays the header out, moving it up
 * as the next group's row comes close. The header is never added as a child: the list measures,
 * lays out and draws it by hand, and dispatchTouchEvent intercepts touches that fall on it so a
 * tap toggles the top group. Nothing is pinned until setOnHeaderUpdateListener supplies the header
 * view.
 */
package com.nd.hy.android.edu.study.commune.view.widget.pinnedexpandable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group at the top of the list pinned while
 * its children scroll past. The next group's header pushes it up. Tapping the pinned header
 * expands or collapses that group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Supplies the pinned header view and fills it for the group shown at the top.
     */
    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener mHeaderUpdateListener;
    private View mHeaderView;
    /**
     * Last measured size of the header, shared by onLayout and refreshHeader.
     */
    private int mHeaderWidth;
    private int mHeaderHeight;
    /**
     * Set by an ACTION_DOWN inside the header and cleared by that gesture's UP or CANCEL; while it
     * is set, the list receives none of the gesture's events.
     */
    private boolean mActionDownOnHeader;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The list is its own scroll listener, so an OnScrollListener set from outside replaces
        // this one and the header stops refreshing.
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // Removing the listener removes the header, so nothing is drawn over the list and no
        // touches are intercepted.
        if (listener == null) {
            mHeaderView = null;
            mHeaderWidth = mHeaderHeight = 0;
            return;
        }
        mHeaderView = listener.getPinnedHeader();
        // Fills the header once right away, so it has content before the first scroll.
        listener.updatePinnedHeader(mHeaderView, getFirstVisibleGroup());
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView == null) {
            return;
        }
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView == null) {
            return;
        }
        // Keeps the top that refreshHeader may have moved upward, so a relayout does not undo the
        // push offset.
        int top = mHeaderView.getTop();
        mHeaderView.layout(0, top, mHeaderWidth, mHeaderHeight + top);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isHeaderShown()) {
            // Drawn after the children, so it covers the top rows.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isHeaderShown()) {
            return super.dispatchTouchEvent(ev);
        }
        // Only Y is tested because the header spans the list's width from x = 0.
        boolean onHeader = ev.getY() >= mHeaderView.getTop() && ev.getY() <= mHeaderView.getBottom();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onHeader) {
                    mActionDownOnHeader = true;
                    // Consuming the DOWN keeps the list from starting a press or scroll under the
                    // header.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mActionDownOnHeader) {
                    mActionDownOnHeader = false;
                    if (onHeader) {
                        // The group toggles only if the finger is lifted over the header; lifting
                        // elsewhere just ends the gesture.
                        toggleGroup(getFirstVisibleGroup());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mActionDownOnHeader) {
                    mActionDownOnHeader = false;
                    return true;
                }
                break;
            default:
                // Moves during a header gesture are swallowed, so the list does not scroll.
                if (mActionDownOnHeader) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void toggleGroup(int groupPos) {
        // A negative group means no group row or child row is at the top.
        if (groupPos < 0) {
            return;
        }
        if (isGroupExpanded(groupPos)) {
            collapseGroup(groupPos);
            // The collapsed group's header moves to the top, where the pinned header was.
            setSelectedGroup(groupPos);
        } else {
            expandGroup(groupPos);
        }
    }

    private boolean isHeaderShown() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        // The header is shown only when there is a view and at least one group.
        return mHeaderView != null && adapter != null && adapter.getGroupCount() > 0;
    }

    private int getFirstVisibleGroup() {
        return getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
    }

    /**
     * Fills the header for the group at the top and pushes it up when the next group's header
     * reaches it.
     */
    private void refreshHeader() {
        if (mHeaderView == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int firstGroup = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        // Group of the second visible row, used to tell whether the next group's row is about to
        // reach the header.
        int nextGroup = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos + 1));
        if (mHeaderUpdateListener != null) {
            mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstGroup);
        }
        // The header is not attached to the list, so its new content is measured here.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        int offset = 0;
        // When the second row belongs to the following group it is that group's header row. With a
        // 48 px header and that row's top at 30, offset is -18, so the pinned header sits from -18
        // to 30 and its bottom meets the next group's row.
        if (nextGroup == firstGroup + 1) {
            View next = getChildAt(1);
            if (next != null && next.getTop() <= mHeaderHeight) {
                offset = next.getTop() - mHeaderHeight;
            }
        }
        mHeaderView.layout(0, offset, mHeaderWidth, mHeaderHeight + offset);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has no group to show, so there is nothing to refresh.
        if (totalItemCount > 0) {
            refreshHeader();
        }
    }
}
