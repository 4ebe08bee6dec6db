// Stand-in for Google Play Billing's BillingFlowParams.SubscriptionUpdateParams (renamed).
package lifecycle;

public final class LifecycleState {
    public String oldPurchaseToken;
    public int replacementMode;
    public String originalExternalTransactionId;
}
