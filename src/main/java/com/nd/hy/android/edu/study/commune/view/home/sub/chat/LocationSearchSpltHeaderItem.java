/*
 * Supplies a fixed section header row for search results. It only names the
 * list_item_search_splt_header layout, and onUpdateViews takes nothing from the model, so every
 * such header looks the same.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.nd.hy.android.commune.chat.module.model.SearchBase;
import com.nd.hy.android.edu.study.commune.R;

import kale.adapter.AdapterItem;

public class LocationSearchSpltHeaderItem implements AdapterItem<SearchBase> {
    private Context mContext;

    @Override
    public int getLayoutResId() {
        return R.layout.list_item_search_splt_header;
    }

    @Override
    public void onBindViews(View root) {
        mContext = root.getContext();
        ButterKnife.inject(this, root);
    }

    @Override
    public void onSetViews() {

    }

    /**
     * Left empty because the header shows no model data; the position is ignored too.
     */
    @Override
    public void onUpdateViews(SearchBase model, int position) {

    }
}
