/*
 * Carries a product-details query outcome as a code, a message and a list; queryProductDetails
 * builds one with code 0 and an empty message on success and reads all three fields to notify its
 * handler.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public final class ProductDetailsResult {
    public final List productDetailsList;  // List of ProductDetails
    public final String debugMessage;      // Debug message
    public int responseCode;               // Response code

    // Constructor
    public ProductDetailsResult(
            final String debugMessage,
            final int responseCode,
            final ArrayList productDetailsList) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.productDetailsList = productDetailsList;
    }
}
