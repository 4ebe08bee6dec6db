package advertising;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.AnalyticsEvent;
import analytics.EventMetadata;
import analytics.EventType;
import analytics.FirebaseEventLogger;
import analytics.PendingEvent;
import analytics.SamplingEventFilter;
import analytics.SessionEventWriter;
import fabric.KitContext;
import files.SessionFileStorage;
import kf.FontRequestCallback;
import logging.Logger;
import time.Clock;
import transform.EventTransform;

/**
 * Fabric's entry point, started once by the application with its kits. It tracks the current
 * activity, gives each kit its context, reads the advertising id off the main thread, and records
 * each activity's start, resume, pause and stop as session analytics events.
 */
public final class FabricLogger {
    private static FabricLogger instance;

    public final Context context;
    public final KitComponent[] kits;
    public WeakReference<Activity> currentActivity;

    /** File work and the advertising-id lookup run here, in order. */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Fabric");
        thread.setDaemon(true);
        return thread;
    });
    private final String executionId = UUID.randomUUID().toString();
    private final SamplingEventFilter filter = new SamplingEventFilter(1);
    private EventMetadata metadata;
    private SessionEventWriter writer;
    private FirebaseEventLogger firebaseLogger;

    private FabricLogger(Context context, KitComponent[] kits) {
        this.context = context.getApplicationContext();
        this.kits = kits;
    }

    public static Logger getLogger() {
        return Logger.getInstance();
    }

    /** Starts Fabric once; later calls return the running instance. */
    public static synchronized FabricLogger initialize(Context context, KitComponent... kits) {
        if (instance == null) {
            instance = new FabricLogger(context, kits);
            instance.start(context);
        }
        return instance;
    }

    private void start(Context starter) {
        if (starter instanceof Activity) {
            currentActivity = new WeakReference<>((Activity) starter);
        }
        AdvertisingInfoProvider lifecycle = new AdvertisingInfoProvider(context, 1);
        lifecycle.registerLifecycle(new ActivityTracker(this));
        lifecycle.registerLifecycle(new FontRequestCallback(0) {
            @Override
            public void onActivityStarted(Activity activity) {
                record(new PendingEvent(EventType.START));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                record(new PendingEvent(EventType.RESUME));
            }

            @Override
            public void onActivityPaused(Activity activity) {
                record(new PendingEvent(EventType.PAUSE));
            }

            @Override
            public void onActivityStopped(Activity activity) {
                record(new PendingEvent(EventType.STOP));
            }
        });
        KitContext kitContext = new KitContext(context);
        for (KitComponent kit : kits) {
            kit.context = kitContext;
        }
        firebaseLogger = new FirebaseEventLogger(kitContext);
        executor.execute(this::setUpSession);
    }

    /** Off the main thread: the advertising id, then the device's metadata and the events file. */
    private void setUpSession() {
        qe.AdvertisingInfo info = new AdvertisingInfoProvider(context, 2).fetchAdvertisingInfo();
        String versionCode = "";
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = Integer.toString(packageInfo.versionCode);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            getLogger().warn("Fabric", "Could not read the app's version", e);
        }
        metadata = new EventMetadata(context.getPackageName(), executionId, installationId(),
                info == null ? null : info.limitAdTrackingEnabled, null, null,
                Build.VERSION.RELEASE, Build.MANUFACTURER + "/" + Build.MODEL, versionCode, versionName);
        try {
            writer = new SessionEventWriter(context, new EventTransform(), new Clock(),
                    new SessionFileStorage(context, ".Fabric" + java.io.File.separator + "answers"));
        } catch (Exception e) {
            getLogger().error("Answers", "Could not open the session analytics file", e);
        }
    }

    /** The id of this installation, made on the first start and kept. */
    private String installationId() {
        SharedPreferences prefs = context.getSharedPreferences("com.crashlytics.prefs", 0);
        String id = prefs.getString("crashlytics.installation.id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("crashlytics.installation.id", id).apply();
        }
        return id;
    }

    /** Sampled-out lifecycle events are dropped; the others are written and handed to Firebase. */
    private void record(PendingEvent pending) {
        executor.execute(() -> {
            if (writer == null) {
                return;
            }
            AnalyticsEvent event = new AnalyticsEvent(metadata, pending.timestamp, pending.type,
                    pending.details, pending.customAttributes);
            if (filter.skipEvent(event)) {
                return;
            }
            firebaseLogger.logEvent(event);
            try {
                writer.writeEvent(event);
            } catch (Exception e) {
                getLogger().error("Answers", "Failed to write event", e);
            }
        });
    }
}
