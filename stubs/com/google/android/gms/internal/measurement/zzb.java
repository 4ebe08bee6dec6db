// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** Evaluates an event against an app's config; with no rules it leaves events as they are. */
public class zzb {
    public static final class Result {
        public zzad current;
        public final List<zzad> created = new ArrayList<>();

        public zzad zzb() {
            return current;
        }

        public List<zzad> zzc() {
            return created;
        }
    }

    private final Result result = new Result();

    /** Takes the event in; true when it was evaluated. */
    public boolean zza(zzad event) throws zzc {
        result.current = event;
        result.created.clear();
        return true;
    }

    public Result zza() {
        return result;
    }

    /** Whether events were created. */
    public boolean zzb() {
        return !result.created.isEmpty();
    }

    /** Whether the event was edited. */
    public boolean zzc() {
        return false;
    }
}
