// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// Keeps an object that failed once out of further logging.
package crash;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class AnalyticsUtils {
    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    public static boolean isObjectCrashing(Object object) {
        return crashing.contains(object);
    }

    public static void handleThrowable(Object object, Throwable throwable) {
        crashing.add(object);
        Log.w("AnalyticsUtils", "logging disabled for " + object, throwable);
    }
}
