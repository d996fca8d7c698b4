/*
 * Adapts a list of class discussion posts to rows for RecyclerViewHeaderFooterAdapter. The host
 * hands in a list, and getItemCount and populateViewHolder read it by position. populateViewHolder
 * binds author, date, title and counts, then attaches click handlers. Those handlers check login
 * and then either post EventBus events or open detail and profile screens through
 * ContainerActivity. The list reference is shared with the caller, so clearData empties the
 * caller's list as well.
 */
package com.nd.hy.android.edu.study.commune.view.classstudy;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.ClassDiscuss;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class ClassDiscussIntermediary implements
        RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ClassDiscussIntermediary.ViewHolder> {
    /**
     * The list held by reference, not copied; changes made by the caller show up on the next bind,
     * and clearData changes the caller's list.
     */
    private List<ClassDiscuss> mDatas;
    private Context                                             context;
    private OnItemClickListener                                 onItemClickListener;
    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * The context is used to start screens from click handlers; data may be null, in which case
     * getItemCount reports 0.
     */
    public ClassDiscussIntermediary(Context context, List<ClassDiscuss> data) {
        this.context = context;
        mDatas = data;

    }

    public void setDatas(List<ClassDiscuss> datas) {
        this.mDatas = datas;

    }

    /**
     * Empties the current list in place rather than replacing it; a null or already empty list is
     * left as is.
     */
    public void clearData() {
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
    }

    @Override
    public ClassDiscussIntermediary.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(AppContextUtil.getContext());

        // Passing no parent means the layout attributes on the item root are not applied to the
        // inflated row.
        View view = inflater.inflate(R.layout.list_item_classdiscuss, null);
        ClassDiscussIntermediary.ViewHolder type_Header = new ClassDiscussIntermediary.ViewHolder(view);
        return type_Header;
    }

    @Override
    public void populateViewHolder(ClassDiscussIntermediary.ViewHolder holder, int position) {
        // Assumes position is within the list and the list is non-null; getItemCount keeps
        // RecyclerView positions within that range.
        final ClassDiscuss classDiscuss = mDatas.get(position);
        // A null photo URL passes a null URI, which clears any image left from a recycled row.
        holder.ivUser.setImageURI(classDiscuss.getAccountPhotoUrl() == null ? null : Uri.parse(classDiscuss.getAccountPhotoUrl()));
        holder.tvNickName.setText(classDiscuss.getScreenName());
        holder.tvDate.setText(classDiscuss.getPostTime());
        holder.tvContent.setText(classDiscuss.getTitle());
        // The view count is shown as a number only when positive: 12 views shows "12", and 0 shows
        // the R.string.liulan label instead.
        if (classDiscuss.getThreadViewCnt() > 0) {
            holder.tv_praise.setText(classDiscuss.getThreadViewCnt() + "");
        } else {
            holder.tv_praise.setText(AppContextUtil.getString(R.string.liulan));
        }
        // The operation icon shows only when the post's author user name equals the logged-in user
        // name, so only the author sees the action that posts the delete event.
        if (classDiscuss.getUserName().equals(AuthProvider.INSTANCE.getUserName())) {
            holder.ivOperation.setVisibility(View.VISIBLE);
        } else {
            holder.ivOperation.setVisibility(View.GONE);
        }
        // Same rule for comments: a positive count is shown as a number, and 0 shows the
        // R.string.reply label.
        if (classDiscuss.getThreadCommentCnt() > 0) {
            holder.tvComment.setText(classDiscuss.getThreadCommentCnt() + "");
        } else {
            holder.tvComment.setText(AppContextUtil.getString(R.string.reply));
        }

        // The comment area first drops rapid repeat taps and asks for login when logged out. With
        // zero comments it posts CLASS_DISCUSS_COMM with the post for a listener to handle.
        // Otherwise it opens the detail screen with the post serialized under "classDiscuss".
        holder.rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!AuthProvider.INSTANCE.isLogin()) {
                    EventBus.postEvent("need_login");
                } else {

                    if (classDiscuss.getThreadCommentCnt() == 0) {

                        EventBus.postEvent("CLASS_DISCUSS_COMM", classDiscuss);
                    } else {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("classDiscuss", classDiscuss);
                        ContainerActivity.start(context, MenuFragmentTag.CLASSDISCUSSDETAIL, bundle);
                    }

                }
            }
        });

        // Setting a listener makes the praise area clickable, so taps there are consumed and do
        // nothing.
        holder.rl_praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Tapping the avatar opens the user's own profile screen when the post is theirs. For
        // anyone else it opens the other-user profile, passing the author's user name under
        // "user_name".
        holder.ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!AuthProvider.INSTANCE.isLogin()) {
                    EventBus.postEvent("need_login");
                } else {

                    if (AuthProvider.INSTANCE.isLogin() && AuthProvider.INSTANCE.getUserName().equals(classDiscuss.getUserName())) {
                        ContainerActivity.start(context, MenuFragmentTag.PersonalInfoFragment, null);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", classDiscuss.getUserName());
                        ContainerActivity.start(context, MenuFragmentTag.OtherPersonalInfoFragment, bundle);
                    }
                }
            }
        });
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!AuthProvider.INSTANCE.isLogin()) {
                    EventBus.postEvent("need_login");
                } else {
                    // Resets the shared static ClassDiscussFragment.deleteBBSID to -1 before
                    // opening the detail screen for this post.
                    ClassDiscussFragment.deleteBBSID = -1;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("classDiscuss", classDiscuss);
                    ContainerActivity.start(context, MenuFragmentTag.CLASSDISCUSSDETAIL, bundle);
                }
            }
        });
        holder.ivOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Posts only the post id; the EventBus listener for CLASS_DISCUSS_DELETE_MAIN_BBS
                // decides what to do with it. No login check is made here.
                EventBus.postEvent("CLASS_DISCUSS_DELETE_MAIN_BBS", classDiscuss.getId());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemCount, this has no null guard on the list.
        return mDatas.get(position);
    }

    /**
     * An inner, non-static class, so it reads the enclosing adapter's onItemClickListener. That
     * field is read once, when the holder is built, so setOnItemClickListener must be called
     * before rows are created; holders built earlier get no row click.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_user_avatar)
        SimpleDraweeView ivUser;
        @InjectView(R.id.tv_nick_name)
        TextView         tvNickName;
        @InjectView(R.id.tv_date)
        TextView         tvDate;
        @InjectView(R.id.rl_praise)
        RelativeLayout   rl_praiseLayout;
        @InjectView(R.id.tv_praise)
        TextView         tv_praise;
        @InjectView(R.id.iv_operation)
        ImageView        ivOperation;
        @InjectView(R.id.tv_content)
        TextView         tvContent;
        @InjectView(R.id.tv_comment)
        TextView         tvComment;
        @InjectView(R.id.rl_comment)
        RelativeLayout   rlComment;
        @InjectView(R.id.ll_content)
        LinearLayout     llContent;
        @InjectView(R.id.class_discuss_oneitem)
        RelativeLayout   llContent_small;
        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            if (onItemClickListener != null) {
                // The position is read when the click happens, not at construction, so it stays
                // correct after the row is recycled or moved.
                itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, getAdapterPosition()));
            }
        }
    }
}
