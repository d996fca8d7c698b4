// Stand-in for the Gensee live SDK service type.
package com.gensee.common;

public enum ServiceType {
    WEBCAST
}
