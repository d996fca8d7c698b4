/*
 * Binds the seven views of a course comment row to the fields of
 * CourseCommentIntermediary.ViewHolder, and clears them again. inject must run before the holder's
 * fields are read, and reset undoes it.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.DashedLine;

public class CourseCommentIntermediary$ViewHolder$$ViewInjector {
    /**
     * Looks up each id in source through the finder and casts the result to the field's type. The
     * quoted field text is used in the error raised when an id is missing from the layout. A view
     * of another class fails the cast.
     */
    public static void inject(ButterKnife.Finder finder, final CourseCommentIntermediary.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_comment_replys, "field 'llCommentReplys'");
        target.llCommentReplys = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.dashdline, "field 'dashedLine'");
        target.dashedLine = (DashedLine) view;
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
        target.tvUserName = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'");
        target.ivUserAvatar = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        target.tvComment = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
        target.rlComment = (RelativeLayout) view;
    }

    /**
     * Nulls all seven fields so the holder no longer refers to the inflated views.
     */
    public static void reset(CourseCommentIntermediary.ViewHolder target) {
        target.llCommentReplys = null;
        target.dashedLine = null;
        target.tvUserName = null;
        target.ivUserAvatar = null;
        target.tvDate = null;
        target.tvComment = null;
        target.rlComment = null;
    }
}
