// Stand-in for a renamed library internal (Google Analytics trigger registration); dead path, plain stand-in.
package measurement;

import java.util.ArrayList;
import java.util.List;

/** Holds the trigger-registration state: pending trigger URIs, retry delay and update count. */
public class MeasurementService {
    public boolean registering;
    public int retryDelaySeconds = 1;
    public boolean backgroundError;
    public RetryTask retryTask;
    public Object handler;
    public int updates;
    private final MeasurementLogger logger = new MeasurementLogger();
    private final MeasurementConfig config = new MeasurementConfig();
    private final AppInfo appInfo;
    private final List<TriggerRequest> pending = new ArrayList<>();

    public MeasurementService(String appId, TaskHandler handler) {
        this.appInfo = new AppInfo(appId);
        this.handler = handler;
    }

    public synchronized void beginUpdate() {
        updates++;
    }

    public synchronized void notifyUpdated() {
        if (updates > 0) updates--;
    }

    public MeasurementLogger getLogger() {
        return logger;
    }

    public MeasurementConfig getConfig() {
        return config;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public List<TriggerRequest> pendingTriggers() {
        return pending;
    }
}
