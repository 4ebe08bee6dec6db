package com.welmelix.widevinelibrary;

/**
 * The device clock was set back against the secure time, so licence expiry can't be trusted.
 */
public class DetectedDeviceTimeModifiedException extends WelmelixDrmException {
    public DetectedDeviceTimeModifiedException(String message) {
        super(message);
    }
}
