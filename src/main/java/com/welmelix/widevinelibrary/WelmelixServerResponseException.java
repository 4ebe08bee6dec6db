package com.welmelix.widevinelibrary;

/**
 * The licence or registration server answered with an error code and message.
 */
public class WelmelixServerResponseException extends WelmelixDrmException {
    private final int errorCode;

    public WelmelixServerResponseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
