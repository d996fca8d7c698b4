/*
 * Binds the single button and the title of CommonSingleDialogFragment by id; reset clears both.
 */
package com.nd.hy.android.edu.study.commune.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class CommonSingleDialogFragment$$ViewInjector {
  /**
   * Both ids must be present in dialog_single_common, or findRequiredView raises an error naming
   * the missing field.
   */
  public static void inject(ButterKnife.Finder finder, final CommonSingleDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn, "field 'mBtn'");
    target.mBtn = (Button) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
  }

  public static void reset(CommonSingleDialogFragment target) {
    target.mBtn = null;
    target.mTvTitle = null;
  }
}
