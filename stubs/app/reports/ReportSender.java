// Stand-in for a renamed library internal (Crashlytics report queue with a rate limit and
// backoff); a retired service: reports are not sent anywhere, the task completes with the report.
package app.reports;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicInteger;

import app.crashreport.CrashReport;

public class ReportSender {
    public static final class Counter {
        public final AtomicInteger value = new AtomicInteger();
    }

    public final Counter counter = new Counter();
    public final double ratePerMinute;
    public final double base;
    private final long startMillis = System.currentTimeMillis();

    public ReportSender(double ratePerMinute, double base) {
        this.ratePerMinute = ratePerMinute;
        this.base = base;
    }

    public void sendReport(CrashReport report, TaskCompletionSource source) {
        source.trySetResult(report);
    }

    /** Grows by one for each minute since the queue started. */
    public double exponent() {
        return Math.min(64.0d, (System.currentTimeMillis() - startMillis) / 60000.0d);
    }
}
