/*
 * Binds the three views of a person row onto a LocationSearchPersonItem. inject looks up each one
 * by id in the given source and casts it into the matching field. reset clears those same fields
 * to null so the row stops referencing its views.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.edu.study.commune.R;

public class LocationSearchPersonItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LocationSearchPersonItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_group, "field 'mRlGroup'");
    target.mRlGroup = (RelativeLayout) view;
  }

  public static void reset(LocationSearchPersonItem target) {
    target.mAvatar = null;
    target.mTvName = null;
    target.mRlGroup = null;
  }
}
