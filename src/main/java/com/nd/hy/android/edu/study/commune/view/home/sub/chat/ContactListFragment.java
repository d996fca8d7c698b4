/*
 * refresh rebuilds the list from the chat helper's contact map minus blacklisted usernames, sorts
 * it and replaces the adapter contents. It runs on each onResume and on the "refresh_contact" and
 * "refresh_contact_by_nick" events. The same pass reads the unread invite count, shows it on the
 * new-friends row and posts it as "chat_tap_remain". Rows load avatar and nick by username through
 * EaseUserUtils.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.chat.module.db.InviteMessgeDao;
import com.nd.hy.android.commune.chat.module.domain.EaseUser;
import com.nd.hy.android.commune.chat.module.ui.ChatActivity;
import com.nd.hy.android.commune.chat.module.ui.NewFriendsMsgActivity;
import com.nd.hy.android.commune.chat.module.utils.EaseCommonUtils;
import com.nd.hy.android.commune.chat.module.utils.EaseUserUtils;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The chat tab's contact list, sorted by initial letter, under a "new friends" row with the count of unseen
 * friend requests. A tap on a contact opens the chat with that person.
 */
public class ContactListFragment extends BaseFragment {

    /**
     * Null until afterCreate; refresh checks it before doing anything.
     */
    private ContactAdapter mAdapter;
    private TextView mTvNewFriendsUnread;

    public static ContactListFragment newInstance() {
        return new ContactListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment_contact_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mTvNewFriendsUnread = (TextView) getViewWithoutButterKnife(R.id.tv_new_friends_unread);
        getViewWithoutButterKnife(R.id.rl_new_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NewFriendsMsgActivity.class));
            }
        });
        ListView listView = (ListView) getViewWithoutButterKnife(R.id.lv_contacts);
        mAdapter = new ContactAdapter(getContext());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getContext(), ChatActivity.class)
                        .putExtra("userId", mAdapter.getItem(position).getUsername()));
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Each of the two named events triggers a full refresh.
     */
    @ReceiveEvents(name = {"refresh_contact", "refresh_contact_by_nick"})
    private void onRefreshContact() {
        refresh();
    }

    private void refresh() {
        // An event that arrives before afterCreate has built the views is ignored.
        if (mAdapter == null) {
            return;
        }
        // Blacklist entries are usernames, matched against the keys of the contact map.
        List<String> blackList = EMContactManager.getInstance().getBlackListUsernames();
        List<EaseUser> contacts = new ArrayList<>();
        for (Map.Entry<String, EaseUser> entry : ChatHelper.getInstance().getContactList().entrySet()) {
            if (!blackList.contains(entry.getKey())) {
                EaseUser user = entry.getValue();
                // Fills the initial letter that the comparator below sorts on.
                EaseCommonUtils.setUserInitialLetter(user);
                contacts.add(user);
            }
        }
        // The comparator orders by letter and puts "#" after every letter, with ties ordered by
        // nick: "B" rows come before "Z" rows, and "#" rows come last.
        Collections.sort(contacts, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    return lhs.getNick().compareTo(rhs.getNick());
                } else if ("#".equals(lhs.getInitialLetter())) {
                    return 1;
                } else if ("#".equals(rhs.getInitialLetter())) {
                    return -1;
                }
                return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
            }
        });
        // Clearing first makes the list an exact replacement rather than an append.
        mAdapter.clear();
        mAdapter.addAll(contacts);

        int unread = new InviteMessgeDao(getContext()).getUnreadMessagesCount();
        // A count of 0 hides the badge; the text is still set.
        mTvNewFriendsUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        mTvNewFriendsUnread.setText(String.valueOf(unread));
        // Puts the red dot on the contacts tab while requests are unseen.
        EventBus.postEvent("chat_tap_remain", unread);
    }

    private class ContactAdapter extends ArrayAdapter<EaseUser> {

        ContactAdapter(Context context) {
            // Resource id 0 is never used, because getView inflates its own row layout.
            super(context, 0, new ArrayList<EaseUser>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only its avatar and name are filled again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.chat_row_avatar_name, parent, false);
            }
            EaseUserUtils.setUserAvatarAndNick(getContext(), getItem(position).getUsername(),
                    (SimpleDraweeView) convertView.findViewById(R.id.iv_row_avatar),
                    (TextView) convertView.findViewById(R.id.tv_row_name));
            return convertView;
        }
    }
}
