// Stand-in for a renamed library internal (Google Analytics trigger registration).
package triggers;

/** One trigger URI being registered for a service; finish() takes it off the service's pending list. */
public final class TriggerRegistrationTask {
    public final Object service;
    public final Object request;
    public boolean finished;

    public TriggerRegistrationTask(Object service, Object request) {
        this.service = service;
        this.request = request;
    }

    public void finish() {
        finished = true;
        ((measurement.MeasurementService) service).pendingTriggers().remove(request);
    }
}
