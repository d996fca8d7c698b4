// Stand-in for the Gensee live SDK chat view base: sends public chat through the bound player.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gensee.player.Player;

public abstract class GSChatView extends LinearLayout {

    private Player player;

    public GSChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by Player.setGSChatView.
     */
    public void bindPlayer(Player player) {
        this.player = player;
    }

    /**
     * Returns false when no joined player is bound. Otherwise the room delivers the message back to
     * every chat view, this one included, through onChatMessage.
     */
    protected boolean sendChatMsg(String text) {
        return player != null && player.chatWithPublic(text);
    }

    public abstract void onChatMessage(String sender, String text);
}
