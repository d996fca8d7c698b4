// Stand-in for the Gensee live SDK data-centre ping entry.
package com.gensee.entity;

public class PingEntity {
}
