/*
 * Adapts the study tab's RecyclerView for pinned headers. Header-type checks and header data are
 * delegated to a StudyMainIntermediary.
 */
package com.nd.hy.android.edu.study.commune.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.StudyMainIntermediary;
import com.nd.hy.android.edu.study.commune.view.widget.PinnedHeaderRecyclerView;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

/**
 * 学习Tab适配器
 */
public class StudyMainAdapter extends RecyclerViewHeaderFooterAdapter implements PinnedHeaderRecyclerView.PinnedHeaderAdapter {

    private StudyMainIntermediary intermediary;

    public StudyMainAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
        // The constructor accepts any IRecyclerViewIntermediary, but this cast throws unless a
        // StudyMainIntermediary is passed.
        this.intermediary = (StudyMainIntermediary) intermediary;
    }

    @Override
    public boolean isPinnedViewType(int viewType) {
        // view type 0 is the pinned header
        return viewType == 0;
    }

    @Override
    public Object getPinnedHeaderData(int headerPosition) {
        return intermediary.getItem(headerPosition);
    }
}
