/*
 * Binds the dialog's list and its two close areas to the views with matching ids in the given
 * source, and clears those fields again on reset, so the dialog can use them only between the two
 * calls.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class LessonStatusChooseDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.study.LessonStatusChooseDialog target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.lv_lesson_status, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.view_close_bottom, "field 'viewCloseBottom'");
    target.viewCloseBottom = view;
    view = finder.findRequiredView(source, R.id.view_close_top, "field 'viewCloseTop'");
    target.viewCloseTop = view;
  }

  /**
   * Nulling the fields drops the references to views from a layout that is no longer in use.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.study.LessonStatusChooseDialog target) {
    target.listView = null;
    target.viewCloseBottom = null;
    target.viewCloseTop = null;
  }
}
