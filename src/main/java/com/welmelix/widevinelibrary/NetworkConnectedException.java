package com.welmelix.widevinelibrary;

/**
 * The network could not be reached.
 */
public class NetworkConnectedException extends WelmelixDrmException {
    public NetworkConnectedException(String message) {
        super(message);
    }

    public NetworkConnectedException(Throwable cause) {
        super(cause);
    }
}
