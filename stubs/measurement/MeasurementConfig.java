// Stand-in for a renamed library internal (Google Analytics trigger registration); dead path, plain stand-in.
package measurement;

/** Per-app measurement settings: each flag answers its default unless the app id overrides it. */
public final class MeasurementConfig {
    public final java.util.HashMap<String, Object> overrides = new java.util.HashMap<>();

    public boolean isEnabled(String appId, Flags flag) {
        return Boolean.TRUE.equals(flag.get(overrides.get(flag.name)));
    }

    public long getLong(String appId, Flags flag) {
        return ((Number) flag.get(overrides.get(flag.name))).longValue();
    }
}
