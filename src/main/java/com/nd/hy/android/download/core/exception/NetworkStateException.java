package com.nd.hy.android.download.core.exception;

/**
 * No network to download over. The task is paused for the network and resumes when it is back.
 */
public class NetworkStateException extends DownloadException {

    public NetworkStateException(String message) {
        super(message);
    }

    public NetworkStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
