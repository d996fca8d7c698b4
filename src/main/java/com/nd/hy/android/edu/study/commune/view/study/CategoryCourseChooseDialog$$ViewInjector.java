/*
 * Binds the views in CategoryCourseChooseDialog's layout to its fields, and clears them again.
 * inject looks up each view by id through the ButterKnife finder and casts it to the field's type.
 * reset sets the same three fields to null.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

/**
 * Class CategoryCourseChooseDialog$$ViewInjector
 */
public class CategoryCourseChooseDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CategoryCourseChooseDialog target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id, and the quoted field name goes
    // into that failure's message.
    view = finder.findRequiredView(source, R.id.lv_lesson_status, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.view_close_bottom, "field 'viewCloseBottom'");
    target.viewCloseBottom = view;
    view = finder.findRequiredView(source, R.id.view_close_top, "field 'viewCloseTop'");
    target.viewCloseTop = view;
  }

  public static void reset(CategoryCourseChooseDialog target) {
    target.listView = null;
    target.viewCloseBottom = null;
    target.viewCloseTop = null;
  }

}
