/*
 * Renders one catalog type as a selectable row, and a tap on the row makes that type the current
 * one. Selection is not stored per row. Instead, onUpdateViews compares the row's classify id with
 * the id held by CatalogTypeProvider.INSTANCE. After a click updates the provider,
 * notifyDataSetChanged rebinds all rows and the matching row shows as selected. onBindViews must
 * run before onSetViews and onUpdateViews, because it fills the view fields they use.
 */
package com.nd.hy.android.edu.study.commune.view.catalogtype;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.edu.study.commune.R;

import kale.adapter.AdapterItem;
import kale.adapter.recycler.CommonRcvAdapter;

public class CatalogTypeItem implements AdapterItem<CatalogType>, View.OnClickListener {
    /**
     * Can be null; onClick checks it before refreshing.
     */
    private CommonRcvAdapter<CatalogType> commonRcvAdapter;
    @InjectView(R.id.ll_type)
    LinearLayout mLlType;
    @InjectView(R.id.tv_type)
    TextView mTvType;

    /**
     * Replaced on each bind, so a click acts on the item this recycled row currently shows.
     */
    private CatalogType currCatalogType;

    private Context mContext;

    public CatalogTypeItem(CommonRcvAdapter<CatalogType> commonRcvAdapter) {
        this.commonRcvAdapter = commonRcvAdapter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.grid_view_item_catalog_type;
    }

    @Override
    public void onBindViews(View view) {
        mContext = view.getContext();
        ButterKnife.inject(this, view);
    }

    @Override
    public void onSetViews() {
        mLlType.setOnClickListener(this);
    }

    @Override
    public void onUpdateViews(CatalogType catalogType, int position) {
        currCatalogType = catalogType;

        // The provider must already hold a value set by init or update; otherwise getCurrCatalogId
        // dereferences null.
        if (currCatalogType.getClassifyId() == CatalogTypeProvider.INSTANCE.getCurrCatalogId()) {
            mLlType.setSelected(true);
        } else {
            mLlType.setSelected(false);
        }
        mTvType.setText(catalogType.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type:
                // The provider is updated first so that listeners of the event and the rebinding
                // rows all read the new id.
                CatalogTypeProvider.INSTANCE.update(currCatalogType);
                EventBus.postEvent("catalog_type_changed");
                if(commonRcvAdapter != null){
                    commonRcvAdapter.notifyDataSetChanged();
                }
                // The drawer close is posted last, after the selection has been redrawn.
                EventBus.postEvent("close_catalog_type_drawer");
                break;
        }
    }
}
