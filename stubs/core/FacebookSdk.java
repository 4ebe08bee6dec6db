// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// The SDK's start-up state: the application context, the app id from the manifest meta-data and
// the base of the SDK's request codes.
package core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import validation.InitGuard;

public final class FacebookSdk {
    public static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";
    /** Request codes of the SDK's screens start here. */
    public static int callbackRequestCodeOffset = 0xface;
    private static Context applicationContext;
    private static String applicationId;

    public static synchronized void initialize(Context context) {
        applicationContext = context.getApplicationContext();
        try {
            ApplicationInfo info = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get(APPLICATION_ID_PROPERTY);
            applicationId = id == null ? null : id.toString();
        } catch (PackageManager.NameNotFoundException e) {
            applicationId = null;
        }
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static Context getApplicationContext() {
        InitGuard.ensureInitialized();
        return applicationContext;
    }

    public static String getApplicationId() {
        InitGuard.ensureInitialized();
        return applicationId;
    }
}
