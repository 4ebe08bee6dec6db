package com.welmelix.widevinelibrary;

import android.content.Context;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The DRM session manager the library hands to a player: for each format with DRM data of its
 * scheme it opens a {@link WelmelixDrmSession} (one for all formats unless multiSession), which
 * checks the device clock and the stored licence of the content before it asks the licence
 * server, and it runs the device's provisioning for the sessions that need it.
 */
public class WidevineSessionManager implements DrmSessionManager, WelmelixDrmSession.SessionCallback<ExoMediaCrypto> {

    /** How often a failed key request is sent again. */
    private static final int MAX_RETRY_COUNT = 3;

    private final UUID uuid;
    private final ExoMediaDrm mediaDrm;
    private final MediaDrmCallback callback;
    private final HashMap<String, String> optionalKeyRequestParameters;
    private final Handler eventHandler;
    private final WelmelixEventListener eventListener;
    private final boolean multiSession;
    private final Context context;
    private final Uri uri;
    private final String cid;
    private final String siteId;
    private final List<WelmelixDrmSession> sessions = new ArrayList<>();
    private final List<WelmelixDrmSession> provisioningSessions = new ArrayList<>();

    public WidevineSessionManager(UUID uuid, ExoMediaDrm mediaDrm, MediaDrmCallback callback,
                                  HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler,
                                  WelmelixEventListener eventListener, boolean multiSession, Context context,
                                  Uri uri, String cid, String siteId) {
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.optionalKeyRequestParameters = optionalKeyRequestParameters;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.multiSession = multiSession;
        this.context = context;
        this.uri = uri;
        this.cid = cid;
        this.siteId = siteId;
        mediaDrm.setOnEventListener((drm, sessionId, event, extra, data) -> {
            for (WelmelixDrmSession session : new ArrayList<>(sessions)) {
                if (session.hasSessionId(sessionId)) {
                    session.onMediaDrmEvent(event);
                }
            }
        });
    }

    @Override
    public DrmSession acquireSession(Looper playbackLooper, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
        DrmInitData.SchemeData schemeData = null;
        if (format.drmInitData != null) {
            for (int i = 0; i < format.drmInitData.schemeDataCount; i++) {
                if (format.drmInitData.get(i).matches(uuid)) {
                    schemeData = format.drmInitData.get(i);
                    break;
                }
            }
        }
        WelmelixDrmSession session = null;
        for (WelmelixDrmSession existing : sessions) {
            if (!multiSession || existing.matchesSchemeData(schemeData)) {
                session = existing;
                break;
            }
        }
        if (session == null) {
            session = new WelmelixDrmSession(uuid, mediaDrm, this, schemeData, MediaDrm.KEY_TYPE_STREAMING, null,
                    optionalKeyRequestParameters, callback, playbackLooper, eventHandler, eventListener,
                    MAX_RETRY_COUNT, context, uri, cid, siteId);
            sessions.add(session);
        }
        session.acquire(eventDispatcher);
        return session;
    }

    @Override
    public Class<? extends ExoMediaCrypto> getExoMediaCryptoType(Format format) {
        return format.drmInitData == null ? null : mediaDrm.getExoMediaCryptoType();
    }

    @Override
    public void release() {
        for (WelmelixDrmSession session : new ArrayList<>(sessions)) {
            session.release();
        }
        sessions.clear();
        mediaDrm.release();
    }

    @Override
    public void onProvisionNeeded(WelmelixDrmSession session) {
        provisioningSessions.add(session);
        if (provisioningSessions.size() == 1) {
            session.requestProvisioning();
        }
    }

    @Override
    public void onProvisioned() {
        for (WelmelixDrmSession session : provisioningSessions) {
            session.refreshSession();
        }
        provisioningSessions.clear();
    }

    @Override
    public void onError(Exception exception) {
        for (WelmelixDrmSession session : provisioningSessions) {
            session.reportError(exception);
        }
        provisioningSessions.clear();
    }
}
