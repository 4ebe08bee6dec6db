package app.billing;

/**
 * The outcome of one billing call: a response code (0 OK, 1 user cancelled, 3 billing
 * unavailable, -1 service disconnected, ...) and a debug message.
 */
public final class BillingResult {
    public final int a;     // response code
    public final String b;  // debug message

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
