package app.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseApp;

/**
 * Schedules the app's token refresh on the main thread; ForegroundCallback cancels it when the app
 * goes to the foreground and schedules it again when it leaves.
 */
public final class RefreshScheduler {
    /** Delay before a scheduled refresh runs. */
    public static final long REFRESH_DELAY_MILLIS = 5 * 60 * 1000L;

    public final FirebaseApp app;
    public final Handler mainHandler;
    public final Runnable refreshRunnable;
    public volatile long lastRefreshMillis;

    public RefreshScheduler(FirebaseApp app) {
        this.app = app;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.refreshRunnable = new Runnable() {
            @Override
            public void run() {
                lastRefreshMillis = System.currentTimeMillis();
                Log.d("RefreshScheduler", "Refreshing token for " + RefreshScheduler.this.app.getName());
            }
        };
    }

    /** Replaces any pending refresh with one that runs after the refresh delay. */
    public void schedule() {
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.postDelayed(refreshRunnable, REFRESH_DELAY_MILLIS);
    }
}
