package app.billing;

import java.util.List;

/** A product details query: the products asked for, all of one type. */
public final class ProductQuery {
    public final List products;

    public ProductQuery(com.google.firebase.iid.a_2 builder) {
        this.products = (List) builder.b;
    }

    /** The type shared by the queried products. */
    public final String productType() {
        return ((ProductItem) products.get(0)).productType;
    }
}
