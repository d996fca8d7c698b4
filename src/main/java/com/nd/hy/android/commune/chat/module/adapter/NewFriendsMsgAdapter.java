/*
 * Shows stored friend requests one per row, with the requester's avatar and nick and two texts
 * chosen by the request's status. A recycled convertView is reused, and its four views are looked
 * up on each call.
 */
package com.nd.hy.android.commune.chat.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commune.chat.module.R;
import com.nd.hy.android.commune.chat.module.domain.InviteMessage;
import com.nd.hy.android.commune.chat.module.utils.EaseUserUtils;

import java.util.List;

/**
 * Rows of friend requests: who, the request text and where it stands.
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_row_invite_msg, parent, false);
        }
        InviteMessage msg = getItem(position);
        SimpleDraweeView avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_invite_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_invite_name);
        TextView reason = (TextView) convertView.findViewById(R.id.tv_invite_reason);
        TextView status = (TextView) convertView.findViewById(R.id.tv_invite_status);
        // The avatar and nick are filled from the requester's username.
        EaseUserUtils.setUserAvatarAndNick(getContext(), msg.getFrom(), avatar, name);
        // Pending and agreed requests show the requester's message plus a status label. BEAGREED,
        // stored when another user accepted, shows a fixed text and no label. Any other status
        // shows the message only.
        switch (msg.getStatus()) {
            case BEINVITEED:
                reason.setText(msg.getReason());
                status.setText(R.string.chat_invite_pending);
                break;
            case AGREED:
                reason.setText(msg.getReason());
                status.setText(R.string.chat_invite_agreed);
                break;
            case BEAGREED:
                reason.setText(R.string.chat_invite_be_agreed);
                // Every branch sets both texts, even to empty, so a recycled row does not keep the
                // previous row's label.
                status.setText("");
                break;
            default:
                reason.setText(msg.getReason());
                status.setText("");
                break;
        }
        return convertView;
    }
}
