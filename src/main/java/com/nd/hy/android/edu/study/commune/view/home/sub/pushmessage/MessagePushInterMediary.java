/*
 * Supplies the rows of the push-message list to a `RecyclerViewHeaderFooterAdapter`: it inflates
 * `list_item_message_push` rows and binds each row's title, publish date and unread marker from
 * the current message list. Every row's root view shares the one click listener given to the
 * constructor and carries its message as a tag, so the listener can tell which message was tapped.
 * Callers replace the list with `setData` or empty it with `clearData`.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commune.data.model.MessagePushListModel;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessagePushInterMediary implements
        RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<MessagePushInterMediary.SimpleViewHolder> {

    private FragmentActivity mActivity;
    private View.OnClickListener mOnItemClickListener;
    /**
     * Starts as an empty list. `setData` stores the caller's list reference as is, so a null
     * passed there makes `getItemCount` throw.
     */
    List<MessagePushListModel> pushList;

    public MessagePushInterMediary(FragmentActivity mActivity, View.OnClickListener onItemClickListener) {
        super();
        this.mActivity = mActivity;
        this.mOnItemClickListener = onItemClickListener;
        pushList = new ArrayList<>();

    }

    /**
     * Empties the list in place; after `setData`, that is the caller's own list object.
     */
    public void clearData() {
        if (pushList != null && pushList.size() > 0) {
            pushList.clear();
        }
    }

    public void setData(List<MessagePushListModel> pushList) {
        this.pushList = pushList;

    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; `attachToRoot` is false because the
        // `RecyclerView` adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message_push, parent, false);
        SimpleViewHolder vh = new SimpleViewHolder(v);
        return vh;
    }

    @Override
    public void populateViewHolder(SimpleViewHolder holder, int position) {
        bindLiveData(holder, position);
    }

    private void bindLiveData(SimpleViewHolder holder, int position) {

        // A null entry skips all binding, so a recycled holder keeps the previous row's text,
        // marker and tag.
        MessagePushListModel messagePushListModel = pushList.get(position);
        if (messagePushListModel != null) {
            // The status icon is visible only for unread messages.
            if (messagePushListModel.getReaded()) {
                holder.mIvStatus.setVisibility(View.GONE);
            } else {
                holder.mIvStatus.setVisibility(View.VISIBLE);
            }
            holder.mTvTitle.setText(messagePushListModel.getTitle());
            holder.mTvTime.setText(messagePushListModel.getPublishDate());
            holder.mLlRoot.setOnClickListener(mOnItemClickListener);
            // The tag is how the shared click listener learns which message the tapped row shows.
            holder.mLlRoot.setTag(messagePushListModel);
        }


    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so the view type is always 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return pushList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_status)
        ImageView mIvStatus;
        @InjectView(R.id.ll_status)
        RelativeLayout mLlStatus;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        @InjectView(R.id.iv_sign)
        ImageView mIvSign;
        @InjectView(R.id.last_divider)
        View mLastDivider;
        @InjectView(R.id.ll_root)
        RelativeLayout mLlRoot;


        /**
         * Fills the seven annotated fields from the row view through the matching injector.
         */
        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
