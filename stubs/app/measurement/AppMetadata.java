// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

public class AppMetadata {
    public final String appId;
    public final String gmpAppId;

    public AppMetadata(String appId, String gmpAppId) {
        this.appId = appId;
        this.gmpAppId = gmpAppId;
    }
}
