/*
 * Connects the five views of the course study layout to the fragment's fields, and later
 * disconnects them. inject looks up each view by id in source and casts it to the field's type.
 * reset sets every one of those fields back to null.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class CourseStudyFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.study.CourseStudyFragment target, Object source) {
        View view;
        // The quoted text names the target field, so the error raised when the id is missing from
        // source points at that field.
        view = finder.findRequiredView(source, R.id.srl_content, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.rv_content, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
        target.mRlEmpty = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
        target.mPbEmptyLoader = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) view;
    }

    /**
     * After this runs, mTvEmpty is null, which is why the fragment's delayed hideLoading callback
     * checks it before touching any view.
     */
    public static void reset(com.nd.hy.android.edu.study.commune.view.study.CourseStudyFragment target) {
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
    }
}
