/*
 * Binds a member row holder's avatar, name and container views by id, and nulls all three on
 * reset. The container must be a RelativeLayout, since the intermediary sets the click listener
 * and tag on it.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.edu.study.commune.R;

public class GroupPersonListInterMediary$SimpleViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.home.sub.chat.GroupPersonListInterMediary.SimpleViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_group, "field 'mRlGroup'");
    target.mRlGroup = (RelativeLayout) view;
  }

  public static void reset(com.nd.hy.android.edu.study.commune.view.home.sub.chat.GroupPersonListInterMediary.SimpleViewHolder target) {
    target.mAvatar = null;
    target.mTvName = null;
    target.mRlGroup = null;
  }
}
