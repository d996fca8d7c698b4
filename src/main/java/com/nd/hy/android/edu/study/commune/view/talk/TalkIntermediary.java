/*
 * Binds talk items to the rows of a header/footer RecyclerView adapter. populateViewHolder reads
 * one TalkItem by position and fills its texts. It then picks labels, the praise style and whether
 * the operation icon shows, from the login state and from whether the current user wrote the talk.
 * Each tap handler first asks FastClickUtils, whose 500 ms gate is shared by every caller, so a
 * tap on one row can swallow a quick tap on another. Guests tapping the avatar get only a
 * need_login event. Clicks on the row itself go to the optional OnItemClickListener.
 */
package com.nd.hy.android.edu.study.commune.view.talk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.TalkListEntry;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.ToastUtils;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

/**
 * Rows of the talk list. Row actions are posted on the EventBus for TalkFragment: the own-talk
 * operation icon ("operation_on_my_talk", talk id), comment ("submit_talk_comment_from_main"),
 * praise ("praise_talk") and "need_login" for guests. Tapping the content opens the talk detail.
 * The list is kept by reference.
 */
public class TalkIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<TalkIntermediary.ViewHolder> {

    /**
     * Used only to start ContainerActivity from the avatar and content taps; inflation, strings
     * and colours go through AppContextUtil.
     */
    private final Context context;
    /**
     * May be null, and getItemCount then reports 0. getItem and populateViewHolder index it
     * directly, so the position must be below getItemCount.
     */
    private List<TalkListEntry.TalkItem> mDatas;
    /**
     * Null until set. The row click handler reads it at click time, so it can be set or changed
     * after rows were bound.
     */
    private OnItemClickListener onItemClickListener;

    public TalkIntermediary(Context context, List<TalkListEntry.TalkItem> datas) {
        this.context = context;
        this.mDatas = datas;
    }

    /**
     * Only swaps the list reference; the caller notifies the adapter.
     */
    public void setDatas(List<TalkListEntry.TalkItem> datas) {
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, matching the single view type returned by
        // getItemViewType.
        View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_classdiscuss, null);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        final TalkListEntry.TalkItem talkItem = mDatas.get(position);
        // The avatar is loaded by the Fresco drawee from the photo URL string.
        holder.ivUser.setImageURI(Uri.parse(talkItem.getAccountPhotoUrl()));
        holder.tvNickName.setText(talkItem.getScreenName());
        holder.tvDate.setText(talkItem.getPublishTime());
        holder.tvContent.setText(talkItem.getContent());

        // Counts of zero show the plain label, as on the detail screen.
        if (talkItem.getReplyNum() > 0) {
            // The empty-string prefix turns the count into text; an int passed alone to setText
            // would be read as a string resource id.
            holder.tvComment.setText("" + talkItem.getReplyNum());
        } else {
            holder.tvComment.setText(AppContextUtil.getString(R.string.comment));
        }
        if (talkItem.getUpNum() > 0) {
            holder.tvPraise.setText("" + talkItem.getUpNum());
        } else {
            holder.tvPraise.setText(AppContextUtil.getString(R.string.praise));
        }
        // The praised style needs both the item's flag and a logged-in user, so after a logout
        // every row shows the grey unpraised style even while isUp is still true.
        if (talkItem.isUp() && AuthProvider.INSTANCE.isLogin()) {
            holder.tvPraise.setTextColor(AppContextUtil.getColor(R.color.color_primary));
            holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_talk_praise, 0, 0, 0);
        } else {
            holder.tvPraise.setTextColor(AppContextUtil.getColor(R.color.gray_83));
            holder.tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_talk_unpraise, 0, 0, 0);
        }

        // Only the author sees the operation icon.
        if (AuthProvider.INSTANCE.isLogin() && AuthProvider.INSTANCE.getUserName().equals(talkItem.getUserName())) {
            // Both branches set the visibility because a recycled holder keeps whatever state the
            // row it showed before left on it.
            holder.ivOperation.setVisibility(View.VISIBLE);
        } else {
            holder.ivOperation.setVisibility(View.GONE);
        }

        // Listeners are replaced on each bind so that they capture this row's talkItem, not the
        // item the recycled holder showed earlier.
        holder.ivOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Only the talk id is posted here, unlike the comment and praise events, which
                // carry the whole item.
                EventBus.postEvent("operation_on_my_talk", talkItem.getTalkId());
            }
        });

        holder.rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!AuthProvider.INSTANCE.isLogin()) {
                    EventBus.postEvent("need_login");
                } else {
                    EventBus.postEvent("submit_talk_comment_from_main", talkItem);
                }
            }
        });

        holder.rlPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!AuthProvider.INSTANCE.isLogin()) {
                    EventBus.postEvent("need_login");
                } else if (talkItem.isUp()) {
                    // A talk can be praised only once.
                    ToastUtils.toast(R.string.had_praise);
                } else {
                    EventBus.postEvent("praise_talk", talkItem);
                }
            }
        });

        holder.ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!AuthProvider.INSTANCE.isLogin()) {
                    EventBus.postEvent("need_login");
                } else if (AuthProvider.INSTANCE.getUserName().equals(talkItem.getUserName())) {
                    ContainerActivity.start(context, MenuFragmentTag.PersonalInfoFragment, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_name", talkItem.getUserName());
                    ContainerActivity.start(context, MenuFragmentTag.OtherPersonalInfoFragment, bundle);
                }
            }
        });

        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole TalkItem is passed as a Serializable under the key "talk_itme".
                bundle.putSerializable("talk_itme", talkItem);
                ContainerActivity.start(context, MenuFragmentTag.TalkDetailFragment, bundle);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so 0 is returned for every position.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * A non-static inner class, so that the row click handler can read the intermediary's current
     * listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivUser;
        TextView tvNickName;
        TextView tvDate;
        ImageView ivOperation;
        TextView tvContent;
        View llContent;
        View rlPraise;
        TextView tvPraise;
        View rlComment;
        TextView tvComment;

        ViewHolder(View itemView) {
            super(itemView);
            ivUser = (SimpleDraweeView) itemView.findViewById(R.id.iv_user_avatar);
            tvNickName = (TextView) itemView.findViewById(R.id.tv_nick_name);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            ivOperation = (ImageView) itemView.findViewById(R.id.iv_operation);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            llContent = itemView.findViewById(R.id.ll_content);
            rlPraise = itemView.findViewById(R.id.rl_praise);
            tvPraise = (TextView) itemView.findViewById(R.id.tv_praise);
            rlComment = itemView.findViewById(R.id.rl_comment);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at click time, so it reflects changes made after
                        // binding; RecyclerView returns NO_POSITION (-1) while the row is being
                        // removed.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
