// Stand-in for the Gensee live SDK player-side user entry.
package com.gensee.entity;

public class UserInfo {
}
