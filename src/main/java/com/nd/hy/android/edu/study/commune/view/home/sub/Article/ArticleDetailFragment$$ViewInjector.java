/*
 * Binds each view of the article detail layout to its field on ArticleDetailFragment and later
 * clears those fields. inject looks up each id through the ButterKnife Finder on the given source,
 * casts the view to the field's declared type and assigns it. findRequiredView fails with an error
 * naming the field when an id is absent, so a layout missing any of these sixteen ids fails at
 * injection instead of with a later null. reset nulls the same sixteen fields, and the fragment
 * calls it from onDestroyView.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.BasicWebView;

public class ArticleDetailFragment$$ViewInjector {

  /**
   * Source is the object the Finder searches, for example the fragment's inflated root view; every
   * lookup goes through it, so all ids must live in that one hierarchy.
   */
  public static void inject(ButterKnife.Finder finder, ArticleDetailFragment target, Object source) {
    // One local is reused for every lookup, since each result is cast and stored right away.
    View view;
    view = finder.findRequiredView(source, R.id.simple_header, "field 'mSimpleHeader'");
    target.mSimpleHeader = (SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'mTvDatetime'");
    target.mTvDatetime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_author, "field 'mTvAuthor'");
    target.mTvAuthor = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_first, "field 'mRlFirst'");
    // Each cast must match the class used in the layout for that id, or a ClassCastException is
    // thrown here even though the id was found.
    target.mRlFirst = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_from, "field 'mTvFrom'");
    target.mTvFrom = (TextView) view;
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // Divider fields are typed as plain View, so any view class in the layout is accepted with no
    // cast.
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = (BasicWebView) view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'mRlContent'");
    target.mRlContent = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sl_reply, "field 'mSlReply'");
    target.mSlReply = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (CircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'");
    target.mVgEmptyContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_plus, "field 'mTvPlus'");
    target.mTvPlus = (TextView) view;
    view = finder.findRequiredView(source, R.id.relation_divider, "field 'mRelationDivider'");
    target.mRelationDivider = view;
    view = finder.findRequiredView(source, R.id.ll_relation, "field 'mLlRelation'");
    target.mLlRelation = (LinearLayout) view;
  }

  /**
   * After this call every bound field is null, so code that runs late, such as delayed posts or
   * loader callbacks, must check a field before using it.
   */
  public static void reset(ArticleDetailFragment target) {
    target.mSimpleHeader = null;
    target.mTvTitle = null;
    target.mTvDatetime = null;
    target.mTvAuthor = null;
    target.mRlFirst = null;
    target.mTvFrom = null;
    target.mDivider = null;
    target.mWebview = null;
    target.mRlContent = null;
    target.mSlReply = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mVgEmptyContainer = null;
    target.mTvPlus = null;
    target.mRelationDivider = null;
    target.mLlRelation = null;
  }
}
