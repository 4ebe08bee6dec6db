// Stand-in for a renamed library internal (Google Analytics trigger registration); dead path, plain stand-in.
package measurement;

/** Runs the service's pending-trigger retry on its handler after a delay. */
public final class RetryTask implements Runnable {
    public final MeasurementService service;
    public final TaskHandler handler;
    public final int kind;

    public RetryTask(MeasurementService service, TaskHandler handler, int kind) {
        this.service = service;
        this.handler = handler;
        this.kind = kind;
    }

    public void schedule(long delayMillis) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        service.notifyUpdated();
    }
}
