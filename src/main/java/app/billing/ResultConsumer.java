/*
 * Routes a BillingResult by kind: kind 0 passes it to a TnCResultHandler together with a new empty
 * product list, and any other kind hands it to a BillingFlow.
 */
package app.billing;

import com.Rennovik.SunilRennovik.module.home.fragment.TnCResultHandler;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public ResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(final Object input) {
        // The default label comes first, but Java still matches case 0 exactly, so only other
        // values take the BillingFlow branch.
        switch (kind) {
            default:
                ((BillingFlow) target).onBillingResult((BillingResult) input);
                return;
            case 0:
                ((TnCResultHandler) target).handleResult((BillingResult) input, new ArrayList<>());
        }


    }
}
