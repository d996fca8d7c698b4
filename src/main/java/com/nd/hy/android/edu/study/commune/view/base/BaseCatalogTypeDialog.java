/*
 * Shows catalog types of type T in a three-column grid; subclasses supply the adapter through
 * setAdapter and the data through loadCatalogType. afterCreate builds the grid around an empty
 * list and then starts loading. Subclasses pass results to doUpdate, which puts them into the
 * adapter and reveals the grid after a short delay. A touch on either close view or the
 * close_catalog_type_drawer event dismisses the dialog, and dismissal is forwarded to an optional
 * listener.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.study.WrappableGridLayoutManager;
import com.nd.hy.android.edu.study.commune.view.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.recycler.CommonRcvAdapter;

public abstract class BaseCatalogTypeDialog<T> extends BaseDialogFragment {
    protected List<T> mCatalogTypes;
    protected CommonRcvAdapter<T> mAdapter;
    @InjectView(R.id.rcy_view)
    RecyclerView mRcyView;
    @InjectView(R.id.ll_root)
    LinearLayout mLlRoot;
    @InjectView(R.id.view_close_1)
    View mViewClose1;
    @InjectView(R.id.view_close_2)
    View mViewClose2;

    protected DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_catalog_type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes, to NoDim.
        setStyle(0, R.style.NoDim);
    }

    @ReceiveEvents(name = "close_catalog_type_drawer")
    private void onCataLogTypeChanged() {
        dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener l) {
        mOnDismissListener = null;
        mOnDismissListener = l;
    }

    protected void doUpdate(List<T> catalogTypes) {

        // A null list is ignored and the previous data stays. mAdapter must already exist, so this
        // works only after initView has run.
        if (catalogTypes != null) {
            mCatalogTypes = catalogTypes;
            mAdapter.updateData(mCatalogTypes);
            // new Handler() binds to the calling thread's Looper, so this needs a thread that has
            // one. The views are checked again because they may be cleared before the 200 ms delay
            // ends.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (mRcyView != null && mLlRoot != null) {
                    mRcyView.setVisibility(View.VISIBLE);
                    mLlRoot.setVisibility(View.VISIBLE);
                    mRcyView.invalidate();
                    mLlRoot.invalidate();
                }
            }, 200);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView runs first so the adapter exists before loadCatalogType can deliver data to
        // doUpdate.
        initView();
        loadCatalogType();
    }

    private void initView() {
        WrappableGridLayoutManager layoutManager = new WrappableGridLayoutManager(getActivity(), 3);
        layoutManager.setRecycleChildrenOnDetach(true);
        int spanCount = 3; // 3 columns
        int spacing = 34;
        int includeEdge = 30;
        mRcyView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        mRcyView.setLayoutManager(layoutManager);

        mCatalogTypes = new ArrayList<>();
        setAdapter(mRcyView, mCatalogTypes);

        // Dismisses on the first touch event of any kind and consumes it.
        mViewClose1.setOnTouchListener((v, event) -> {
            dismiss();
            return true;
        });

        mViewClose2.setOnTouchListener((v, event) -> {
            dismiss();
            return true;
        });
    }

    protected abstract void loadCatalogType();

    private int getStatusBarHeight() {
        int result = 0;
        // An identifier of 0 means the platform's status_bar_height dimension was not found, and
        // the result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected abstract void setAdapter(RecyclerView recyclerView, List<T> catalogTypes);
}
