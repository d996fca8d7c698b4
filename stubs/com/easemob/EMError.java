// Stands in for the EaseMob SDK error codes; the chat server sends the same numbers.
package com.easemob;

public class EMError {

    public static final int GENERAL_ERROR = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_PASSWORD_USERNAME = 202;
    public static final int USER_NOT_FOUND = 204;
    public static final int CONNECTION_CONFLICT = 206;
    public static final int USER_REMOVED = 207;
}
