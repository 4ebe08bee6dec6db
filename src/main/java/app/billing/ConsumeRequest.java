package app.billing;

/** Asks the billing service to consume one purchase, named by its token. */
public final class ConsumeRequest {
    public String purchaseToken;

    public ConsumeRequest(int unused) {
    }
}
