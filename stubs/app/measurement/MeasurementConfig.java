// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

import java.util.HashMap;

public class MeasurementConfig {
    public final HashMap<String, Boolean> overrides = new HashMap<>();

    public boolean isEnabled(String appId, FeatureFlag flag) {
        Boolean value = overrides.get(flag.name);
        return value != null ? value : flag.defaultValue;
    }
}
