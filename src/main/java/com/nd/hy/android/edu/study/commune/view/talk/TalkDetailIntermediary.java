/*
 * Supplies the rows for a RecyclerViewHeaderFooterAdapter that lists comments on a talk, one
 * TalkComment per row, all of one view type. getViewHolder inflates the row and the ViewHolder
 * binds its fields through ButterKnife; populateViewHolder then fills in the avatar, nickname,
 * time and content for a position. A comment whose reply type is not "1" is shown as a reply with
 * a clickable "@name" that opens that user's profile. Tapping the avatar opens the commenter's
 * profile, and tapping the content posts the comment on the EventBus.
 */
package com.nd.hy.android.edu.study.commune.view.talk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.nd.hy.android.commune.data.model.TalkCommentEntry;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class TalkDetailIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<TalkDetailIntermediary.ViewHolder> {
    /**
     * Kept by reference and replaced by setData; getItemCount treats null as empty, but getItem
     * and populateViewHolder index the list directly.
     */
    private List<TalkCommentEntry.TalkComment> mData;
    private OnItemClickListener onItemClickListener;
    private Context context;

    /**
     * Set this before any holder is created: a ViewHolder reads the listener only in its
     * constructor, so holders made earlier get no row click handler.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TalkDetailIntermediary(Context context, List<TalkCommentEntry.TalkComment> talkComments) {
        this.mData = talkComments;
        this.context = context;
    }

    public void setData(List<TalkCommentEntry.TalkComment> mData) {
        this.mData = mData;
    }

    @Override
    public TalkDetailIntermediary.ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        // Inflated with the application context and no parent, so the root's XML layout params are
        // not resolved against viewGroup.
        View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_talk_detail, null);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(TalkDetailIntermediary.ViewHolder viewHolder, int position) {
        final TalkCommentEntry.TalkComment talkComment = mData.get(position);
        viewHolder.ivUser.setImageURI(Uri.parse(talkComment.getAccountPhotoUrl()));
        viewHolder.tvNickName.setText(talkComment.getReplyScreenName());
        viewHolder.tvDate.setText(talkComment.getReplyTime());
        // Reply type "1" shows the plain content; any other value is drawn as a reply to another
        // user. getReplyType must not return null.
        if (talkComment.getReplyType().equals("1")) {
            viewHolder.tvContent.setText(talkComment.getContent());
        } else {
            // Example: target "Tom", content "hi" gives "回复: @Tom hi"; the prefix "回复: " is four
            // chars, so '@' sits at index 4 and the span from 4 to 5+3=8 covers exactly "@Tom".
            String str = String.format("回复: %s %s", "@" + talkComment.getTargetScreenName(), talkComment.getContent());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
            // 使 "@昵称" 部分可点击，跳转到被回复用户的信息页
            stringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    jumpToUserInfo(talkComment.getTargetUserName());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the colour is set; because super is not called, the default link
                    // underline is not drawn.
                    ds.setColor(AppContextUtil.getColor(R.color.blue_1050a8));
                }
            }, 4, 5 + talkComment.getTargetScreenName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvContent.setText(stringBuilder);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            viewHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Listeners are attached again on every bind, so a recycled holder acts on the comment now
        // at this position.
        viewHolder.ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToUserInfo(talkComment.getReplyUserName());
            }
        });
        viewHolder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole comment is posted under the key "operation_on_talk_comment"; what
                // happens next is up to the subscribers.
                EventBus.postEvent("operation_on_talk_comment", talkComment);
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_user_avatar)
        SimpleDraweeView ivUser;
        @InjectView(R.id.tv_nick_name)
        TextView tvNickName;
        @InjectView(R.id.tv_date)
        TextView tvDate;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.ll_content)
        LinearLayout llContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, because every row uses the same layout.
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
        // The name is compared with the signed-in user's: the user's own name opens
        // PersonalInfoFragment with no arguments, and any other name opens
        // OtherPersonalInfoFragment with that name passed under "user_name".
        if (!userName.equals(AuthProvider.INSTANCE.getUserName())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_name", userName);
            ContainerActivity.start(context, MenuFragmentTag.OtherPersonalInfoFragment, bundle);
        } else {
            ContainerActivity.start(context, MenuFragmentTag.PersonalInfoFragment, null);
        }
    }
}
