// Stand-in for a renamed library internal (Google Analytics trigger registration); dead path, plain stand-in.
package measurement;

public final class AppInfo {
    private final String appId;

    public AppInfo(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
