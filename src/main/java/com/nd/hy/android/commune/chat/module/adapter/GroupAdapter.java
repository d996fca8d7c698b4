/*
 * Shows each chat group as a row with the fixed group icon and the group's name, inflating the
 * shared avatar-and-name row layout when no view is recycled.
 */
package com.nd.hy.android.commune.chat.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commune.chat.module.R;
import com.nd.hy.android.commune.chat.module.utils.FrescoUtils;

import java.util.List;

/**
 * Rows of chat groups: group icon and name.
 */
public class GroupAdapter extends ArrayAdapter<EMGroup> {

    public GroupAdapter(Context context, int res, List<EMGroup> groups) {
        // The res id goes to ArrayAdapter, but getView inflates chat_row_avatar_name itself.
        super(context, res, groups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_row_avatar_name, parent, false);
        }
        // With no holder kept, the views are looked up on every call; every group gets the same
        // icon resource.
        FrescoUtils.loadResPic(getContext(), (SimpleDraweeView) convertView.findViewById(R.id.iv_row_avatar), R.drawable.em_group_icon);
        ((TextView) convertView.findViewById(R.id.tv_row_name)).setText(getItem(position).getGroupName());
        return convertView;
    }
}
