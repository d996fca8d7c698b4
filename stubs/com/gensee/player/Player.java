// Stand-in for the Gensee live SDK webcast player (no live service is rebuilt; room state kept locally).
package com.gensee.player;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.InitParam;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSChatView;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSQaView;
import com.gensee.view.GSVideoView;

/**
 * Callbacks are posted to the main looper, so one posted after release() finds no listener and is
 * dropped.
 */
public class Player {

    private static final int JOIN_OK = 6;
    private static final int LEAVE_NORMAL = 1;

    private static final int ERR_DOMAIN = -100;
    private static final int ERR_NUMBER_NOT_EXIST = 0;
    private static final int ERR_SERVICE = -106;
    private static final int ERR_PARAM = -107;

    private static final int MIC_OPENED = 1;
    private static final int MIC_CLOSED = 2;
    private static final int MIC_OPEN_FAILED = 3;

    /**
     * Parameters of the room a player of this process has entered; read by RtSdk.join.
     */
    private static volatile InitParam activeParam;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnPlayListener listener;
    private InitParam param;
    private boolean joined;

    private GSVideoView videoView;
    private GSDocViewGx docView;
    private GSChatView chatView;
    private GSQaView qaView;

    private boolean videoEnabled = true;
    private boolean handUp;
    private boolean micOpen;

    public static InitParam getActiveParam() {
        return activeParam;
    }

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public void setGSChatView(GSChatView chatView) {
        this.chatView = chatView;
        if (chatView != null) {
            chatView.bindPlayer(this);
        }
    }

    public void setGSQaView(GSQaView qaView) {
        this.qaView = qaView;
        if (qaView != null) {
            qaView.bindPlayer(this);
        }
    }

    /**
     * Incomplete or malformed parameters are refused through onErr; accepted ones are reported
     * as joined through onJoin.
     */
    public void join(Context context, final InitParam initParam, OnPlayListener onPlayListener) {
        listener = onPlayListener;
        // Checks only that the parameters are present and the number is all digits, then reports
        // onJoin without contacting any webcast server, whereas Gensee's player joins the live
        // room over the network.
        final int err = checkParam(initParam);
        if (err != JOIN_OK) {
            post(new Runnable() {
                @Override
                public void run() {
                    OnPlayListener l = listener;
                    if (l != null) {
                        l.onErr(err);
                    }
                }
            });
            return;
        }
        param = initParam;
        activeParam = initParam;
        post(new Runnable() {
            @Override
            public void run() {
                OnPlayListener l = listener;
                if (l != null && param == initParam) {
                    joined = true;
                    l.onJoin(JOIN_OK);
                }
            }
        });
    }

    private static int checkParam(InitParam initParam) {
        if (initParam == null) {
            return ERR_PARAM;
        }
        if (TextUtils.isEmpty(initParam.getDomain())) {
            return ERR_DOMAIN;
        }
        if (initParam.getServiceType() == null) {
            return ERR_SERVICE;
        }
        if (TextUtils.isEmpty(initParam.getNumber()) || TextUtils.isEmpty(initParam.getJoinPwd())
                || TextUtils.isEmpty(initParam.getNickName())) {
            return ERR_PARAM;
        }
        if (!TextUtils.isDigitsOnly(initParam.getNumber())) {
            return ERR_NUMBER_NOT_EXIST;
        }
        return JOIN_OK;
    }

    public void leave() {
        if (!joined) {
            return;
        }
        joined = false;
        handUp = false;
        micOpen = false;
        if (activeParam == param) {
            activeParam = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                OnPlayListener l = listener;
                if (l != null) {
                    l.onLeave(LEAVE_NORMAL);
                }
            }
        });
    }

    public void release(Context context) {
        listener = null;
        param = null;
        if (chatView != null) {
            chatView.bindPlayer(null);
        }
        if (qaView != null) {
            qaView.bindPlayer(null);
        }
        videoView = null;
        docView = null;
        chatView = null;
        qaView = null;
    }

    public void videoSet(boolean enable) {
        videoEnabled = enable;
    }

    public void handUp(boolean up, OnTaskRet onTaskRet) {
        if (joined) {
            handUp = up;
        }
        reportTask(onTaskRet, joined);
    }

    /**
     * Opening needs the record-audio permission; the outcome arrives in onMicNotify.
     */
    public void openMic(Context context, boolean open, OnTaskRet onTaskRet) {
        final int notify;
        // Checks only the record-audio permission and records nothing, whereas Gensee's player
        // opens the microphone for the live room.
        if (open) {
            micOpen = context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED;
            notify = micOpen ? MIC_OPENED : MIC_OPEN_FAILED;
        } else {
            micOpen = false;
            notify = MIC_CLOSED;
        }
        post(new Runnable() {
            @Override
            public void run() {
                OnPlayListener l = listener;
                if (l != null) {
                    l.onMicNotify(notify);
                }
            }
        });
        reportTask(onTaskRet, notify != MIC_OPEN_FAILED);
    }

    public void inviteAck(int mediaType, boolean accept, OnTaskRet onTaskRet) {
        reportTask(onTaskRet, joined);
    }

    /**
     * Public chat of the joined room; the room sends every message back to the chat view.
     */
    public boolean chatWithPublic(final String text) {
        if (!joined) {
            return false;
        }
        // The message reaches only the chat view bound to this player in this process, whereas
        // Gensee's public chat goes to the room's other attendees.
        final String sender = param.getNickName();
        post(new Runnable() {
            @Override
            public void run() {
                if (chatView != null) {
                    chatView.onChatMessage(sender, text);
                }
            }
        });
        return true;
    }

    /**
     * Questions of the joined room; the room sends every question back to the Q&A view.
     */
    public boolean question(final String text) {
        if (!joined) {
            return false;
        }
        final String sender = param.getNickName();
        post(new Runnable() {
            @Override
            public void run() {
                if (qaView != null) {
                    qaView.onQaMessage(sender, text);
                }
            }
        });
        return true;
    }

    private void reportTask(final OnTaskRet onTaskRet, final boolean ret) {
        if (onTaskRet == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                onTaskRet.onTaskRet(ret, 0, null);
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
