// Stand-in for a renamed library internal (Facebook SDK app events); an ad/analytics service, plain stand-in.
package events;

import java.util.ArrayList;

import support.DeviceIdentifiers;

/** The events waiting to be sent for one app and token. */
public class EventSession {
    public final DeviceIdentifiers identifiers;
    public final String deviceId;
    private final ArrayList<AppEvent> events = new ArrayList<>();

    public EventSession(DeviceIdentifiers identifiers, String deviceId) {
        this.identifiers = identifiers;
        this.deviceId = deviceId;
    }

    public synchronized void add(AppEvent event) {
        events.add(event);
    }

    public synchronized int count() {
        return events.size();
    }
}
