// Stand-in for a renamed library internal (Google Analytics measurement service).
package measurement;

public final class MeasurementFlags {
    /** 30 minutes. */
    public static final Flags sessionTimeout = new Flags("measurement.session_timeout_millis", Long.valueOf(1800000L));
}
