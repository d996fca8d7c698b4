package com.nd.hy.android.edu.study.commune.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a grid with equal-width columns: spacing between columns and rows, and
 * edgeSpacing (pixels) on the outer left and right sides and above the first row.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;
    private final int mEdgeSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, int edgeSpacing) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mEdgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mSpanCount;
        // Every column gives up the same total width, so the items stay equally wide.
        float perItem = (2f * mEdgeSpacing + (mSpanCount - 1) * mSpacing) / mSpanCount;
        float left = mEdgeSpacing + column * (mSpacing - perItem);
        outRect.left = Math.round(left);
        outRect.right = Math.round(perItem - left);
        outRect.top = position < mSpanCount ? mEdgeSpacing : 0;
        outRect.bottom = mSpacing;
    }
}
