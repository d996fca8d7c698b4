/*
 * Shows a list of CatalogType entries that is handed in at creation, inside a dialog whose loading
 * and adapter hooks come from BaseCatalogTypeDialog. newInstance stores the list. When the base
 * class asks for loading, the list is passed to doUpdate. setAdapter then builds a
 * CommonRcvAdapter whose rows are CatalogTypeItem views.
 */
package com.nd.hy.android.edu.study.commune.view.catalogtype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.edu.study.commune.view.base.BaseCatalogTypeDialog;

import java.util.List;

import kale.adapter.AdapterItem;
import kale.adapter.recycler.CommonRcvAdapter;

public class CatalogTypeDialogFrag extends BaseCatalogTypeDialog {

    private List<CatalogType> catalogTypeList;

    public CatalogTypeDialogFrag() {
    }

    public static CatalogTypeDialogFrag newInstance(List<CatalogType> catalogTypeList) {
        final CatalogTypeDialogFrag dialog = new CatalogTypeDialogFrag();
        // The list is kept in a plain field, so it reaches loadCatalogType only on this same
        // instance.
        dialog.catalogTypeList = catalogTypeList;
        return dialog;
    }

    @Override
    protected int getAnimStyle() {
        // Zero is passed back to the base class as the animation style.
        return 0;
    }

    @Override
    protected void loadCatalogType() {
        doUpdate(catalogTypeList);
    }

    @Override
    protected void setAdapter(RecyclerView mRcyView, List dataList) {
        mAdapter = new CommonRcvAdapter<CatalogType>(dataList) {

            @NonNull
            @Override
            public AdapterItem<CatalogType> getItemView(Object type) {
                // Each row receives the adapter itself, so a click in one row can redraw every
                // row's selection state.
                return new CatalogTypeItem(this);
            }

        };

        mRcyView.setAdapter(mAdapter);

    }
}
