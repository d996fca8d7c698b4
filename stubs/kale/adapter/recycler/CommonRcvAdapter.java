// Stand-in for the kale CommonAdapter library's recycler.CommonRcvAdapter (old API).
package kale.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.AdapterItem;

/**
 * A RecyclerView adapter over a list. getItemViewType(T) gives each item's type (any object);
 * getItemView(type) makes the AdapterItem that inflates and fills rows of that type.
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> {

    private List<T> mDataList;
    private final List<Object> mTypes = new ArrayList<>();

    protected CommonRcvAdapter(List<T> data) {
        mDataList = data;
    }

    public abstract AdapterItem<T> getItemView(Object type);

    /**
     * The type of the item; all items share one type unless overridden.
     */
    public Object getItemViewType(T t) {
        return -1;
    }

    public List<T> getData() {
        return mDataList;
    }

    public void updateData(List<T> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemViewType(mDataList.get(position));
        int index = mTypes.indexOf(type);
        if (index < 0) {
            mTypes.add(type);
            index = mTypes.size() - 1;
        }
        return index;
    }

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItem<T> item = getItemView(mTypes.get(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        return new RcvAdapterItem(view, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        ((AdapterItem<T>) holder.mItem).onUpdateViews(mDataList.get(position), position);
    }

    public static class RcvAdapterItem extends RecyclerView.ViewHolder {

        protected final AdapterItem<?> mItem;

        RcvAdapterItem(View itemView, AdapterItem<?> item) {
            super(itemView);
            mItem = item;
            item.onBindViews(itemView);
            item.onSetViews();
        }
    }
}
