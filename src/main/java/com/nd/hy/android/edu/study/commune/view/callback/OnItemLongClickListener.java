/*
 * Interface with one callback that receives a View and an int position.
 */
package com.nd.hy.android.edu.study.commune.view.callback;

import android.view.View;

public interface OnItemLongClickListener {

	void onLongClick(View view, int position);
}
