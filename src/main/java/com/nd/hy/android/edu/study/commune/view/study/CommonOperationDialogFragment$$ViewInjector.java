/*
 * Copies five views, looked up by id in the source, into the fields of a
 * CommonOperationDialogFragment, and clears them again. inject must run before the fragment reads
 * these fields. reset sets them back to null so the fragment no longer holds the old view
 * hierarchy.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class CommonOperationDialogFragment$$ViewInjector {
    /**
     * findRequiredView fails with the quoted field name if an id is missing from the layout, so
     * the layout must keep all five ids.
     */
    public static void inject(ButterKnife.Finder finder, final CommonOperationDialogFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_two_button, "field 'llTwoButton'");
        target.llTwoButton = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
        target.mTvTop = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_bottom, "field 'mTvBottom'");
        target.mTvBottom = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
        target.tvSure = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
        target.mTvCancel = (TextView) view;
    }

    public static void reset(CommonOperationDialogFragment target) {
        target.llTwoButton = null;
        target.mTvTop = null;
        target.mTvBottom = null;
        target.tvSure = null;
        target.mTvCancel = null;
    }
}
