// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package com.google.android.gms.internal.measurement;

import java.util.Map;

/** An event: name, time and params. */
public class zzad {
    public final String name;
    public final long timestamp;
    public final Map params;

    public zzad(String name, long timestamp, Map params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }

    public String zzb() {
        return name;
    }
}
