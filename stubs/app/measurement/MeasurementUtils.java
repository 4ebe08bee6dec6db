// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzad;
import com.google.android.gms.internal.measurement.zzdq;

import java.util.HashMap;
import java.util.Map;

public class MeasurementUtils {
    /** The bundle's entries; nested bundles too when withNested. */
    public static HashMap bundleToMap(Bundle bundle, boolean withNested) {
        HashMap map = new HashMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                if (withNested) map.put(key, bundleToMap((Bundle) value, true));
            } else if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static EventParcel toEventParcel(zzad event) {
        Bundle bundle = new Bundle();
        if (event.params != null) {
            for (Object entry : event.params.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                bundle.putString(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return new EventParcel(event.name, new EventParams(bundle), "app", event.timestamp);
    }

    public void returnString(String value, zzdq receiver) {
        receiver.value = value;
    }
}
