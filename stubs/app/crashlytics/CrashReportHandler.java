// Stand-in for a renamed library internal (Crashlytics report sender); a retired service, plain stand-in.
package app.crashlytics;

public interface CrashReportHandler {
    void sendReport(CrashReportEvent event);
}
