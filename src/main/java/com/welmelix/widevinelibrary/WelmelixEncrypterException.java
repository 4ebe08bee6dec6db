package com.welmelix.widevinelibrary;

/**
 * Custom data could not be encrypted or decrypted.
 */
public class WelmelixEncrypterException extends WelmelixDrmException {
    public WelmelixEncrypterException(String message) {
        super(message);
    }

    public WelmelixEncrypterException(Throwable cause) {
        super(cause);
    }
}
