/*
 * Draws a copy of the nearest preceding "pinned" item over the top of the list as a sticky header,
 * and sends taps in that area to the copy. On each draw, createPinnedHeader first syncs the cached
 * adapter. It then walks back from the first visible position to the closest item whose view type
 * the adapter marks as pinned. When the position or its data changed, it builds, binds, measures
 * and lays out a detached view holder for that item. onDraw then slides this view up as the next
 * pinned item reaches it. dispatchTouchEvent forwards down and up events inside the header to it.
 * Only a LinearLayoutManager and an adapter that is both RecyclerViewHeaderFooterAdapter and
 * PinnedHeaderAdapter enable the header.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class PinnedHeaderRecyclerView extends RecyclerView {
    private static final int INVALID_POSITION = -1;

    /**
     * Adapter cached by checkCache; null when the current adapter does not implement
     * PinnedHeaderAdapter. Compared by identity to detect an adapter swap.
     */
    RecyclerViewHeaderFooterAdapter mAdapter = null;
    /**
     * Adapter position of the item copied into the header, or -1 when no header is built.
     */
    private int mHeaderPosition = INVALID_POSITION;

    private View mPinnedHeaderView;
    /**
     * Vertical draw offset of the header: 0 when fully pinned, negative while the next pinned item
     * pushes it up.
     */
    private int mPinnedHeaderTop;
    /**
     * Data captured at bind time; compared by reference in createPinnedHeader to decide whether a
     * rebind is needed.
     */
    private Object mPinnedHeaderData;

    /**
     * Per-view-type cache of the adapter's isPinnedViewType answers; emptied by disableCache.
     */
    Map<Integer, Boolean> mPinnedViewTypes = new HashMap<>();
    /**
     * Set when an ACTION_DOWN went to the header, so that only a matching ACTION_UP is forwarded
     * to it.
     */
    private boolean mActionDownHappened;

    public interface PinnedHeaderAdapter {
        boolean isPinnedViewType(int viewType);

        Object getPinnedHeaderData(int position);
    }

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        createPinnedHeader();

        if (mPinnedHeaderView != null) {
            // The header is laid out at 0,0, so this is its height. The probe below looks one
            // pixel under its bottom edge, at the list's horizontal centre.
            int headerEndAt = mPinnedHeaderView.getTop() + mPinnedHeaderView.getHeight();
            View v = findChildViewUnder(canvas.getWidth() / 2, headerEndAt + 1);

            if (isHeaderView(v)) {
                // Example: header height 40 and next pinned item top at 25 give -15. The header is
                // then drawn from -15 to 25, ending where the next one starts.
                mPinnedHeaderTop = v.getTop() - mPinnedHeaderView.getHeight();
            } else {
                mPinnedHeaderTop = 0;
            }

            // If item 0 is the pinned item and is fully visible, the real item already shows in
            // place, so no overlay is drawn.
            if (mHeaderPosition == 0) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

                    if (firstVisibleItemPos == 0) {
                        return;
                    }
                }
            }

            // This clip is set before save, so it stays after restore and limits later drawing on
            // this canvas to below the header's bottom. The union inside the save reopens the top
            // area just long enough to draw the header.
            Rect clipBounds = canvas.getClipBounds();
            clipBounds.top = mPinnedHeaderTop + mPinnedHeaderView.getHeight();
            canvas.clipRect(clipBounds);
            canvas.save();

            clipBounds.top = 0;
            canvas.clipRect(clipBounds, Region.Op.UNION);

            canvas.translate(0, mPinnedHeaderTop);
            mPinnedHeaderView.draw(canvas);

            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Defaults to true, so events inside the header area other than down and up are consumed
        // without reaching the list.
        boolean handled = true;
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // Same rule as in onDraw: with item 0 fully visible there is no overlay, so the list gets
        // the event.
        if (mHeaderPosition == 0) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

                if (firstVisibleItemPos == 0) {
                    return super.dispatchTouchEvent(ev);
                }
            }
        }

        // Only intercepts while the header sits fully pinned at offset 0. While it is being pushed
        // up, touches go to the list.
        if (mPinnedHeaderView != null
                && y >= 0
                && y <= mPinnedHeaderTop + mPinnedHeaderView.getHeight()
                && mPinnedHeaderTop == 0) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                ev.setLocation(x, y - mPinnedHeaderTop);
                mPinnedHeaderView.dispatchTouchEvent(ev);
                // Redraws so any pressed state the header takes from the down event becomes
                // visible.
                invalidate();

                mActionDownHappened = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (mActionDownHappened) {
                    ev.setLocation(x, y - mPinnedHeaderTop);
                    mPinnedHeaderView.dispatchTouchEvent(ev);
                    // Clears the pressed state explicitly after the up event, then redraws.
                    mPinnedHeaderView.setPressed(false);

                    invalidate();
                }

                // Reset on every up inside the header area, so a later up without a new down is
                // not forwarded.
                mActionDownHappened = false;
            }
        } else {
            handled = super.dispatchTouchEvent(ev);
        }

        return handled;
    }

    /**
     * Called from onDraw before drawing. It does nothing without a LinearLayoutManager, and it
     * rebuilds the header only when its position or data reference changed.
     */
    private void createPinnedHeader() {
        checkCache();
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            int headerPosition = findPinnedHeaderPosition(firstVisiblePosition);

            // No pinned item at or before the first visible position, including an empty list
            // where that position is -1. The header and the type cache are dropped.
            if (headerPosition == INVALID_POSITION) {
                disableCache();
            } else if (headerPosition >= 0) {
                if (mHeaderPosition == headerPosition
                        && mPinnedHeaderData == ((PinnedHeaderAdapter) mAdapter).getPinnedHeaderData(mHeaderPosition))
                    return;

                mHeaderPosition = headerPosition;
                int viewType = mAdapter.getItemViewType(headerPosition);

                // A new holder is created for each change. It is never added as a child, so it is
                // measured and laid out by hand below.
                RecyclerView.ViewHolder pinnedViewHolder = mAdapter.createViewHolder(this, viewType);
                mAdapter.bindViewHolder(pinnedViewHolder, headerPosition);
                mPinnedHeaderData = ((PinnedHeaderAdapter) mAdapter).getPinnedHeaderData(mHeaderPosition);

                mPinnedHeaderView = pinnedViewHolder.itemView;

                ViewGroup.LayoutParams layoutParams = mPinnedHeaderView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPinnedHeaderView.setLayoutParams(layoutParams);
                }

                // The MeasureSpec helpers are applied to layoutParams.height. For a fixed height
                // such as 120px the mode bits are zero (UNSPECIFIED), so the next step makes it
                // EXACTLY 120. The height is then capped to the list's inner height.
                int heightMode = MeasureSpec.getMode(layoutParams.height);
                int heightSize = MeasureSpec.getSize(layoutParams.height);

                if (heightMode == MeasureSpec.UNSPECIFIED)
                    heightMode = MeasureSpec.EXACTLY;

                int maxHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                if (heightSize > maxHeight)
                    heightSize = maxHeight;

                int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                        MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);

                mPinnedHeaderView.measure(widthSpec, heightSpec);
                // Laid out at the origin; onDraw positions it by translating the canvas.
                mPinnedHeaderView.layout(0, 0, mPinnedHeaderView.getMeasuredWidth(), mPinnedHeaderView.getMeasuredHeight());
            }
        }
    }

    /**
     * Walks backward from fromPosition to 0 and returns the first position with a pinned view
     * type, or -1 without an adapter or match.
     */
    private int findPinnedHeaderPosition(int fromPosition) {
        if (mAdapter == null || fromPosition > mAdapter.getItemCount()) {
            return INVALID_POSITION;
        }

        for (int position = fromPosition; position >= 0; position--) {
            int viewType = mAdapter.getItemViewType(position);
            if (isPinnedViewType(viewType)) {
                return position;
            }
        }

        return INVALID_POSITION;
    }

    /**
     * Asks the adapter once per view type, then answers from the cache.
     */
    private boolean isPinnedViewType(int viewType) {
        if (!mPinnedViewTypes.containsKey(viewType)) {
            mPinnedViewTypes.put(viewType, ((PinnedHeaderAdapter) mAdapter).isPinnedViewType(viewType));
        }

        return mPinnedViewTypes.get(viewType);
    }

    private boolean isHeaderView(View v) {
        // Returns false when the probed child has no adapter position, so onDraw keeps the header
        // at offset 0.
        int position = getChildAdapterPosition(v);
        if (position == INVALID_POSITION)
            return false;

        int viewType = mAdapter.getItemViewType(position);
        return isPinnedViewType(viewType);
    }

    private void checkCache() {
        // The adapter is expected to be a RecyclerViewHeaderFooterAdapter, because of this cast.
        RecyclerViewHeaderFooterAdapter adapter = (RecyclerViewHeaderFooterAdapter) this.getAdapter();

        // On an adapter change, the header and type cache built from the old adapter are discarded
        // first.
        if (mAdapter != adapter) {
            disableCache();
            if (adapter instanceof PinnedHeaderAdapter) {
                mAdapter = adapter;
            } else {
                mAdapter = null;
            }
        }
    }

    /**
     * Forgets the header view, its data and position, and every cached view-type answer.
     */
    private void disableCache() {
        mPinnedHeaderData = null;
        mPinnedHeaderView = null;
        mHeaderPosition = INVALID_POSITION;
        mPinnedViewTypes.clear();
    }
}
