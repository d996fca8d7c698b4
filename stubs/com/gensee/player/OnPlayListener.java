// Stand-in for the Gensee live SDK player callback.
package com.gensee.player;

import com.gensee.entity.PingEntity;
import com.gensee.entity.UserInfo;

import java.util.List;

public interface OnPlayListener {

    void onJoin(int result);

    void onErr(int errCode);

    void onLeave(int leaveCode);

    void onUserJoin(UserInfo userInfo);

    void onUserUpdate(UserInfo userInfo);

    void onUserLeave(UserInfo userInfo);

    void onReconnecting();

    void onCaching(boolean isCaching);

    void onDocSwitch(int state, String docName);

    void onVideoBegin();

    void onVideoEnd();

    void onAudioLevel(int level);

    void onPageSize(int docId, int width, int height);

    void onRosterTotal(int total);

    void onPublish(boolean isPlaying);

    void onPublicMsg(long userId, String msg);

    void onSubject(String subject);

    void onLiveText(String name, String text);

    void onRollcall(int seconds);

    void onLottery(int id, String key);

    void onFileShare(int id, String strComment, String strFileName);

    void onFileShareDl(int result, String strComment, String strFileName);

    void onInvite(int mediaType, boolean bInvite);

    void onMicNotify(int micNotify);

    void onVideoSize(int width, int height, boolean bAudioOnly);

    void onScreenStatus(boolean bBegin);

    void onModuleFocus(int moduleType);

    void onIdcList(List<PingEntity> idcPings);
}
