package app.billing;

/**
 * The billing results the client reports when the billing service can't be reached or answers
 * nothing, and results made from a service's response code.
 */
public final class BillingResponseCode {
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult SERVICE_ERROR = new BillingResult(6, "An internal error occurred.");
    public static final BillingResult NULL_RESPONSE = new BillingResult(6, "The service returned a null response.");

    private BillingResponseCode() {
    }

    public static BillingResult of(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage == null ? "" : debugMessage);
    }
}
