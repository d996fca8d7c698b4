/*
 * Binds the five view fields of CourseCommentFragment, which are the refresh layout, the list, and
 * the empty-state container with its loader and text, by id from the given source. reset sets all
 * five back to null. A missing id fails in findRequiredView, and the quoted field name describes
 * which field was not found.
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

public class CourseCommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.study.CourseCommentFragment target, Object source) {
    View view;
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
   * After this runs, delayed callbacks in the fragment, such as the one in hideLoading, find these
   * fields null.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.study.CourseCommentFragment target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
  }
}
