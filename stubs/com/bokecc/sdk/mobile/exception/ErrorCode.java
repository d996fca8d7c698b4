// Stand-in for the BokeCC video SDK error codes.
package com.bokecc.sdk.mobile.exception;

public enum ErrorCode {
    NETWORK_ERROR(101),
    PROCESS_FAIL(102),
    INVALID_REQUEST(103);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int Value() {
        return value;
    }
}
