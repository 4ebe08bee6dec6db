// Stand-in for the Fabric SDK's background refresh of a cached advertising id (renamed): kind 0
// asks the services again and saves the answer when it differs from the cached one.
package qe;

import advertising.AdvertisingInfoProvider;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public DispatchRunnable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AdvertisingInfoProvider provider = (AdvertisingInfoProvider) owner;
            AdvertisingInfo fresh = provider.fetchAdvertisingInfoFromServices();
            if (!value.equals(fresh)) {
                provider.saveAdvertisingInfo(fresh);
            }
        }
    }
}
