package com.nd.hy.android.commons.view.adapter;

import android.view.View;

/**
 * Holds the views of one list row and fills them with an item.
 */
public interface ViewHolder<T> {

    void onBindView(View convertView);

    void populateView(int position, T data);
}
