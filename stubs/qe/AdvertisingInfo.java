// Stand-in for the Fabric SDK's AdvertisingInfo (renamed): the advertising id and the
// limit-ad-tracking flag.
package qe;

import java.util.Objects;

public final class AdvertisingInfo {
    public final String advertisingId;
    public final boolean limitAdTrackingEnabled;

    public AdvertisingInfo(String advertisingId, boolean limitAdTrackingEnabled) {
        this.advertisingId = advertisingId;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdvertisingInfo)) {
            return false;
        }
        AdvertisingInfo other = (AdvertisingInfo) o;
        return limitAdTrackingEnabled == other.limitAdTrackingEnabled
                && Objects.equals(advertisingId, other.advertisingId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(advertisingId, limitAdTrackingEnabled);
    }
}
