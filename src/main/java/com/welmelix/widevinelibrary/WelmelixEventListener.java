package com.welmelix.widevinelibrary;

import java.util.Map;

/**
 * Told of a DRM session's failures and of the key status of each licence it loads.
 */
public interface WelmelixEventListener {
    void onDrmSessionManagerError(Exception e);

    void onDrmKeysLoaded(Map<String, String> keyStatus);
}
