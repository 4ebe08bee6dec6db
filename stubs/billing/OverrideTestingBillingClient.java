// Stand-in for Google Play Billing's client with testing overrides (renamed): the same unpaid
// client as app.billing.BillingClientImpl.
package billing;

import android.content.Context;

import app.billing.BillingClientImpl;

public final class OverrideTestingBillingClient extends BillingClientImpl {
    public OverrideTestingBillingClient(PendingPurchasesParams params, Context context, PurchasesUpdatedListener listener) {
        super(params, context, listener);
    }
}
