// Stand-in for a renamed library internal (Google Analytics install-referrer request).
package app.restore;

public class InstallReferrerState {
    public final Object reader;
    public final Object packageName;

    public InstallReferrerState(Object reader, Object packageName) {
        this.reader = reader;
        this.packageName = packageName;
    }
}
