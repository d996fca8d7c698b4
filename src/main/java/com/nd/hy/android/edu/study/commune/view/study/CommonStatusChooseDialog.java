/*
 * A dialog that lists status strings and reports which one the user tapped. The caller passes the
 * strings through newInstance, and afterCreate shows them in the list. Tapping a row posts
 * "common_status_item_click" on the EventBus with that row's position and closes the dialog.
 * Tapping either close area closes the dialog without posting anything.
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

import java.util.List;

/**
 * 通用的状态筛选弹出框
 */
public class CommonStatusChooseDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener{
    @InjectView(R.id.lv_lesson_status)
    ListView listView;

    @InjectView(R.id.view_close_bottom)
    View viewCloseBottom;

    @InjectView(R.id.view_close_top)
    View viewCloseTop;

    private List<String> dataList;
    private LessonStatusAdapter mAdapter;

    public static final String TAG = CommonStatusChooseDialog.class.getSimpleName();

    /**
     * The list is kept only in an instance field and not in the arguments Bundle, so an instance
     * built any other way has a null dataList.
     */
    public static CommonStatusChooseDialog newInstance(List<String> dataList) {
        CommonStatusChooseDialog dialog = new CommonStatusChooseDialog();
        dialog.dataList = dataList;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lesson_status_choose;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A null or empty list means there is nothing to show, so the dialog closes itself
        // straight away and no listeners are attached.
        if (dataList != null && dataList.size() > 0) {
            initListView();
            bindListener();
        } else {
            dismissAllowingStateLoss();
        }
    }

    private void initListView() {
        // The array keeps the list's order, so row position 0 is the first string in dataList.
        mAdapter = new LessonStatusAdapter(AppContextUtil.getContext(), dataList.toArray(new String[0]));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    private void bindListener() {
        viewCloseBottom.setOnClickListener(this);
        viewCloseTop.setOnClickListener(this);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Listeners receive only the position, for example 2 for the third string. They must map
        // it back to the list they passed in.
        EventBus.postEvent("common_status_item_click", position);
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
    }
}
