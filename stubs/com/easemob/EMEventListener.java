// Stands in for the EaseMob SDK chat event listener (new messages).
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
