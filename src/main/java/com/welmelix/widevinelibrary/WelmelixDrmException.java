package com.welmelix.widevinelibrary;

/**
 * A Widevine session, licence or database operation of the library failed.
 */
public class WelmelixDrmException extends Exception {
    public WelmelixDrmException(String message) {
        super(message);
    }

    public WelmelixDrmException(Throwable cause) {
        super(cause);
    }
}
