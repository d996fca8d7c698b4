/*
 * Feeds course comments into a RecyclerViewHeaderFooterAdapter through its intermediary interface.
 * getViewHolder inflates a row and the ViewHolder constructor binds its views. populateViewHolder
 * then fills in the avatar, the name, a shortened date, the text and one line per reply. Clicking
 * the avatar or a reply author opens either the current user's own info screen or another user's.
 * Clicking the current user's own reply text posts "course_on_click_reply", and clicking the
 * comment body posts "course_on_click_comment". The comment list is shared by reference with
 * whoever passes it in or calls setDatas.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.CourseComment;
import com.nd.hy.android.commune.data.model.CourseCommentResponse;
import com.nd.hy.android.commune.data.model.DeleteReplyBundle;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.widget.DashedLine;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class CourseCommentIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<CourseCommentIntermediary.ViewHolder> {

    /**
     * Held by reference and never copied, so changes the caller makes show on the next bind. Null
     * is allowed only as far as getItemCount goes.
     */
    private List<CourseComment> mDatas;

    private Context context;

    public CourseCommentIntermediary(Context context, List<CourseComment> data) {
        this.mDatas = data;
        this.context = context;
    }

    public void setDatas(List<CourseComment> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without a parent, through the application context rather than the
        // stored one.
        final View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_course_comment, null);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, final int position) {
        final CourseComment courseComment = mDatas.get(position);
        viewHolder.ivUserAvatar.setImageURI(courseComment.getPhotoUrl() == null ? null : Uri.parse(courseComment.getPhotoUrl()));
        viewHolder.tvUserName.setText(courseComment.getScreenName());
        String date = courseComment.getPostDate();
        // Trims long dates to the characters at indices 5 through 9. A 16-character value shows
        // those five characters, while one of 10 characters or fewer is shown whole.
        if (date.length() > 10) {
            date = date.substring(5, 10);
        }
        viewHolder.tvDate.setText(date);
        viewHolder.tvComment.setText(courseComment.getContent());

        // Rows are recycled, so both branches set the divider and the reply container's visibility
        // explicitly.
        if (!courseComment.getCourseCommentResponseList().getCourseCommentResponses().isEmpty()) {
            final List<CourseCommentResponse> responseList = courseComment.getCourseCommentResponseList().getCourseCommentResponses();


            viewHolder.dashedLine.setVisibility(View.VISIBLE);
            viewHolder.llCommentReplys.setVisibility(View.VISIBLE);
            // Clears replies left from an earlier bind, so child i lines up with reply i in the
            // loop below.
            viewHolder.llCommentReplys.removeAllViews();

            for (int i = 0; i < responseList.size(); i++) {
                final int index = i;
                // Passing the container as root attaches each new reply view as its last child.
                // The cast on the next line relies on the included layout's root being a TextView.
                LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.include_course_comment_reply, viewHolder.llCommentReplys);
                TextView textView = (TextView) viewHolder.llCommentReplys.getChildAt(i);
                // Each line reads name, full-width colon, then content.
                String str = responseList.get(i).getScreenName() + "：" + responseList.get(i).getContent();
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
                // The first span covers the screen name plus the separator. For a 3-letter name it
                // spans indices 0 to 4. Clicks here open the author's profile: the user's own
                // screen when usernames match, otherwise the other-user screen with "user_name" in
                // the bundle.
                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!responseList.get(index).getUserName().equals(AuthProvider.INSTANCE.getUserName())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user_name", responseList.get(index).getUserName());
                            ContainerActivity.start(context, MenuFragmentTag.OtherPersonalInfoFragment, bundle);
                        } else {
                            ContainerActivity.start(context, MenuFragmentTag.PersonalInfoFragment, null);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Only the colour is set and super is not called, so the name is drawn in
                        // blue with no underline.
                        ds.setColor(AppContextUtil.getColor(R.color.blue_1050a8));
                    }
                }, 0, responseList.get(i).getScreenName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The second span covers the content from just after the separator to the end. It
                // reacts only when the reply belongs to the current user, posting a
                // DeleteReplyBundle that carries the comment id and reply id.
                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (responseList.get(index).getUserName().equals(AuthProvider.INSTANCE.getUserName())) {
                            DeleteReplyBundle bundle = new DeleteReplyBundle();
                            bundle.setCommentId(courseComment.getCommnetId());
                            bundle.setReplyId(responseList.get(index).getResponseId());
                            EventBus.postEvent("course_on_click_reply", bundle);
                        }
                    }

                    // Left empty so the reply text keeps the TextView's normal look instead of the
                    // default link colour and underline.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                }, responseList.get(i).getScreenName().length() + 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(stringBuilder);
                // Without LinkMovementMethod the ClickableSpans would never receive clicks.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }

        } else {
            viewHolder.dashedLine.setVisibility(View.GONE);
            viewHolder.llCommentReplys.setVisibility(View.GONE);
        }
        // Uses the same rule as the reply names: it compares against AuthProvider's username to
        // choose between the own and the other-user info screen.
        viewHolder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!courseComment.getUserName().equals(AuthProvider.INSTANCE.getUserName())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user_name", courseComment.getUserName());
                    ContainerActivity.start(context, MenuFragmentTag.OtherPersonalInfoFragment, bundle);
                } else {
                    ContainerActivity.start(context, MenuFragmentTag.PersonalInfoFragment, null);
                }
            }
        });

        viewHolder.rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list when clicked, not when bound, so it posts whatever item is at
                // this index in the current mDatas.
                EventBus.postEvent("course_on_click_comment", mDatas.get(position));
            }
        });
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Reports an empty list while mDatas is null.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_username)
        TextView tvUserName;

        @InjectView(R.id.iv_user_avatar)
        SimpleDraweeView ivUserAvatar;

        @InjectView(R.id.tv_date)
        TextView tvDate;

        @InjectView(R.id.tv_comment)
        TextView tvComment;

        @InjectView(R.id.ll_comment_replys)
        LinearLayout llCommentReplys;

        @InjectView(R.id.dashdline)
        DashedLine dashedLine;

        @InjectView(R.id.rl_comment)
        RelativeLayout rlComment;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Binds the @InjectView fields before populateViewHolder reads them.
            ButterKnife.inject(this, itemView);
        }
    }
}
