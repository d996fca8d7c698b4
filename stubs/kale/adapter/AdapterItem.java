// Stand-in for the kale CommonAdapter library's AdapterItem (old API).
package kale.adapter;

import android.view.View;

/**
 * One row view of a CommonRcvAdapter: its layout, a one-time bind and set-up of the inflated view,
 * then an update for each data item shown in it.
 */
public interface AdapterItem<T> {

    int getLayoutResId();

    void onBindViews(View root);

    void onSetViews();

    void onUpdateViews(T model, int position);
}
