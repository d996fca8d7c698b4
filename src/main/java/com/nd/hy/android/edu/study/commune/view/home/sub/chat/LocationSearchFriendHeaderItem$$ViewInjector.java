/*
 * Binds the section header row's title text and its container into the header item, and nulls both
 * again on reset. A missing id makes findRequiredView fail with the quoted field name.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class LocationSearchFriendHeaderItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final LocationSearchFriendHeaderItem target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_search_friend_type_name, "field 'mTvSearchFriendTypeName'");
        target.mTvSearchFriendTypeName = (TextView)view;
        view = finder.findRequiredView(source, R.id.rl_course_type_name, "field 'mRlCourseTypeName'");
        target.mRlCourseTypeName = (RelativeLayout)view;
    }

    public static void reset(LocationSearchFriendHeaderItem target)
    {
        target.mTvSearchFriendTypeName = null;
        target.mRlCourseTypeName = null;
    }
}
