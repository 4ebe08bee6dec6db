package app.billing;

import android.app.Activity;
import android.content.Context;

import com.Rennovik.SunilRennovik.module.home.fragment.TnCResultHandler;

import java.util.ArrayList;

import billing.BillingClient;
import billing.FullscreenClickListener;
import billing.PendingPurchasesParams;
import billing.PurchasesUpdatedListener;

/**
 * The client of Google Play's billing service. That service is not on this machine, so this is a
 * plain stand-in: setup reports billing unavailable, and every later call answers that the service
 * is disconnected. Nothing is ever bought through it.
 */
public class BillingClientImpl extends BillingClient {
    static final int BILLING_UNAVAILABLE = 3;
    static final int SERVICE_DISCONNECTED = -1;

    public final Context context;
    public final PendingPurchasesParams pendingPurchasesConfig;
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    public BillingClientImpl(PendingPurchasesParams pendingPurchasesParams, Context context, PurchasesUpdatedListener listener) {
        this.pendingPurchasesConfig = pendingPurchasesParams;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesUpdatedListener = listener;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void startConnection(FullscreenClickListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }

    @Override
    public void queryProductDetailsAsync(ProductQuery query, TnCResultHandler handler) {
        handler.handleResult(disconnected(), new ArrayList<>());
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = disconnected();
        purchasesUpdatedListener.onPurchasesUpdated(result, null);
        return result;
    }

    @Override
    public void consumeAsync(ConsumeRequest request, ConsumeListener listener) {
        listener.onConsumeResponse(disconnected(), request.purchaseToken);
    }

    private static BillingResult disconnected() {
        return new BillingResult(SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }
}
