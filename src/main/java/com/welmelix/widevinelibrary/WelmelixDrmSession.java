/*
 * Runs one ExoPlayer DRM session over an ExoMediaDrm, using ExoPlayer's state codes: 0 released, 1
 * error, 2 opening, 3 opened, 4 opened with keys. Key and provisioning requests go to a
 * DrmRequestHandler on a private HandlerThread, which runs them through the MediaDrmCallback with
 * optional delayed retries. It posts each result or exception to a ResponseHandler on the playback
 * looper. A URI starting with "http" gets a streaming key request. Any other URI is looked up in a
 * LicenseDatabase by content and site id, and either a stored key set is restored or an offline
 * license is requested and saved. acquire and release are reference counted, and errors and loaded
 * keys reach the WelmelixEventListener through the event handler.
 */
package com.welmelix.widevinelibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.NotProvisionedException;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.WidevineUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class WelmelixDrmSession implements DrmSession {
    private static final int MAX_LICENSE_DURATION_TO_RENEW = 60;
    private static final String LOG_TAG = "WelmelixDrmSession";

    /**
     * Message what codes shared by DrmRequestHandler and ResponseHandler: 0 carries a provisioning
     * request or response, 1 a key request or response.
     */
    private static final int REQUEST_PROVISION = 0;
    private static final int REQUEST_KEY = 1;
    final UUID uuid;
    private final int keyType;
    final MediaDrmCallback mediaDrmCallback;

    private final WelmelixEventListener eventListener;
    private final Handler eventHandler;
    /**
     * Upper bound on retries of a single request in retryRequest; with 3, a failing request is
     * tried at most four times before its exception is passed on.
     */
    private final int maxRetryCount;
    private final ExoMediaDrm mediaDrm;
    private final SessionCallback<ExoMediaCrypto> sessionCallback;
    /**
     * Passed unchanged to every getKeyRequest call.
     */
    private final HashMap<String, String> optionalKeyRequestParameters;

    /**
     * Static accessor through which the anonymous runnables and inner handlers reach the listener.
     */
    public static WelmelixEventListener getEventListener(WelmelixDrmSession welmelixDrmSession) {
        return welmelixDrmSession.eventListener;
    }

    public static int getMaxRetryCount(WelmelixDrmSession welmelixDrmSession) {
        return welmelixDrmSession.maxRetryCount;
    }

    /**
     * Set to null by the constructor when an offline key set id is supplied; requestKeys sends it
     * as a one-element list.
     */
    private DrmInitData.SchemeData schemeData;
    /**
     * Non-null from a successful openSession until the final release closes it.
     */
    private byte[] sessionId;

    @Override
    public final boolean playClearSamplesWithoutKeys() {
        return DrmSession.super.playClearSamplesWithoutKeys();
    }

    /**
     * Only the call that raises the count to 1 does any work; later calls only count. A session in
     * the error state stays there. Otherwise the session opens with provisioning allowed. When the
     * device needs provisioning, openSession returns false and the license load waits for the
     * SessionCallback to drive requestProvisioning.
     */
    public void acquire() {
        if (++this.openCount == 1) {
            if (this.state == 1) {
                return;
            }
            if (this.openSession(true)) {
                this.loadLicense(true);
            }
        }
    }

    @Override
    public void acquire(DrmSessionEventListener.EventDispatcher eventDispatcher) {
        acquire();
    }

    @Override
    public void release(DrmSessionEventListener.EventDispatcher eventDispatcher) {
        release();
    }

    @Override
    public UUID getSchemeUuid() {
        return uuid;
    }

    /**
     * Opens without the provisioning path, so a NotProvisionedException becomes a session error.
     * If a session is already active, openSession returns true at once and only the license is
     * loaded again.
     */
    public void refreshSession() {
        if (this.openSession(false)) {
            this.loadLicense(true);
        }
    }

    /**
     * Returns true only for the call that brings the count to zero. Both handlers are cleared
     * before the request thread quits, so a late response cannot reach a torn-down session. Only
     * the MediaDrm session is closed here, not the ExoMediaDrm.
     */
    public boolean release() {
        --this.openCount;
        if (this.openCount != 0) {
            return false;
        } else {
            this.state = 0;
            this.responseHandler.removeCallbacksAndMessages((Object)null);
            this.requestHandler.removeCallbacksAndMessages((Object)null);
            this.requestHandler = null;
            this.requestThread.quit();
            this.requestThread = null;
            this.mediaCrypto = null;
            this.sessionError = null;
            if (this.sessionId != null) {
                this.mediaDrm.closeSession(this.sessionId);
                this.sessionId = null;
            }

            return true;
        }
    }

    // 1: provisioning required, 2: key required, 3: keys expired
    public void onMediaDrmEvent(int event) {
        // Events are ignored unless the state is 3 or 4. A provisioning event drops the state to 3
        // and hands off to the callback. A key-required event reloads the license without retries,
        // and an expiry event goes through checkKeysExpired.
        if (!this.isSessionActive()) {
            return;
        }
        if (event == 1) {
            this.state = 3;
            this.sessionCallback.onProvisionNeeded(this);
        } else if (event == 2) {
            this.loadLicense(false);
        } else if (event == 3) {
            this.checkKeysExpired();
        }
    }

    public void reportError(Exception exception) {
        this.onSessionFailure(exception);
    }

    /**
     * Stores the error for getError and posts it to the listener. It moves the state to 1 unless
     * keys are already loaded: in state 4 the state stays, and getError keeps returning null
     * because it reports only in state 1.
     */
    private void onSessionFailure(Exception exception) {
        this.sessionError = new DrmSession.DrmSessionException(exception);
        if (this.eventHandler != null && this.eventListener != null) {
            this.eventHandler.post(new Runnable() {
                public void run() {
                    WelmelixDrmSession.getEventListener(WelmelixDrmSession.this).onDrmSessionManagerError(exception);
                }
            });
        }

        if (this.state != 4) {
            this.state = 1;
        }

    }

    /**
     * On success the state becomes 3 (opened, no keys yet). A NotProvisionedException with
     * provisioning allowed goes to the callback and returns false without recording an error. Any
     * other failure is recorded through onSessionFailure.
     */
    private boolean openSession(boolean allowProvisioning) {
        if (this.isSessionActive()) {
            return true;
        } else {
            try {
                this.sessionId = this.mediaDrm.openSession();
                this.mediaCrypto = this.mediaDrm.createMediaCrypto(this.sessionId);
                this.state = 3;
                return true;
            } catch (NotProvisionedException e) {
                if (allowProvisioning) {
                    this.sessionCallback.onProvisionNeeded(this);
                } else {
                    this.onSessionFailure(e);
                }
            } catch (Exception e) {
                this.onSessionFailure(e);
            }

            return false;
        }
    }

    private void loadLicense(boolean allowRetry) {
        // Streaming playback asks for keys of MediaDrm type 1 (streaming) and never touches the
        // database.
        if (this.isStreaming(this.uri)) {
            this.requestKeys(1, allowRetry);
        } else {
            LicenseDatabase database;
            try {
                // start returns at once, so the checks below run while the time check is still
                // going. Its result comes back later through messageHandler codes 1 and 2.
                TimeCheckThread timeCheckThread = new TimeCheckThread(this.context, this.messageHandler);
                timeCheckThread.start();
                database = new LicenseDatabase(this.context);
            } catch (Exception e) {
                this.handleRequestError(new WelmelixDrmException("Internal database error."));
                return;
            }

            // Stored licenses are keyed by the content id and site id pair.
            LicenseInfo licenseInfo = database.find(this.contentId, this.siteId);
            if (licenseInfo == null) {
                Log.d("WelmelixDrmSession", " No license info found in the database.");
                // With no stored license an offline request needs the server, so a missing
                // connection is reported before requestKeys type 2 (offline) is tried.
                if (!DeviceTimeChecker.isOnline(this.context)) {
                    this.handleRequestError(new NetworkConnectedException("Network is not connected."));
                    return;
                }

                this.requestKeys(2, allowRetry);
            } else {
                Log.d("WelmelixDrmSession", " License information already exists in the database.");
                WelmelixLog.log(" License record found in the database \n content \n\n " + licenseInfo.toDebugString());
                // restoreKeys records its own failure through onSessionFailure.
                this.restoreKeys(licenseInfo.getKeySetId());
                Map keyStatus = this.mediaDrm.queryKeyStatus(this.sessionId);
                Iterator iterator = keyStatus.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    Log.e("WelmelixDrmSession", " Restored license info : " + (String)entry.getKey() + " / " + (String)entry.getValue());
                }

                WelmelixLog.log(" Restored license info \n\n " + keyStatus);
                // The key status values are Widevine's remaining seconds, kept as strings.
                String playbackDuration = (String)keyStatus.get("PlaybackDurationRemaining");
                String licenseDuration = (String)keyStatus.get("LicenseDurationRemaining");
                // A missing, empty or non-positive playback duration ends the load with the state
                // left at 3, with no error and no keys-loaded event.
                if (playbackDuration == null || playbackDuration.equals("")) {
                    database.close();
                    return;
                }

                if (Long.parseLong(playbackDuration) <= 0L) {
                    database.close();
                    return;
                }

                if (licenseDuration == null || licenseDuration.equals("")) {
                    database.close();
                    return;
                }

                // Only an expired license duration is reported as an error. Playback "3600" with
                // license "0" raises KeysExpiredException, while "3600" and "86400" reach state 4
                // and the keys-loaded event.
                if (Long.parseLong(licenseDuration) <= 0L) {
                    this.handleRequestError(new KeysExpiredException());
                    database.close();
                    return;
                }

                database.close();
                this.state = 4;
                if (this.eventHandler != null && this.eventListener != null) {
                    this.eventHandler.post(new Runnable() {
                        public void run() {
                            WelmelixDrmSession.getEventListener(WelmelixDrmSession.this).onDrmKeysLoaded(keyStatus);
                        }
                    });
                }
            }
        }

    }

    /**
     * Runs on the playback looper through ResponseHandler. A server response exception goes
     * straight to onSessionFailure, skipping the provisioning check. Other exceptions go through
     * handleRequestError, and anything else is treated as the license bytes.
     */
    private void handleKeyResponse(Object response) {
        if (this.isSessionActive()) {
            if (response instanceof WelmelixServerResponseException) {
                this.onSessionFailure((WelmelixServerResponseException)response);
            } else if (response instanceof Exception) {
                this.handleRequestError((Exception)response);
            } else {
                try {
                    final byte[] keySetId = this.mediaDrm.provideKeyResponse(this.sessionId, (byte[])response);
                    final Map keyStatus = this.mediaDrm.queryKeyStatus(this.sessionId);
                    Iterator iterator = keyStatus.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        String value = (String)entry.getValue();

                        try {
                            // Widevine reports an unlimited duration as Long.MAX_VALUE, and the
                            // tag only affects the log line. Values that are not numbers are
                            // logged as they are.
                            if (Long.parseLong(value) == Long.MAX_VALUE) {
                                value = value + " (unlimited)";
                            }
                        } catch (Exception e) {
                        }

                        Log.d("WelmelixDrmSession", "response license info : " + (String)entry.getKey() + " / " + value);
                    }

                    // For offline playback the key set id and both durations are stored, with the
                    // registration time as twelve digits running from year to minute. loadLicense
                    // uses this record on later opens to restore keys instead of contacting the
                    // server.
                    if (!this.isStreaming(this.uri)) {
                        LicenseDatabase database = new LicenseDatabase(this.context);
                        LicenseInfo licenseInfo = new LicenseInfo();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                        licenseInfo.setKeySetId(keySetId);
                        licenseInfo.siteId = this.siteId;
                        licenseInfo.cid = this.contentId;
                        licenseInfo.playbackDuration = (String)keyStatus.get("PlaybackDurationRemaining");
                        licenseInfo.licenseDuration = (String)keyStatus.get("LicenseDurationRemaining");
                        licenseInfo.registeredDate = dateFormat.format(new Date());
                        Log.d("WelmelixDrmSession", "insertContent : " + licenseInfo.cid);
                        database.insert(licenseInfo);
                        database.close();
                    }

                    // State 4 is set only after any database write, so listeners see loaded keys
                    // after the record exists.
                    this.state = 4;
                    if (this.eventHandler != null && this.eventListener != null) {
                        this.eventHandler.post(new Runnable() {
                            public void run() {
                                WelmelixDrmSession.getEventListener(WelmelixDrmSession.this).onDrmKeysLoaded(keyStatus);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A failure in provideKeyResponse, the status query or the database write goes
                    // through the same path as a request error. A NotProvisionedException
                    // therefore still leads to provisioning.
                    this.handleRequestError(e);
                }

            }
        }
    }

    private void handleProvisionResponse(Object response) {
        // Accepted while opening (state 2) as well as when active, because provisioning can be
        // needed before any session opens. Results reach only the SessionCallback, never
        // onSessionFailure.
        if (this.state == 2 || this.isSessionActive()) {
            if (response instanceof Exception) {
                this.sessionCallback.onError((Exception)response);
            } else {
                try {
                    this.mediaDrm.provideProvisionResponse((byte[])response);
                } catch (Exception e) {
                    this.sessionCallback.onError(e);
                    return;
                }

                this.sessionCallback.onProvisioned();
            }
        }
    }

    /**
     * The request goes to the request thread with retries allowed, and the answer comes back
     * through handleProvisionResponse. requestHandler is null after the final release, so this
     * must be called before then.
     */
    public void requestProvisioning() {
        ExoMediaDrm.ProvisionRequest provisionRequest = this.mediaDrm.getProvisionRequest();
        this.requestHandler.createRequestMessage(0, provisionRequest, true).sendToTarget();
    }

    /**
     * Returns false after recording the failure as a session error.
     */
    private boolean restoreKeys(byte[] keySetId) {
        try {
            this.mediaDrm.restoreKeys(this.sessionId, keySetId);
            return true;
        } catch (Exception e) {
            Log.e("WelmelixDrmSession", "Error trying to restore Widevine keys.\n sessionId = " + this.sessionId + "\n keySetId = " + keySetId, e);
            this.onSessionFailure(e);
            return false;
        }
    }

    /**
     * Only NotProvisionedException is treated as recoverable, by asking the callback to provision.
     * Every other exception becomes a session error.
     */
    private void handleRequestError(Exception exception) {
        if (exception instanceof NotProvisionedException) {
            this.sessionCallback.onProvisionNeeded(this);
        } else {
            this.onSessionFailure(exception);
        }

    }

    private boolean isStreaming(Uri uri) {
        if (uri.toString().toLowerCase().startsWith("http")) {
            Log.d("WelmelixDrmSession", "play type is streaming.");
            return true;
        } else {
            Log.d("WelmelixDrmSession", "play type is offline.");
            return false;
        }
    }

    public boolean matchesSchemeData(DrmInitData.SchemeData data) {
        return this.schemeData.equals(data);
    }

    /**
     * Arrays.equals also returns true when both the stored id and the argument are null.
     */
    public boolean hasSessionId(byte[] id) {
        return Arrays.equals(this.sessionId, id);
    }

    /**
     * The request thread starts here, so each instance holds a live thread until its final
     * release. The state starts at 2 (opening), and responses are delivered on playbackLooper.
     */
    public WelmelixDrmSession(UUID uuid, ExoMediaDrm mediaDrm, SessionCallback sessionCallback, DrmInitData.SchemeData schemeData, int keyType, byte[] offlineLicenseKeySetId, HashMap optionalKeyRequestParameters, MediaDrmCallback mediaDrmCallback, Looper playbackLooper, Handler eventHandler, WelmelixEventListener eventListener, int maxRetryCount, Context context, Uri uri, String contentId, String siteId) {
        this.uuid = uuid;
        this.sessionCallback = sessionCallback;
        this.mediaDrm = mediaDrm;
        this.keyType = keyType;
        this.optionalKeyRequestParameters = optionalKeyRequestParameters;
        this.mediaDrmCallback = mediaDrmCallback;
        this.maxRetryCount = maxRetryCount;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.state = 2;
        this.context = context;
        this.uri = uri;
        this.contentId = contentId;
        this.siteId = siteId;
        WelmelixLog.log(" Parameter \n uuid\t\t= " + uuid + "\n mediaDrm\t= " + mediaDrm + "\n callback\t= " + mediaDrmCallback + "\n optionalKeyRequestParameters = " + optionalKeyRequestParameters + "\n eventHandler\t= " + eventHandler + "\n eventListener\t= " + eventListener + "\n initialDrmRequestRetryCount = " + maxRetryCount + "\n context = " + context + "\n uri\t= " + uri + "\n cid\t= " + contentId + "\n siteId = " + siteId);
        this.responseHandler = new ResponseHandler(playbackLooper);
        this.requestThread = new HandlerThread("DrmRequestHandler");
        this.requestThread.start();
        this.requestHandler = new DrmRequestHandler(this.requestThread.getLooper());
        this.schemeData = offlineLicenseKeySetId == null ? schemeData : null;

    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the session. Code 1 reports detected device time tampering as a request error and
     * then drops one reference. Code 2 records a database decrypt failure without changing the
     * state.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
            case 1:
                WelmelixDrmSession.forwardRequestError(WelmelixDrmSession.this, (DetectedDeviceTimeModifiedException)message.obj);
                WelmelixDrmSession.this.release();
                break;
            case 2:
                WelmelixDrmSession.forwardSessionError(WelmelixDrmSession.this, (DatabaseDecryptException)message.obj);
                break;
            default:
                WelmelixDrmSession.forwardRequestError(WelmelixDrmSession.this, new WelmelixDrmException("Can't find type of " + message.what));
            }

        }
    };

    /**
     * Non-Widevine schemes count as unlimited. For Widevine it returns the smaller of the license
     * and playback remaining seconds read through queryKeyStatus: (600, 120) gives 120.
     */
    private long getRemainingDuration() {
        if (!C.WIDEVINE_UUID.equals(this.uuid)) {
            return Long.MAX_VALUE;
        } else {
            Pair remainingSec = WidevineUtil.getLicenseDurationRemainingSec(this);
            return Math.min(((Long)remainingSec.first).longValue(), ((Long)remainingSec.second).longValue());
        }
    }

    private boolean isSessionActive() {
        return this.state == 3 || this.state == 4;
    }

    private void checkKeysExpired() {
        // Only a session with keys moves. Dropping to 3 first keeps onSessionFailure's state-4
        // guard from holding it, so it ends in state 1.
        if (this.state == 4) {
            this.state = 3;
            this.onSessionFailure(new KeysExpiredException());
        }

    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public final DrmSession.DrmSessionException getError() {
        return this.state == 1 ? this.sessionError : null;
    }

    @Override
    public final ExoMediaCrypto getMediaCrypto() {
        return this.mediaCrypto;
    }

    /**
     * Always null here; offline key set ids live in LicenseDatabase instead.
     */
    @Override
    public byte[] getOfflineLicenseKeySetId() {
        return null;
    }

    @Override
    public Map<String, String> queryKeyStatus() {
        // Returns null before a session is opened or after it is released.
        return this.sessionId == null ? null : this.mediaDrm.queryKeyStatus(this.sessionId);
    }

    /**
     * requestType is the MediaDrm key type: 1 streaming, 2 offline. A getKeyRequest failure,
     * including NotProvisionedException, goes through handleRequestError.
     */
    private void requestKeys(int requestType, boolean allowRetry) {
        try {
            ExoMediaDrm.KeyRequest keyRequest = this.mediaDrm.getKeyRequest(this.sessionId, Arrays.asList(this.schemeData), requestType, this.optionalKeyRequestParameters);
            this.requestHandler.createRequestMessage(1, keyRequest, allowRetry).sendToTarget();
        } catch (Exception e) {
            this.handleRequestError(e);
        }

    }
    /**
     * Static entry points used by the inner handler classes to reach the private handlers.
     */
    public static void forwardProvisionResponse(WelmelixDrmSession welmelixDrmSession, Object response) {
        welmelixDrmSession.handleProvisionResponse(response);
    }

    public static void forwardKeyResponse(WelmelixDrmSession welmelixDrmSession, Object response) {
        welmelixDrmSession.handleKeyResponse(response);
    }

    public static void forwardRequestError(WelmelixDrmSession welmelixDrmSession, Exception exception) {
        welmelixDrmSession.handleRequestError(exception);
    }

    public static void forwardSessionError(WelmelixDrmSession welmelixDrmSession, Exception exception) {
        welmelixDrmSession.notifySessionError(exception);
    }

    /**
     * Unlike onSessionFailure, this leaves the state unchanged. getError therefore returns this
     * error only if the session is already in state 1.
     */
    private void notifySessionError(final Exception exception) {
        this.sessionError = new DrmSession.DrmSessionException(exception);
        if (this.eventHandler != null && this.eventListener != null) {
            this.eventHandler.post(new Runnable() {
                public void run() {
                    WelmelixDrmSession.getEventListener(WelmelixDrmSession.this).onDrmSessionManagerError(exception);
                }
            });
        }

    }
    /**
     * Takes the ExoPlayer state codes 0 to 4 listed for this class, and isSessionActive treats 3
     * and 4 as active.
     */
    private int state;
    /**
     * Counts acquire calls not yet matched by release.
     */
    private int openCount;
    final ResponseHandler responseHandler;
    /**
     * Set to null by the final release, after its pending messages are removed.
     */
    private DrmRequestHandler requestHandler;
    private HandlerThread requestThread;
    private ExoMediaCrypto mediaCrypto;
    private DrmSession.DrmSessionException sessionError;
    private Context context;
    private Uri uri;
    private String contentId;
    private String siteId;

    @SuppressLint({"HandlerLeak"})
    public class ResponseHandler extends Handler {
        public ResponseHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message message) {
            switch (message.what) {
            case 0:
                WelmelixDrmSession.forwardProvisionResponse(WelmelixDrmSession.this, message.obj);
                break;
            case 1:
                WelmelixDrmSession.forwardKeyResponse(WelmelixDrmSession.this, message.obj);
            }

        }
    }

    @SuppressLint({"HandlerLeak"})
    public class DrmRequestHandler extends Handler {
        public DrmRequestHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message message) {
            Object response;
            try {
                switch (message.what) {
                case 0:
                    response = WelmelixDrmSession.this.mediaDrmCallback.executeProvisionRequest(WelmelixDrmSession.this.uuid, (ExoMediaDrm.ProvisionRequest)message.obj);
                    break;
                case 1:
                    response = WelmelixDrmSession.this.mediaDrmCallback.executeKeyRequest(WelmelixDrmSession.this.uuid, (ExoMediaDrm.KeyRequest)message.obj);
                    break;
                default:
                    throw new RuntimeException();
                }
            } catch (Exception e) {
                // When a retry is scheduled nothing is sent back now; the later attempt reports
                // instead.
                if (this.retryRequest(message)) {
                    return;
                }
                response = e;
            }

            // The reply keeps the request's what code, so ResponseHandler can tell provisioning
            // from key replies.
            WelmelixDrmSession.this.responseHandler.obtainMessage(message.what, response).sendToTarget();
        }

        public Message createRequestMessage(int what, Object request, boolean allowRetry) {
            // arg1 holds the retry flag (1 allowed), and arg2 starts at 0 and counts failures.
            return this.obtainMessage(what, allowRetry ? 1 : 0, 0, request);
        }

        // With maxRetryCount 3, failures 1, 2 and 3 schedule retries, and failure 4 gives false so
        // the exception is sent on. Message.obtain copies what, arg1 and obj as well as arg2.
        private boolean retryRequest(Message message) {
            boolean allowRetry = message.arg1 == 1;
            if (!allowRetry) {
                return false;
            } else {
                int errorCount = message.arg2 + 1;
                if (errorCount > WelmelixDrmSession.getMaxRetryCount(WelmelixDrmSession.this)) {
                    return false;
                } else {
                    Message retryMessage = Message.obtain(message);
                    retryMessage.arg2 = errorCount;
                    this.sendMessageDelayed(retryMessage, this.computeRetryDelay(errorCount));
                    return true;
                }
            }
        }

        private long computeRetryDelay(int errorCount) {
            // The delay grows one second per failure from zero, capped at five. Error count 1
            // gives 0 ms, 3 gives 2000 ms, and 7 would give 6000 but returns 5000.
            int delay = (errorCount - 1) * 1000;
            return (long)Math.min(delay, 5000);
        }
    }

    /**
     * Implemented by the session owner, which provisions the device and reports the outcome for
     * the session.
     */
    public interface SessionCallback<T extends ExoMediaCrypto> {
        void onProvisioned();

        void onProvisionNeeded(WelmelixDrmSession session);

        void onError(Exception exception);
    }
}
