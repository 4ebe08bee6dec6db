/*
 * Pairs each accepted BillingResult with the token of the purchase held since construction and
 * passes both to the consume listener.
 */
package app.billing;

import java.util.function.Consumer;

// Consumer that forwards a BillingResult to the consume listener
public final class ConsumeResponseConsumer implements Consumer {

    public final ConsumeListener listener;
    public final ConsumeRequest purchase;

    public ConsumeResponseConsumer(ConsumeRequest purchase, ConsumeListener listener) {
        this.listener = listener;
        this.purchase = purchase;
    }

    @Override
    public final void accept(Object object) {
        // The accepted object must be a BillingResult, or the cast throws.
        listener.onConsumeResponse((BillingResult) object, purchase.purchaseToken);
    }
}
