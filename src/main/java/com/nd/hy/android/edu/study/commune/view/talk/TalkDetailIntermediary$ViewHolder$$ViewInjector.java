/*
 * Binds the five views of a talk-comment row to the fields of TalkDetailIntermediary.ViewHolder by
 * resource id, casting each one to its field type; reset sets the same five fields back to null.
 */
package com.nd.hy.android.edu.study.commune.view.talk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.edu.study.commune.R;

public class TalkDetailIntermediary$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TalkDetailIntermediary.ViewHolder target, Object source) {
    View view;
    // The field description passed to findRequiredView is used to report a missing id against that
    // field; a view of the wrong type fails at the cast on the next line instead.
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUser'");
    target.ivUser = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) view;
  }

  /**
   * Clears every field that inject assigned, so the holder no longer refers to the row's views.
   */
  public static void reset(TalkDetailIntermediary.ViewHolder target) {
    target.ivUser = null;
    target.tvNickName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.llContent = null;
  }
}
