package com.welmelix.widevinelibrary;

/**
 * The device failed the Widevine check: it has no usable Widevine, so no content is licensed to it.
 */
public class UnAuthorizedDeviceException extends WelmelixDrmException {
    public UnAuthorizedDeviceException(String message) {
        super(message);
    }
}
