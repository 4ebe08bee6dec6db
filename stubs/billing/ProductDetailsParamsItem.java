// Stand-in for Google Play Billing's BillingFlowParams.ProductDetailsParams (renamed): one product
// of a purchase flow with its offer token.
package billing;

import app.billing.ProductDetails;

import support.ProductParamsBuilder;

public final class ProductDetailsParamsItem {
    public final ProductDetails productDetails;
    public final String offerToken;

    public ProductDetailsParamsItem(ProductParamsBuilder builder) {
        this.productDetails = (ProductDetails) builder.productDetails;
        this.offerToken = (String) builder.offerToken;
    }
}
