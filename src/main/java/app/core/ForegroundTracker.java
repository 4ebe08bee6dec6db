/*
 * Holds the volatile flag and retryCount that ForegroundCallback reads and writes, plus a
 * RefreshScheduler for the app. The constructor initializes the process-wide BackgroundDetector
 * with the application context and registers a callback bound to this tracker.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.firebase.FirebaseApp;

public final class ForegroundTracker {
    public volatile boolean foreground;
    public final RefreshScheduler handler;
    public volatile int retryCount;

    public ForegroundTracker(FirebaseApp firebaseApp) {
        Context context = firebaseApp.getApplicationContext();
        RefreshScheduler scheduler = new RefreshScheduler(firebaseApp);
        this.foreground = false;
        this.retryCount = 0;
        this.handler = scheduler;
        BackgroundDetector.initialize((Application) context.getApplicationContext());
        BackgroundDetector.getInstance().addListener(new ForegroundCallback(this));
    }
}
