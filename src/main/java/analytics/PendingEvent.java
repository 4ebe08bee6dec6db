/*
 * Event recorded before metadata is attached: its type and creation time in milliseconds are
 * fixed, while both maps start null and may be set later.
 */
package analytics;

import java.util.Map;

public final class PendingEvent
{
	public final long timestamp;
	public final EventType type;
	public Map details;
	public Map customAttributes;
	
    	public PendingEvent(final EventType type) {
        	super();
        	this.type = type;
        	this.timestamp = System.currentTimeMillis();
        	this.details = null;
        	this.customAttributes = null;
    	}
}
