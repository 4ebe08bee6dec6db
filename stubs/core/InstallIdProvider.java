// Stand-in for a renamed Crashlytics internal (the installation ids of this app install).
package core;

public interface InstallIdProvider {
    InstallIds getInstallIds();

    final class InstallIds {
        public final String crashlyticsInstallId;

        public InstallIds(String crashlyticsInstallId) {
            this.crashlyticsInstallId = crashlyticsInstallId;
        }
    }
}
