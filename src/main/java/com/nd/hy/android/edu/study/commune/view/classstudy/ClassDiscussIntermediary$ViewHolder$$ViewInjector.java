/*
 * Binds the row views of ClassDiscussIntermediary.ViewHolder by resource id and can release them
 * again. inject fills each holder field from the item view, and reset clears the same fields.
 */
package com.nd.hy.android.edu.study.commune.view.classstudy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.edu.study.commune.R;

public class ClassDiscussIntermediary$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which raises an error naming the quoted field if
   * the id is missing from the inflated row, so every one of these ids must exist in the item
   * layout. Each result is cast to the declared field type, so a layout that changes a view's
   * class breaks here.
   */
  public static void inject(ButterKnife.Finder finder, final ClassDiscussIntermediary.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUser'");
    target.ivUser = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_praise, "field 'rl_praiseLayout'");
    target.rl_praiseLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_praise, "field 'tv_praise'");
    target.tv_praise = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_operation, "field 'ivOperation'");
    target.ivOperation = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) view;
        // The field llContent_small receives the view with id class_discuss_oneitem, not an id
        // matching its own name.
        view = finder.findRequiredView(source, R.id.class_discuss_oneitem, "field 'llContent_small'");
    target.llContent_small = (RelativeLayout) view;
  }

  /**
   * Nulls every field set by inject, so the holder no longer keeps references to the row views.
   */
  public static void reset(ClassDiscussIntermediary.ViewHolder target) {
    target.ivUser = null;
    target.tvNickName = null;
    target.tvDate = null;
    target.rl_praiseLayout = null;
    target.tv_praise = null;
    target.ivOperation = null;
    target.tvContent = null;
    target.tvComment = null;
    target.rlComment = null;
    target.llContent = null;
    target.llContent_small = null;
  }
}
