/*
 * Shows a dialog that lists lesson statuses read from a string array resource and reports which
 * one was tapped. After creation, the array is loaded, passed to the adapter, and the click
 * listeners are attached. This order matters because the adapter needs the array, and the
 * listeners need the injected views. Choosing a row posts its position on the event bus under a
 * fixed key and closes the dialog, while tapping either close area only closes it.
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

public class LessonStatusChooseDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String TAG = LessonStatusChooseDialog.class.getSimpleName();
    private String[] lessonStatus;
    private LessonStatusAdapter mAdapter;
    @InjectView(R.id.lv_lesson_status)
    ListView listView;
    @InjectView(R.id.view_close_bottom)
    View viewCloseBottom;
    @InjectView(R.id.view_close_top)
    View viewCloseTop;

    public static LessonStatusChooseDialog newInstance() {
        LessonStatusChooseDialog lessonStatusChooseDialog = new LessonStatusChooseDialog();

        return lessonStatusChooseDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lesson_status_choose;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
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
        // The position indexes lessonStatus, so tapping the second row posts 1, and subscribers to
        // this key receive the index rather than the status text.
        EventBus.postEvent("lesson_status_item_click", position);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
