// Stand-in for a renamed library internal (an event handed to a dispatcher).
package events;

public class EventPayload {
    public final Object value;

    public EventPayload(Object value) {
        this.value = value;
    }
}
