/*
 * Generated ButterKnife binder for CommonOneBtnDialogFragment: inject looks up three views by id
 * and assigns them to the fragment's package-private fields, and reset nulls those same fields so
 * the views can be released.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class CommonOneBtnDialogFragment$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails here, with the quoted field name in the error,
   * before any field is used.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.base.CommonOneBtnDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.btnLeft = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  /**
   * Clears exactly the three fields set by inject.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.base.CommonOneBtnDialogFragment target) {
    target.btnLeft = null;
    target.tvTip = null;
    target.tvTitle = null;
  }
}
