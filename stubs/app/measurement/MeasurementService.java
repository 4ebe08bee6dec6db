// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

import measurement.MeasurementLogger;
import measurement.WorkerScheduler;

public class MeasurementService {
    public WorkerScheduler scheduler;
    public MeasurementLogger logger = new MeasurementLogger();

    public MeasurementService(WorkerScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static void checkInitialized(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
