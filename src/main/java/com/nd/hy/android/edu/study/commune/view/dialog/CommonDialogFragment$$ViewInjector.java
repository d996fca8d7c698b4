/*
 * Binds the two buttons and the title of CommonDialogFragment by id and clears them again in
 * reset.
 */
package com.nd.hy.android.edu.study.commune.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class CommonDialogFragment$$ViewInjector {
  /**
   * A missing id makes findRequiredView raise an error naming the quoted field, so dialog_common
   * must contain all three views.
   */
  public static void inject(ButterKnife.Finder finder, final CommonDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft'");
    target.mBtnLeft = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight'");
    target.mBtnRight = (Button) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
  }

  public static void reset(CommonDialogFragment target) {
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mTvTitle = null;
  }
}
