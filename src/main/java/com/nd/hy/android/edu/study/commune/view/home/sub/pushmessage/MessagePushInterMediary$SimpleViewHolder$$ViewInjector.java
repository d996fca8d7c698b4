/*
 * Binds the seven view fields of a push-list row holder to views found by id, and clears them.
 * `inject` looks up each id with `findRequiredView`, which fails with the quoted field name when
 * the view is absent, and casts it to the field's type. `reset` sets the same fields back to null.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class MessagePushInterMediary$SimpleViewHolder$$ViewInjector {
    /**
     * Called from the holder's constructor with the inflated row as `source`; a wrong view class
     * at an id throws on the cast.
     */
    public static void inject(ButterKnife.Finder finder, MessagePushInterMediary.SimpleViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_status, "field 'mIvStatus'");
        target.mIvStatus = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_status, "field 'mLlStatus'");
        target.mLlStatus = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_sign, "field 'mIvSign'");
        target.mIvSign = (ImageView) view;
        view = finder.findRequiredView(source, R.id.last_divider, "field 'mLastDivider'");
        // `mLastDivider` is a plain `View` field, so it is assigned without a cast.
        target.mLastDivider = view;
        view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
        target.mLlRoot = (RelativeLayout) view;
    }

    /**
     * Nulls every field `inject` set, leaving the holder without view references.
     */
    public static void reset(MessagePushInterMediary.SimpleViewHolder target) {
        target.mIvStatus = null;
        target.mLlStatus = null;
        target.mTvTitle = null;
        target.mTvTime = null;
        target.mIvSign = null;
        target.mLastDivider = null;
        target.mLlRoot = null;
    }
}
