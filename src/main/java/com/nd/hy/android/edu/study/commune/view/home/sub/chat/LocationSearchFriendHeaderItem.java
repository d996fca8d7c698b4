/*
 * Header row shown above the contact section and the group section of search results. It keeps the
 * row's context when views are bound, then sets the title from the row's type string. friend_title
 * gets the friends label and group_title gets the class label.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commune.chat.module.model.SearchBase;
import com.nd.hy.android.edu.study.commune.R;

import kale.adapter.AdapterItem;

public class LocationSearchFriendHeaderItem implements AdapterItem<SearchBase> {

    @InjectView(R.id.tv_search_friend_type_name)
    TextView mTvSearchFriendTypeName;
    @InjectView(R.id.rl_course_type_name)
    RelativeLayout mRlCourseTypeName;
    private Context mContext;

    @Override
    public int getLayoutResId() {
        return R.layout.list_item_search_friend_header;
    }

    @Override
    public void onBindViews(View root) {
        // The context is kept for the string lookups in onUpdateViews.
        mContext = root.getContext();
        ButterKnife.inject(this, root);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(SearchBase model, int position) {

        // Any other type, or a null model, leaves the title text as it was.
        if (model != null) {
            if ("friend_title".equals(model.getDataType())) {
                mTvSearchFriendTypeName.setText(mContext.getString(R.string.mine_friend));
            } else if ("group_title".equals(model.getDataType())) {
                mTvSearchFriendTypeName.setText(mContext.getString(R.string.mine_class));
            }
        }

    }

}
