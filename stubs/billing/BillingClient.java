// Stand-in for Google Play Billing's BillingClient (renamed; its calls take the app's own
// app.billing types): the calls the app makes on a billing client. The client is
// app.billing.BillingClientImpl, which answers unpaid.
package billing;

import android.app.Activity;

import com.Rennovik.SunilRennovik.module.home.fragment.TnCResultHandler;

import app.billing.BillingFlowParams;
import app.billing.BillingResult;
import app.billing.ConsumeListener;
import app.billing.ConsumeRequest;
import app.billing.ProductQuery;

public abstract class BillingClient {
    public abstract boolean isReady();

    public abstract void startConnection(FullscreenClickListener listener);

    public abstract void queryProductDetailsAsync(ProductQuery query, TnCResultHandler handler);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void consumeAsync(ConsumeRequest request, ConsumeListener listener);
}
