// Stand-in for a renamed library internal (Google Analytics measurement service).
package measurement;

public class MeasurementHost {
    public WorkerScheduler scheduler;
    public PreferenceStore store;
    public MeasurementConfig config = new MeasurementConfig();
    public boolean collectionBlocked;

    public MeasurementHost(WorkerScheduler scheduler, PreferenceStore store) {
        this.scheduler = scheduler;
        this.store = store;
    }

    public static void checkScheduler(WorkerScheduler scheduler) {
        if (scheduler == null) throw new IllegalStateException("Component not created");
    }

    public static void checkStore(PreferenceStore store) {
        if (store == null) throw new IllegalStateException("Component not created");
    }

    public boolean isCollectionBlocked() {
        return collectionBlocked;
    }
}
