/*
 * Binds the separator, avatar, name text and clickable container of a contact or group result row
 * into its item, and nulls all four again on reset. findRequiredView fails, naming the field, when
 * the row layout lacks an id.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.edu.study.commune.R;

public class LocationSearchFriendOrGroupItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final LocationSearchFriendOrGroupItem target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.split, "field 'mSplit'");
        target.mSplit = (View)view;
        view = finder.findRequiredView(source, R.id.iv_userhead, "field 'mIvUserhead'");
        target.mIvUserhead = (SimpleDraweeView)view;
        view = finder.findRequiredView(source, R.id.tv_search_friend_type_name, "field 'mTvSearchFriendTypeName'");
        target.mTvSearchFriendTypeName = (TextView)view;
        view = finder.findRequiredView(source, R.id.rl_location_search_item, "field 'mRlLocationSearchItem'");
        target.mRlLocationSearchItem = (RelativeLayout)view;
    }

    public static void reset(LocationSearchFriendOrGroupItem target)
    {
        target.mSplit = null;
        target.mIvUserhead = null;
        target.mTvSearchFriendTypeName = null;
        target.mRlLocationSearchItem = null;
    }
}
