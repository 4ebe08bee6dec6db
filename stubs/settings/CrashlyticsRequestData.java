// Stand-in for a renamed Crashlytics internal (what a settings request sends).
package settings;

public class CrashlyticsRequestData {
    public String googleAppId;
    public String deviceModel;
    public String osBuildVersion;
    public String osDisplayVersion;
    public Object installIdProvider;
    public String buildVersion;
    public String displayVersion;
    public int source;
    public String instanceId;
}
