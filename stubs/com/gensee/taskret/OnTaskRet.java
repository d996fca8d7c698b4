// Stand-in for the Gensee live SDK task result callback.
package com.gensee.taskret;

public interface OnTaskRet {

    void onTaskRet(boolean ret, int id, String desc);
}
