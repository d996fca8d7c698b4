/*
 * A dialog fragment that inflates the shared dialog_common layout and adds no behaviour of its own
 * after creation.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.os.Bundle;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;

public class ConflictDialogFragment extends BaseDialogFragment {
    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_common;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {

    }
}
