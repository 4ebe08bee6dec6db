package com.welmelix.widevinelibrary;

/**
 * A content download failed.
 */
public class WelmelixDownloadException extends Exception {
    public WelmelixDownloadException(String message) {
        super(message);
    }

    public WelmelixDownloadException(Throwable cause) {
        super(cause);
    }
}
