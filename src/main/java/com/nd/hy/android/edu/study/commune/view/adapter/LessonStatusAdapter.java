/*
 * Lists lesson and test tab names, one row per string. A marker image is shown only on the row
 * whose position equals LessonFragment.curIndex. Each row's holder binds its views through
 * ButterKnife when it is created.
 */
package com.nd.hy.android.edu.study.commune.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.view.adapter.BaseVHListAdapter;
import com.nd.hy.android.commons.view.adapter.ViewHolder;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.study.LessonFragment;

/**
 * <p>课程学习-单节和测试题目的tab适配器</p>
 */

public class LessonStatusAdapter extends BaseVHListAdapter<String> {

    public LessonStatusAdapter(Context context, String[] datas) {
        super(context, datas);
    }

    @Override
    protected View newView(int position) {
        // Inflates without a parent, so the row's root layout parameters are not applied from a
        // parent here.
        View view = mInflater.inflate(R.layout.list_item_lesson_status, null);
        return view;
    }

    @Override
    protected ViewHolder<String> newViewHolder(int position) {
        return new LessonStatusHolder();
    }

    @Override
    protected int getHolderTag() {
        return R.id.tag_holder;
    }

    class LessonStatusHolder implements ViewHolder<String> {
        @InjectView(R.id.tv_lesson_status)
        TextView tvLessonStatus;
        @InjectView(R.id.iv_status)
        ImageView ivStatus;

        @Override
        public void onBindView(View convertView) {
            // Fills tvLessonStatus and ivStatus from convertView; both must be bound before
            // populateView runs.
            ButterKnife.inject(this, convertView);
        }

        @Override
        public void populateView(int position, String data) {
            tvLessonStatus.setText(data);
            // curIndex is read fresh on each bind, so after it changes the list must be redrawn
            // for the marker to move.
            if (position == LessonFragment.curIndex) {
                ivStatus.setVisibility(View.VISIBLE);
            } else {
                ivStatus.setVisibility(View.GONE);
            }
        }
    }

}
