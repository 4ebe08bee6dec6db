/*
 * Holds one recorded event: the device and app metadata, a millisecond timestamp, a type and two
 * optional attribute maps, with a text form built for logging.
 */
package analytics;

import java.util.Map;

public final class AnalyticsEvent {
    public final EventMetadata metadata;
    public final long timestamp;
    public final EventType type;
    public final Map details;
    public final Map customAttributes;

    public String cachedString;

    public AnalyticsEvent(EventMetadata metadata, long timestamp, EventType type, Map details, Map customAttributes) {
        this.metadata = metadata;
        this.timestamp = timestamp;
        this.type = type;
        this.details = details;
        this.customAttributes = customAttributes;
    }

    @Override
    public final String toString() {
        // The text is built on the first call and reused, so later changes to the maps or metadata
        // do not show up. customType and the predefined fields always print as null.
        if (this.cachedString == null) {
            this.cachedString = "[" + AnalyticsEvent.class.getSimpleName() + ": timestamp=" + this.timestamp + ", type=" + this.type + ", details=" + this.details + ", customType=null, customAttributes=" + this.customAttributes + ", predefinedType=null, predefinedAttributes=null, metadata=[" + this.metadata + "]]";
        }
        return this.cachedString;
    }
}
