/*
 * Supplies the member list's row count, row views and row binding to
 * RecyclerViewHeaderFooterAdapter from a GroupUser list that the fragment sets. setData keeps the
 * caller's list reference, so the adapter must be notified after each swap, as the fragment's
 * resetData does. Each bound row carries its GroupUser as tag and the fragment as click listener,
 * which is how taps reach the fragment's onClick.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commune.data.model.GroupUser;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 中介，提供数据和元素渲染
 *
 */
public class GroupPersonListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {
    private FragmentActivity mActivity;
    /**
     * Starts as an empty list, so getItemCount is 0 before any data arrives.
     */
    List<GroupUser> mMembers;
    private View.OnClickListener mOnItemClickListener;


    public GroupPersonListInterMediary(FragmentActivity mActivity, View.OnClickListener onItemClickListener) {
        this.mActivity = mActivity;
        mMembers = new ArrayList<>();
        mOnItemClickListener = onItemClickListener;
    }


    public void setData(List<GroupUser> groupUsers) {
        mMembers = groupUsers;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_person_list_item, viewGroup, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        if (baseViewHolder instanceof SimpleViewHolder) {
            bindLiveData((SimpleViewHolder) baseViewHolder, i);
        }
    }


    @Override
    public int getItemViewType(int i) {
        // Every row uses the same single view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mMembers.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }


    /**
     * Holders are reused, so both branches set the text, image, listener and tag, leaving nothing
     * from an earlier row.
     */
    private void bindLiveData(SimpleViewHolder baseViewHolder, int i) {
        GroupUser groupUser = mMembers.get(i);
        // Rows with no user or a blank username are cleared, so they show no earlier text, image,
        // listener or tag.
        if (groupUser == null || StringUtil.isBlank(groupUser.getUsername())) {
            baseViewHolder.mTvName.setText(null);
            baseViewHolder.mAvatar.setImageURI((Uri) null);
            baseViewHolder.mRlGroup.setOnClickListener(null);
            baseViewHolder.mRlGroup.setTag(null);
            return;
        }
        baseViewHolder.mTvName.setText(groupUser.getScreenName());
        // The avatar is set when a URL is present and cleared otherwise.
        if (!StringUtil.isBlank(groupUser.getAccountPhotoUrl())) {
            String headPath = groupUser.getAccountPhotoUrl();
            Uri uri = Uri.parse(headPath);
            baseViewHolder.mAvatar.setImageURI(uri);
        } else {
            baseViewHolder.mAvatar.setImageURI((Uri) null);
        }
        baseViewHolder.mRlGroup.setOnClickListener(mOnItemClickListener);
        baseViewHolder.mRlGroup.setTag(groupUser);
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.avatar)
        SimpleDraweeView mAvatar;

        @InjectView(R.id.tv_name)
        TextView mTvName;

        @InjectView(R.id.rl_group)
        RelativeLayout mRlGroup;

        /**
         * Views are looked up once here and reused each time the holder is rebound.
         */
        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
