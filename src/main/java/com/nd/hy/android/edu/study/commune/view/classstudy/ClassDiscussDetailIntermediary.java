/*
 * Supplies the rows of a discussion reply list to RecyclerViewHeaderFooterAdapter, which asks it
 * for holders, bindings, counts and items. Each row shows a reply's avatar, screen name, post time
 * and content, with the reply-prefix markup rewritten. A tap on the avatar opens the poster's
 * profile, or the logged-in user's own page if they are the poster. A tap on the content posts
 * operation_on_talk_comment with the reply, and a tap on the whole row goes to
 * onItemClickListener. The list is kept by reference, so clearData empties the caller's own list.
 */
package com.nd.hy.android.edu.study.commune.view.classstudy;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.ClassDiscussReply;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class ClassDiscussDetailIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ClassDiscussDetailIntermediary.ViewHolder> {
    /**
     * Kept by reference, not copied; a null list counts as zero items, but getItem and
     * populateViewHolder need a list.
     */
    private List<ClassDiscussReply> mData;
    private Context context;
    /**
     * Read only when a ViewHolder is constructed, so it must be set before any holders exist.
     */
    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ClassDiscussDetailIntermediary(Context context, List<ClassDiscussReply> talkComments) {
        this.mData = talkComments;
        this.context = context;
    }

    /**
     * Empties the list in place, leaving a null or empty list alone; the adapter is not notified
     * here.
     */
    public void clearData() {
        if (mData != null && mData.size() > 0) {
            mData.clear();
        }
    }


    /**
     * Only swaps the reference; no adapter notification happens here.
     */
    public void setData(List<ClassDiscussReply> data) {
        this.mData = data;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context and no parent, so the row's root layout params
        // from XML are not applied.
        View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.class_discuss_detail_list_item_talk_detail, null);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(final ViewHolder viewHolder, int position) {
        final ClassDiscussReply classDiscussReply = mData.get(position);
        // Content must be non-null, since contains is called on it below.
        String content = classDiscussReply.getContent();
        // A null URL gives a null Uri, which avoids calling Uri.parse on null.
        viewHolder.ivUser.setImageURI(classDiscussReply.getAccountPhotoUrl() == null ? null : Uri.parse(classDiscussReply.getAccountPhotoUrl()));
        viewHolder.tvNickName.setText(classDiscussReply.getUserScreenName());
        viewHolder.tvDate.setText(classDiscussReply.getPostTime());
        // Reply content carries a "回复&nbsp;" prefix that would show as raw markup.
        boolean ifContains = content.contains("回复&nbsp;");

        if (ifContains) {
            // Everything up to and including the first ';' is dropped. For example, "回复&nbsp;Tom:
            // hi" gives "Tom: hi", shown as "回复  Tom: hi".
            int startPosition = content.indexOf(";") + 1;
            int endPosition = content.length();
            // If there is no ';', indexOf returns -1, so startPosition is 0 and the whole content
            // follows the new prefix.
            String finalContent = content.substring(startPosition, endPosition);
            viewHolder.tvContent.setText("回复  " + finalContent);
        } else {
            viewHolder.tvContent.setText(content);
        }

        // Listeners are set again on every bind, so they capture the reply this recycled holder
        // now shows.
        viewHolder.ivUser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jumpToUserInfo(classDiscussReply.getUserName());
            }
        });

        viewHolder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply object itself is the event payload.
                EventBus.postEvent("operation_on_talk_comment", classDiscussReply);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    private void jumpToUserInfo(String userName) {
        // userName must be non-null; a match with the logged-in name opens the user's own page
        // with no arguments.
        if (!userName.equals(AuthProvider.INSTANCE.getUserName())) {
            Bundle args = new Bundle();
            args.putSerializable("user_name", userName);
            ContainerActivity.start(context, MenuFragmentTag.OtherPersonalInfoFragment, args);
        } else {
            ContainerActivity.start(context, MenuFragmentTag.PersonalInfoFragment, null);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_nick_name)
        TextView tvNickName;
        @InjectView(R.id.tv_date)
        TextView tvDate;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.iv_user_avatar)
        SimpleDraweeView ivUser;
        @InjectView(R.id.ll_content)
        LinearLayout llContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Checked only once at construction, so a listener set later is never attached to
            // holders that already exist.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(v -> {
                    // The position is read when the click happens, so it follows moves since
                    // binding, and it can be RecyclerView.NO_POSITION (-1) while the row is being
                    // removed.
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                });
            }
        }

    }
}
