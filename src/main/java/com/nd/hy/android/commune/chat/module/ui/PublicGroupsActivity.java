/*
 * Lists the groups held by the chat SDK and opens a group ChatActivity for the tapped one. The
 * adapter is built once from the groups loaded at creation, so groups joined later show only after
 * the screen is reopened.
 */
package com.nd.hy.android.commune.chat.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMGroupManager;
import com.nd.hy.android.commune.chat.module.R;
import com.nd.hy.android.commune.chat.module.adapter.GroupAdapter;

/**
 * The groups the user can chat in; a tap opens the group chat.
 */
public class PublicGroupsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_public_groups);
        ListView listView = (ListView) findViewById(R.id.lv_public_groups);
        final GroupAdapter adapter = new GroupAdapter(this, 1, EMGroupManager.getInstance().getAllGroups());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extras match what ChatActivity reads: chatType selects the group header and
                // send path, and userId carries the group id.
                startActivity(new Intent(PublicGroupsActivity.this, ChatActivity.class)
                        .putExtra("chatType", ChatActivity.CHATTYPE_GROUP)
                        .putExtra("userId", adapter.getItem(position).getGroupId()));
            }
        });
    }
}
