/*
 * Shows lesson-status labels in a dialog and reports which row was tapped. afterCreate reads the
 * labels from a string-array resource, gives them to LessonStatusAdapter on the injected ListView,
 * and attaches the click listeners. Tapping a row posts its position on the
 * "lesson_status_item_click" bus event and closes the dialog. Tapping either close area only
 * closes it.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.LessonStatusAdapter;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 类描述 课程状态选择对话框
 */
public class CategoryCourseChooseDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

  public static final String TAG = CategoryCourseChooseDialog.class.getSimpleName();

  @InjectView(R.id.lv_lesson_status)
  ListView listView;
  @InjectView(R.id.view_close_bottom)
  View viewCloseBottom;
  @InjectView(R.id.view_close_top)
  View viewCloseTop;

  private LessonStatusAdapter mAdapter;

  private String[] lessonStatus;

  public static CategoryCourseChooseDialog newInstance(String[] lessonStatus) {
    CategoryCourseChooseDialog dialog = new CategoryCourseChooseDialog();
    return dialog;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_lesson_status_choose;
  }

  @Override
  protected void afterCreate(Bundle bundle) {
    // The order matters: initListView builds the adapter from lessonStatus, so initData has to
    // fill that array first. bindListener uses the injected close views.
    initData();

    initListView();

    bindListener();
  }

  private void initData() {
    lessonStatus = AppContextUtil.getContext().getResources().getStringArray(R.array.lesson_status);
  }

  private void initListView() {
    mAdapter = new LessonStatusAdapter(AppContextUtil.getContext(), lessonStatus);
    listView.setAdapter(mAdapter);
    listView.setOnItemClickListener(this);
  }

  private void bindListener() {
    viewCloseBottom.setOnClickListener(this);
    viewCloseTop.setOnClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Listeners get the row's zero-based position, not the label text. For example, tapping the
    // second row posts 1.
    EventBus.postEvent("lesson_status_item_click", position);
    dismiss();
  }

  @Override
  public void onClick(View v) {
    dismiss();
  }
}
