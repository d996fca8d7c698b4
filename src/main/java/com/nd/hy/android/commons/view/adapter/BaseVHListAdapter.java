/*
 * Shows a fixed array in a ListView, creating each row view and its holder once and reusing both
 * when the list recycles a row. Subclasses supply the row view, the holder and the tag key.
 * getView binds a new holder to a new view and stores it under that key. On every call it hands
 * the holder the position and item to fill.
 */
package com.nd.hy.android.commons.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter over an array whose rows keep a ViewHolder in a view tag.
 */
public abstract class BaseVHListAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;
    private final T[] mDatas;

    public BaseVHListAdapter(Context context, T[] datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    protected abstract View newView(int position);

    protected abstract ViewHolder<T> newViewHolder(int position);

    /**
     * The tag key (an id resource) under which a row keeps its holder.
     */
    protected abstract int getHolderTag();

    @Override
    public int getCount() {
        // A null array counts as zero rows instead of failing.
        return mDatas == null ? 0 : mDatas.length;
    }

    @Override
    public T getItem(int position) {
        return mDatas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder;
        if (convertView == null) {
            convertView = newView(position);
            holder = newViewHolder(position);
            holder.onBindView(convertView);
            // The holder goes under the subclass's id key rather than the plain tag, and the else
            // branch reads that same key, so the two lookups must stay in step.
            convertView.setTag(getHolderTag(), holder);
        } else {
            holder = (ViewHolder<T>) convertView.getTag(getHolderTag());
        }
        holder.populateView(position, getItem(position));
        return convertView;
    }
}
