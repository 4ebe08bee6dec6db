// Stand-in for the Fabric SDK's reflection strategy for the advertising id (renamed): asks Google
// Play services' AdvertisingIdClient; null when the service is absent (as under Robolectric).
package m7;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class ContextStrategy {
    public final Context context;
    public final int kind;

    public ContextStrategy(Context context, int kind) {
        this.context = context.getApplicationContext();
        this.kind = kind;
    }

    public AdvertisingIdClient.Info getInfo() {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            return null;
        }
    }
}
