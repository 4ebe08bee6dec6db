// Stand-in for the Fabric SDK's service strategy for the advertising id (renamed): holds the
// context that AdvertisingInfoProvider binds the service with.
package j2;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }
}
