// Stand-in for Google Play Billing's BillingFlowParams.ProductDetailsParams.Builder (renamed).
package support;

public final class ProductParamsBuilder {
    public Object productDetails;
    public Object offerToken;
}
