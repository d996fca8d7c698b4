/*
 * Connects the ten views of the user search screen to a SearchUserFragment. inject looks up each
 * id in the given source and casts it into the matching field. reset nulls all ten so the fragment
 * drops them once its view is gone.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.edu.study.commune.R;

public class SearchUserFragment$$ViewInjector {
  /**
   * findRequiredView gets a field description to put in its error when an id is missing from the
   * layout. Each cast must match the view type in the layout or it throws ClassCastException; for
   * example, rl_search must be a RelativeLayout.
   */
  public static void inject(ButterKnife.Finder finder, final SearchUserFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
    target.mTvBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.actv_search, "field 'mActvSearch'");
    target.mActvSearch = (AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.et_empty, "field 'mEtEmpty'");
    target.mEtEmpty = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_clear_text, "field 'mTvClearText'");
    target.mTvClearText = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_search, "field 'mRlSearch'");
    target.mRlSearch = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_header, "field 'mRlHeader'");
    target.mRlHeader = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rcv_search, "field 'mRcvSearch'");
    target.mRcvSearch = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (CircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'");
    target.mVgEmptyContainer = (RelativeLayout) view;
  }

  /**
   * Called through ButterKnife.reset in the fragment's onDestroyView. Afterwards the fragment's
   * null checks on mVgEmptyContainer stop late callbacks from touching views.
   */
  public static void reset(SearchUserFragment target) {
    target.mTvBack = null;
    target.mActvSearch = null;
    target.mEtEmpty = null;
    target.mTvClearText = null;
    target.mRlSearch = null;
    target.mRlHeader = null;
    target.mRcvSearch = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mVgEmptyContainer = null;
  }
}
