/*
 * Binds the three view fields of CommonStatusChooseDialog by id from the given source, and reset
 * sets them back to null. findRequiredView does not return null for a missing id; the quoted field
 * name is only used to describe the failure.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class CommonStatusChooseDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.study.CommonStatusChooseDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_lesson_status, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.view_close_bottom, "field 'viewCloseBottom'");
    target.viewCloseBottom = view;
    view = finder.findRequiredView(source, R.id.view_close_top, "field 'viewCloseTop'");
    target.viewCloseTop = view;
  }

  /**
   * Once this runs, the dialog's view fields are null, so any code that touches them afterwards
   * must check for null first.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.study.CommonStatusChooseDialog target) {
    target.listView = null;
    target.viewCloseBottom = null;
    target.viewCloseTop = null;
  }
}
