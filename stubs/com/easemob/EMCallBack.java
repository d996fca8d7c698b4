// Stands in for the EaseMob SDK callback of asynchronous calls (login, logout, send).
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
