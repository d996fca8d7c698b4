/*
 * Binds and unbinds the text view of CropImageLoadingDialogFragment. inject looks up
 * R.id.stringValue in the source and stores it in mStringValue, and reset clears that reference.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class CropImageLoadingDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CropImageLoadingDialogFragment target, Object source) {
    View view;
    // If the id is missing from the layout, the quoted field name appears in the resulting error.
    view = finder.findRequiredView(source, R.id.stringValue, "field 'mStringValue'");
    target.mStringValue = (TextView) view;
  }

  public static void reset(CropImageLoadingDialogFragment target) {
    target.mStringValue = null;
  }
}
