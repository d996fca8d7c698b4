// Stand-in for the Gensee live SDK room component: joins the room the player of this process entered.
package com.gensee.room;

import android.os.Handler;
import android.os.Looper;

import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.entity.InitParam;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;

public class RtSdk {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private IVoteCallBack voteCallBack;
    private IDocCallBack docCallBack;
    private IRoomCallBack roomCallBack;

    public void setVoteCallback(IVoteCallBack voteCallBack) {
        this.voteCallBack = voteCallBack;
    }

    public void setDocCallback(IDocCallBack docCallBack) {
        this.docCallBack = docCallBack;
    }

    /**
     * Ignores url and param and always reports onInit(true), whereas Gensee's RtSdk uses them to
     * set up the room connection.
     */
    public void initWithParam(String url, String param, IRoomCallBack callBack) {
        this.roomCallBack = callBack;
        handler.post(new Runnable() {
            @Override
            public void run() {
                IRoomCallBack cb = roomCallBack;
                if (cb != null) {
                    cb.onInit(true);
                }
            }
        });
    }

    /**
     * Succeeds only while a player of this process is in a room; the vote and document callbacks
     * are then confirmed as joined.
     */
    public void join(final OnTaskRet onTaskRet) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                InitParam room = Player.getActiveParam();
                boolean ret = room != null;
                if (ret) {
                    if (voteCallBack != null) {
                        voteCallBack.onVoteJoinConfirm(true);
                    }
                    if (docCallBack != null) {
                        docCallBack.onDocJoinConfirm(true);
                    }
                    if (roomCallBack != null) {
                        roomCallBack.onRoomJoin(0, new UserInfo(0, room.getNickName()), false);
                    }
                }
                if (onTaskRet != null) {
                    onTaskRet.onTaskRet(ret, 0, ret ? null : "not in a room");
                }
            }
        });
    }
}
