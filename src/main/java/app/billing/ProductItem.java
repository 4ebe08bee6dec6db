package app.billing;

import billing.ProductItemBuilder;

/** One product of a product details query: its id and type ("inapp" or "subs"). */
public final class ProductItem {
    public final String productId;
    public final String productType;

    public ProductItem(ProductItemBuilder builder) {
        this.productId = builder.productId;
        this.productType = builder.productType;
    }
}
