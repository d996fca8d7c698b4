// Stands in for the EaseMob SDK callback of asynchronous calls that return a value.
package com.easemob;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
