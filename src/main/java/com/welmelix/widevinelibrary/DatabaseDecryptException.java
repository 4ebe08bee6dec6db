package com.welmelix.widevinelibrary;

/**
 * A stored licence record could not be decrypted.
 */
public class DatabaseDecryptException extends WelmelixDrmException {
    public DatabaseDecryptException(String message) {
        super(message);
    }

    public DatabaseDecryptException(Throwable cause) {
        super(cause);
    }
}
