// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

import java.util.HashMap;

import com.google.android.gms.internal.measurement.zzb;

/** Per-app event evaluators, loaded by app id. */
public class ConfigStore {
    public final HashMap<String, zzb> eesCache = new HashMap<>();

    public boolean hasEesConfig(String appId) {
        return eesCache.containsKey(appId);
    }
}
