// Stand-in for Google Play Billing's check on each ProductDetailsParams of a purchase flow
// (renamed): none may be null.
package billing;

import java.util.function.Consumer;

public final class ProductDetailsChecker implements Consumer<Object> {
    @Override
    public void accept(Object productDetailsParams) {
        if (productDetailsParams == null) {
            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
        }
    }
}
