// Stand-in for a renamed library internal (Crashlytics: a crash to report); a retired service, plain stand-in.
package app.crashlytics;

public class CrashReportEvent {
    public final Throwable error;

    public CrashReportEvent(Throwable error) {
        this.error = error;
    }
}
