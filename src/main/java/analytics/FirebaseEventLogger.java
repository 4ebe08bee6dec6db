/*
 * Passes events to an external analytics logger that is created on demand from the context.
 * Creation is tried on the first event and again on each later event while it still returns null.
 * A missing logger and an unmappable event each produce a warning.
 */
package analytics;

import android.content.Context;

import fabric.KitContext;
import logging.Logger;

public final class FirebaseEventLogger
{
	public final Context context;
	public final EventMapper mapper;
	public EventLoggerBridge firebaseLogger;
	
	public FirebaseEventLogger(final KitContext kit) {
		this.mapper = new EventMapper();
		this.context = kit;
	}
	
	public final void logEvent(final AnalyticsEvent event) {
		// A null bridge is not remembered as failed, so every event repeats the creation attempt
		// until it succeeds.
		if(this.firebaseLogger == null) {
			this.firebaseLogger = EventLoggerBridge.create(this.context);
		}
		
		if(this.firebaseLogger == null) {
			Logger.getInstance().warn("Answers", "Firebase analytics logging was enabled, but not available...", (Throwable)null);
			return;
		}
		
		this.mapper.getClass();
		// No event type is mapped to a Firebase event, so every event ends up as not mappable
		EventType.CUSTOM.equals((Object)event.type);
		EventType.PREDEFINED.equals((Object)event.type);
		Logger.getInstance().warn("Answers", "Fabric event was not mappable to Firebase event: " + event, (Throwable)null);
	}
}
