package app.billing;

import android.app.Activity;

import com.Rennovik.SunilRennovik.module.home.fragment.TnCResultHandler;

/**
 * The billing client as the billing tasks and TaskRunner drive it: launch a purchase flow, take
 * the flow's result, query product details, consume a purchase. BillingClientImpl is the one.
 */
public interface BillingFlow {
    BillingResult launchFlow(Activity activity, BillingFlowParams params);

    void onBillingResult(BillingResult result);

    void queryProductDetails(ProductQuery query, TnCResultHandler handler);

    void consume(ConsumeRequest request, ConsumeListener listener);
}
