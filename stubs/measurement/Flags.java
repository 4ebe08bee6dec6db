// Stand-in for a renamed library internal (Google Analytics trigger registration); dead path, plain stand-in.
package measurement;

/** A measurement setting with a default value; get(override) answers the override when given. */
public final class Flags {
    public static final Flags TRIGGER_RETRY_FLAG = new Flags("measurement.rb.attribution.retry_disposition", Boolean.TRUE);
    public static final Flags RETRY_LIMIT = new Flags("measurement.rb.attribution.max_retry_delay_seconds", Integer.valueOf(8));

    public final String name;
    public final Object defaultValue;

    public Flags(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object get(Object override) {
        return override != null ? override : defaultValue;
    }
}
