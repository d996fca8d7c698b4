// Stand-in for the Gensee live SDK room callback.
package com.gensee.callback;

import android.content.Context;

import com.gensee.common.ServiceType;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

public interface IRoomCallBack {

    void onInit(boolean result);

    void onJoin(boolean result);

    void onNetworkReport(byte level);

    void onNetworkBandwidth(int up, int down);

    void onRoomRecord(State state);

    void onRoomPublish(State state);

    void OnUpgradeNotify(String url);

    void onRoomPhoneServiceStatus(boolean enabled);

    void onRoomPhoneCallingStatus(String number, int duration, int result);

    Context onGetContext();

    void onRoomJoin(int result, UserInfo self, boolean reconnect);

    void onRoomLeave(int reason);

    void onRoomLock(boolean locked);

    void onChatMode(int mode);

    void onRoomUserJoin(UserInfo user);

    void onRoomUserUpdate(UserInfo user);

    void onRoomUserLeave(UserInfo user);

    void onFreeMode(boolean free);

    void onRoomHandup(long userId, String data);

    void onRoomHanddown(long userId);

    void onRoomRollcall(int seconds);

    void onRoomRollcallAck(long userId);

    void onLottery(byte cmd, String info);

    void onRoomData(String key, long value);

    void onRoomBroadcastMsg(String msg);

    void onRoomReconnecting();

    ServiceType getServiceType();

    String onSettingQuery(String key);

    void onSettingSet(String key, String value);

    int onSettingQuery(String key, int defValue);

    void onSettingSet(String key, int value);
}
