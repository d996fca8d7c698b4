/*
 * Binds the message text and progress bar of ImageUploadingDialogFragment by id into mStringValue
 * and mProgressBar. reset sets both references back to null.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class ImageUploadingDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ImageUploadingDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stringValue, "field 'mStringValue'");
    target.mStringValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb_load, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
  }

  /**
   * After reset, the fragment's setters skip the views because of their null checks.
   */
  public static void reset(ImageUploadingDialogFragment target) {
    target.mStringValue = null;
    target.mProgressBar = null;
  }
}
