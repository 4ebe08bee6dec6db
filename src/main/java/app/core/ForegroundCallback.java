/*
 * Listener that writes the owning ForegroundTracker's flag named foreground from each reported
 * state. On true it sets the flag and removes the scheduler's pending refresh runnable from the
 * main handler; on false it clears the flag and calls schedule() only when retryCount is positive.
 */
package app.core;

public final class ForegroundCallback implements com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener {
    public final ForegroundTracker owner;

    public ForegroundCallback(ForegroundTracker foregroundTracker) {
        this.owner = foregroundTracker;
    }

    @Override // com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener
    public final void onBackgroundStateChanged(boolean state) {
        if (state) {
            this.owner.foreground = true;
            RefreshScheduler scheduler = this.owner.handler;
            scheduler.mainHandler.removeCallbacks(scheduler.refreshRunnable);
            return;
        }
        this.owner.foreground = false;
        ForegroundTracker foregroundTracker = this.owner;
        boolean shouldSchedule = true;
        // The flag was just cleared, so this normally reduces to the retryCount test unless the
        // volatile flag changed meanwhile.
        if (foregroundTracker.retryCount <= 0 || foregroundTracker.foreground) {
            shouldSchedule = false;
        }
        if (shouldSchedule) {
            this.owner.handler.schedule();
        }
    }
}
