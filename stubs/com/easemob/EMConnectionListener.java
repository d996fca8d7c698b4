// Stands in for the EaseMob SDK connection listener: told when the session ends on the server side.
package com.easemob;

public interface EMConnectionListener {

    /** error is EMError.CONNECTION_CONFLICT (logged in elsewhere) or EMError.USER_REMOVED. */
    void onDisconnected(int error);
}
