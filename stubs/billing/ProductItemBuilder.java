// Stand-in for Google Play Billing's QueryProductDetailsParams.Product.Builder (renamed).
package billing;

public final class ProductItemBuilder {
    public String productId;
    public String productType;
}
