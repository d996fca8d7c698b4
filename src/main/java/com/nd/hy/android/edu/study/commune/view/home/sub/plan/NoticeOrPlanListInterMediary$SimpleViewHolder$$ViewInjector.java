/*
 * Copies the seven views of one notice-or-plan row from its inflated layout into a
 * SimpleViewHolder, and clears them again. inject looks up each id as required through the
 * ButterKnife finder and casts it to the field's type. reset nulls the same fields.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class NoticeOrPlanListInterMediary$SimpleViewHolder$$ViewInjector {
  /**
   * Each lookup fails with the given field description if the row layout lacks the id.
   * mLastDivider is taken as a plain View without a cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.home.sub.plan.NoticeOrPlanListInterMediary.SimpleViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'mIvStatus'");
    target.mIvStatus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_status, "field 'mLlStatus'");
    target.mLlStatus = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_sign, "field 'mIvSign'");
    target.mIvSign = (ImageView) view;
    view = finder.findRequiredView(source, R.id.last_divider, "field 'mLastDivider'");
    target.mLastDivider = view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = (RelativeLayout) view;
  }

  /**
   * Leaves the holder without view references; nothing shown here calls it for the holder.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.home.sub.plan.NoticeOrPlanListInterMediary.SimpleViewHolder target) {
    target.mIvStatus = null;
    target.mLlStatus = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mIvSign = null;
    target.mLastDivider = null;
    target.mLlRoot = null;
  }
}
