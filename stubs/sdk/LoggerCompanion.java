// Stand-in for a renamed library internal (Facebook SDK app events); an ad/analytics service, plain stand-in.
package sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class LoggerCompanion {
    /** An id for this install, made once and kept in the app's preferences. */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
        String id = prefs.getString("anonymousAppDeviceGUID", null);
        if (id == null) {
            id = "XZ" + UUID.randomUUID();
            prefs.edit().putString("anonymousAppDeviceGUID", id).apply();
        }
        return id;
    }
}
