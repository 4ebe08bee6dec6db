package analytics;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Hands events on to Firebase Analytics when the app ships it; {@link #create} answers null when
 * it does not.
 */
public final class EventLoggerBridge {
    public final Object firebaseAnalytics;

    private EventLoggerBridge(Object firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public static EventLoggerBridge create(Context context) {
        try {
            Class<?> type = Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
            Method getInstance = type.getMethod("getInstance", Context.class);
            return new EventLoggerBridge(getInstance.invoke(null, context));
        } catch (Exception e) {
            return null;
        }
    }
}
