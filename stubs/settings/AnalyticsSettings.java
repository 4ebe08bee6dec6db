// Stand-in for the Fabric SDK's analytics settings (renamed): the byte cap of one session events
// file.
package settings;

public class AnalyticsSettings {
    public final int maxByteSizePerFile;

    public AnalyticsSettings(int maxByteSizePerFile) {
        this.maxByteSizePerFile = maxByteSizePerFile;
    }
}
