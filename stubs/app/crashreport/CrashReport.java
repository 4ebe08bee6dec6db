// Stand-in for a renamed library internal (Crashlytics: a stored report).
package app.crashreport;

public class CrashReport {
    public final String reportId;

    public CrashReport(String reportId) {
        this.reportId = reportId;
    }
}
