/*
 * A chat user that only forwards its username to EaseUser.
 */
package com.nd.hy.android.commune.chat.module.domain;

/**
 * robot user
 *
 */
public class RobotUser extends EaseUser {

	public RobotUser(String username) {
		super(username);
	}
}
