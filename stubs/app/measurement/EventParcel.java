// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

public class EventParcel {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public EventParcel(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "origin=" + origin + ",name=" + name + ",params=" + (params == null ? null : params.bundle);
    }
}
