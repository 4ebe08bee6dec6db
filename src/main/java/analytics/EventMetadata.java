/*
 * Describes the device and app an event came from, and formats that description once for logging.
 * The ten-argument constructor sets variant 0 and fills every field, and its toString casts each
 * field back to String or Boolean. The no-argument constructor sets variant 1, leaves every field
 * null and falls back to Object's toString.
 */
package analytics;

public final class EventMetadata {
    public Object appBundleId;
    public Object executionId;
    public Object installationId;
    public Object limitAdTracking;
    public Object betaDeviceToken;
    public Object buildId;
    public Object osVersion;
    public Object deviceModel;
    public Object appVersionCode;
    public Object appVersionName;

    // 0 for event metadata; other variants fall back to the default toString
    public final int variant;
    public Object cachedDescription;

    /**
     * Fields are typed Object but hold the String or Boolean passed here. toString and
     * SessionEventWriter cast them back, so putting another type into a public field later would
     * throw ClassCastException.
     */
    public EventMetadata(String appBundleId, String executionId, String installationId, Boolean limitAdTracking, String betaDeviceToken, String buildId, String osVersion, String deviceModel, String appVersionCode, String appVersionName) {
        this.variant = 0;
        this.appBundleId = appBundleId;
        this.executionId = executionId;
        this.installationId = installationId;
        this.limitAdTracking = limitAdTracking;
        this.betaDeviceToken = betaDeviceToken;
        this.buildId = buildId;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
    }

    public EventMetadata(){
        this.variant = 1;
    }

    @Override
    public final String toString() {
        if (this.variant == 0) {
            // Casting null to String is allowed. The description is built once and cached, so
            // later changes to the public fields are not reflected in it.
            if (((String) this.cachedDescription) == null) {
                this.cachedDescription = "appBundleId=" + (String) this.appBundleId + ", executionId=" + (String) this.executionId + ", installationId=" + (String) this.installationId + ", limitAdTrackingEnabled=" + (Boolean) this.limitAdTracking + ", betaDeviceToken=" + (String) this.betaDeviceToken + ", buildId=" + (String) this.buildId + ", osVersion=" + (String) this.osVersion + ", deviceModel=" + (String) this.deviceModel + ", appVersionCode=" + (String) this.appVersionCode + ", appVersionName=" + (String) this.appVersionName;
            }
            return (String) this.cachedDescription;
        }
        return super.toString();
    }
}
