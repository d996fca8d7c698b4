/*
 * Renders one person result in a location search list. onBindViews keeps the row's context and
 * fills the annotated view fields. onUpdateViews needs those fields to be set first; it then shows
 * the user's name and avatar and makes a click on the row open that user's personal info screen.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commune.chat.module.model.SearchBase;
import com.nd.hy.android.commune.data.model.GroupUser;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;

import kale.adapter.AdapterItem;

public class LocationSearchPersonItem implements AdapterItem<SearchBase> {
    @InjectView(R.id.avatar)
    SimpleDraweeView mAvatar;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.rl_group)
    RelativeLayout mRlGroup;
    /**
     * Taken from the row's root view in onBindViews; the click listener uses it to start the next
     * screen.
     */
    private Context mContext;

    @Override
    public int getLayoutResId() {
        return R.layout.group_person_list_item;
    }

    @Override
    public void onBindViews(View root) {
        mContext = root.getContext();
        ButterKnife.inject(this, root);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(SearchBase model, int position) {
        if (model != null) {
            // The model's data must be a GroupUser, since the cast throws ClassCastException for
            // any other type.
            final GroupUser simpleUser = (GroupUser) model.getData();
            mTvName.setText(simpleUser.getScreenName());
            if (!StringUtil.isBlank(simpleUser.getAccountPhotoUrl())) {
                Uri uri = Uri.parse(simpleUser.getAccountPhotoUrl());
                mAvatar.setImageURI(uri);
            } else {
                // A blank photo URL clears the image, so a recycled row does not keep the previous
                // user's avatar.
                mAvatar.setImageURI((Uri) null);
            }
            mRlGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A user without a username is not opened, so the click then does nothing.
                    if (!StringUtil.isBlank(simpleUser.getUsername())) {
                        Bundle bundle = new Bundle();
                        // The username goes under the "user_name" key, the same key
                        // SearchUserFragment uses when it opens this screen.
                        bundle.putSerializable("user_name", simpleUser.getUsername());
                        ContainerActivity.start(mContext, MenuFragmentTag.ChatPersonalInfoFragment, bundle);
                    }
                }
            });
        }
    }
}
