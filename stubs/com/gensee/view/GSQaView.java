// Stand-in for the Gensee live SDK question-and-answer view base: sends questions through the bound player.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gensee.player.Player;

public abstract class GSQaView extends LinearLayout {

    private Player player;

    public GSQaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by Player.setGSQaView.
     */
    public void bindPlayer(Player player) {
        this.player = player;
    }

    /**
     * Returns false when no joined player is bound. Otherwise the room delivers the question back
     * through onQaMessage.
     */
    protected boolean sendQaMsg(String text) {
        return player != null && player.question(text);
    }

    public abstract void onQaMessage(String sender, String text);
}
