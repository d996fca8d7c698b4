/*
 * Binds the dialog's single button to btnLeft, casting the found view to Button, and reset clears
 * that reference. A layout without R.id.btn_left makes inject fail.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

/**
 * Class CircleOutOfDateFragment$$ViewInjector
 */
public class CircleOutOfDateFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CircleOutOfDateFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.btnLeft = (Button) view;
  }

  public static void reset(CircleOutOfDateFragment target) {
    target.btnLeft = null;
  }

}
