// Stand-in for a renamed library internal (Facebook SDK's crash shield): an object that threw once
// is blocked from then on.
package safety;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashGuard {
    private static final Set<Object> BLOCKED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean isBlocked(Object owner) {
        return BLOCKED.contains(owner);
    }

    public static void report(Object owner, Throwable error) {
        BLOCKED.add(owner);
        Log.w("CrashGuard", "blocked after a failure", error);
    }
}
