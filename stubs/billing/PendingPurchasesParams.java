// Stand-in for Google Play Billing's PendingPurchasesParams (renamed): this form always enables
// pending purchases for one-time products; the argument says whether prepaid plans are too.
package billing;

public final class PendingPurchasesParams {
    public final boolean a;   // one-time products
    public final boolean subscriptionsEnabled;   // prepaid plans

    public PendingPurchasesParams(boolean prepaidPlans) {
        this.a = true;
        this.subscriptionsEnabled = prepaidPlans;
    }
}
