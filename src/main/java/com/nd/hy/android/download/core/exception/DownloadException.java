package com.nd.hy.android.download.core.exception;

/**
 * A download that cannot go on, e.g. an HTTP error status or a file that cannot be written.
 */
public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
