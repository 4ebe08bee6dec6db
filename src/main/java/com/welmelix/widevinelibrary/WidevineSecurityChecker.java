package com.welmelix.widevinelibrary;

import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.util.Log;

import com.google.android.exoplayer2.C;

class WidevineSecurityChecker{

    private static final String LOG_TAG = "welmelix_safetynet";

    static final int STATUS_OK = 0;
    static final int STATUS_UNSUPPORTED = 1;
    static final int STATUS_TIMEOUT = 2;
    static final int STATUS_CHECKING = 15;

    private int authCode;

    public WidevineSecurityChecker(Context context) {
    }

    /**
     * Blocks the caller for up to 3000 ms while a worker thread creates a Widevine MediaDrm.
     */
    public int checkWidevineSupport(){

        this.authCode = STATUS_CHECKING;

        Thread widevineCheckThread = new Thread() {
            @Override
            public void run() {
                try {
                    authCode = STATUS_CHECKING;

                    // Creating the MediaDrm comes first, so a device that cannot create one
                    // reports STATUS_UNSUPPORTED through the catch.
                    MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
                    Log.d(LOG_TAG, mediaDrm.getClass().getName().concat(" has been created!"));
                    mediaDrm.release();
                    if (MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)) {
                        authCode = STATUS_OK;
                    } else {
                        authCode = STATUS_UNSUPPORTED;
                    }
                } catch ( UnsupportedSchemeException ex ) {
                    authCode = STATUS_UNSUPPORTED;
                    ex.printStackTrace();

                }
            }
        };
        widevineCheckThread.start();
        try {
            widevineCheckThread.join(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

        // A worker still running after the wait is reported as STATUS_TIMEOUT and interrupted.
        if (widevineCheckThread.isAlive()) {
            authCode = STATUS_TIMEOUT;
            widevineCheckThread.interrupt();
            Log.d(LOG_TAG, "authCode: " + STATUS_TIMEOUT);
            return STATUS_TIMEOUT;
        }

        Log.d(LOG_TAG, "authCode: " + authCode);

        return authCode;
    }
}
