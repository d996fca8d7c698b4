/*
 * Looks up the five views of a discussion reply row (avatar, nick name, date, content text and
 * content container) and stores them in ClassDiscussDetailIntermediary.ViewHolder; reset sets the
 * same five fields back to null. The holder's constructor reaches inject through
 * ButterKnife.inject, so every field is set before populateViewHolder uses it.
 */
package com.nd.hy.android.edu.study.commune.view.classstudy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.edu.study.commune.R;

public class ClassDiscussDetailIntermediary$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClassDiscussDetailIntermediary.ViewHolder target, Object source) {
    View view;
    // Each lookup fails if the id is missing from the row layout, and the quoted text names the
    // field in that error.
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

  public static void reset(ClassDiscussDetailIntermediary.ViewHolder target) {
    target.ivUser = null;
    target.tvNickName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.llContent = null;
  }
}
