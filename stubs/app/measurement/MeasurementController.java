// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import measurement.MeasurementLogger;
import measurement.WorkerScheduler;

/** Keeps the events and properties it is handed (nothing is uploaded). */
public class MeasurementController {
    public MeasurementDatabase database;
    public ConfigStore configStore = new ConfigStore();
    public MeasurementUtils utils = new MeasurementUtils();
    public final HashMap retryStates = new HashMap();
    public final List<EventParcel> events = new ArrayList<>();
    public final HashMap<String, Object> userProperties = new HashMap<>();
    public final List<ConditionalProperty> conditionalProperties = new ArrayList<>();
    private final MeasurementConfig config = new MeasurementConfig();
    private final MeasurementLogger logger = new MeasurementLogger();
    private final WorkerScheduler worker;

    public MeasurementController(WorkerScheduler worker) {
        this.worker = worker;
    }

    public static void checkComponent(Object component) {
        if (component == null) throw new IllegalStateException("Upload Component not created");
    }

    public void ensureReady() {
    }

    public void ensureStorageReady() {
        checkComponent(database);
    }

    public MeasurementConfig getConfig() {
        return config;
    }

    public WorkerScheduler zzl() {
        return worker;
    }

    public MeasurementLogger zzj() {
        return logger;
    }

    public synchronized void processEvent(EventParcel event, AppMetadata metadata) {
        events.add(event);
    }

    public synchronized void processEventForApp(EventParcel event, String appId) {
        events.add(event);
    }

    public synchronized void setConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
        conditionalProperties.add(property);
    }

    public synchronized void removeConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
        conditionalProperties.removeIf(p -> p.userProperty.name.equals(property.userProperty.name));
    }

    public synchronized void setUserProperty(UserProperty property, AppMetadata metadata) {
        userProperties.put(property.name, property.getValue());
    }

    public synchronized void removeUserProperty(String name, AppMetadata metadata) {
        userProperties.remove(name);
    }
}
