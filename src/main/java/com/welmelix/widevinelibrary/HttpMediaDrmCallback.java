package com.welmelix.widevinelibrary;

import android.content.Context;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;
import java.util.UUID;

/**
 * Sends the DRM key and provisioning requests to the licence server over HTTP, with the given
 * request properties on each key request. An error answer of the server reaches the session as a
 * {@link WelmelixServerResponseException} cause, carrying the server's code.
 */
public class HttpMediaDrmCallback implements MediaDrmCallback {

    private final com.google.android.exoplayer2.drm.HttpMediaDrmCallback http;

    public HttpMediaDrmCallback(Context context, String licenseUrl, HttpDataSource.BaseFactory dataSourceFactory) {
        this(context, licenseUrl, dataSourceFactory, null);
    }

    public HttpMediaDrmCallback(Context context, String licenseUrl, HttpDataSource.BaseFactory dataSourceFactory,
                                Map<String, String> keyRequestProperties) {
        http = new com.google.android.exoplayer2.drm.HttpMediaDrmCallback(licenseUrl, dataSourceFactory);
        if (keyRequestProperties != null) {
            for (Map.Entry<String, String> property : keyRequestProperties.entrySet()) {
                http.setKeyRequestProperty(property.getKey(), property.getValue());
            }
        }
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
        return http.executeProvisionRequest(uuid, request);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        try {
            return http.executeKeyRequest(uuid, request);
        } catch (MediaDrmCallbackException e) {
            if (e.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                HttpDataSource.InvalidResponseCodeException answer = (HttpDataSource.InvalidResponseCodeException) e.getCause();
                throw new MediaDrmCallbackException(e.dataSpec, e.uriAfterRedirects, e.responseHeaders, e.bytesLoaded,
                        new WelmelixServerResponseException(answer.responseCode, answer.responseMessage));
            }
            throw e;
        }
    }
}
