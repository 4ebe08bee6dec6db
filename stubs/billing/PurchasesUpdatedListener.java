// Stand-in for Google Play Billing's PurchasesUpdatedListener (renamed): told the outcome of a
// purchase flow and the purchases it made (null when none).
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.billing.BillingResult;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
