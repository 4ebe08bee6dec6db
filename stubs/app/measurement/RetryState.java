// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

/** Retries of one upload URI: the wait doubles with each attempt, from one minute. */
public class RetryState {
    public final MeasurementController controller;
    public int attempts = 1;
    public long nextRetryTime;

    public RetryState(MeasurementController controller) {
        this.controller = controller;
        this.nextRetryTime = computeNextRetry();
    }

    public long computeNextRetry() {
        return System.currentTimeMillis() + (60000L << Math.min(attempts - 1, 10));
    }
}
