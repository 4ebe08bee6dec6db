package app.billing;

/** Told the outcome of a consume request, with the token of the purchase it concerns. */
public interface ConsumeListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
