/*
 * Callback that receives the clicked View and its adapter position; ClassDiscussDetailIntermediary
 * invokes it from row clicks.
 */
package com.nd.hy.android.edu.study.commune.view.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
