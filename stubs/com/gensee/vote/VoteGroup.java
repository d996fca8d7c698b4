// Stand-in for the Gensee live SDK vote data type.
package com.gensee.vote;

public class VoteGroup {
}
