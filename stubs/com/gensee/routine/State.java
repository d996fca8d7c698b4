// Stand-in for the Gensee live SDK room state type.
package com.gensee.routine;

public class State {
}
