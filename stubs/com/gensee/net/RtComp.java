// Stand-in for the Gensee live SDK room component holder (only its callback type is used).
package com.gensee.net;

public class RtComp {

    public interface Callback {

        void onInited(String param);

        void onErr(int errCode);
    }
}
