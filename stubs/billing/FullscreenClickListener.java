// Stand-in for Google Play Billing's BillingClientStateListener (renamed): told when the billing
// setup finishes and when the service disconnects.
package billing;

import app.billing.BillingResult;

public interface FullscreenClickListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
