package app.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.Rennovik.SunilRennovik.module.home.fragment.TnCResultHandler;

import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zze;

import java.util.ArrayList;

import billing.BillingClient;
import billing.FullscreenClickListener;
import billing.PendingPurchasesParams;
import billing.PurchasesUpdatedListener;

/**
 * The client of Google Play's billing service. That service is not on this machine, so this is a
 * plain stand-in: setup reports billing unavailable, and every later call answers that the service
 * is disconnected. Nothing is ever bought through it. Consuming and product queries run through
 * BillingTask, which finds no service connection.
 */
public class BillingClientImpl extends BillingClient implements BillingFlow {
    static final int BILLING_UNAVAILABLE = 3;
    static final int SERVICE_DISCONNECTED = -1;

    public final Context context;
    public final PendingPurchasesParams pendingPurchasesConfig;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    /** The billing service's connection: never made here, so it stays null. */
    public final Object serviceLock = new Object();
    public zzan service;
    public final String libraryVersion = "7.1.1";
    public final long apiBuildVersion = 0;
    public boolean extraParamsConsumeSupported;
    public boolean productDetailsApi20Supported;
    public boolean pendingSubscriptionsSupported;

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
        new BillingTask(this, query, handler, 1).call();
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = disconnected();
        purchasesUpdatedListener.onPurchasesUpdated(result, null);
        return result;
    }

    @Override
    public void consumeAsync(ConsumeRequest request, ConsumeListener listener) {
        new BillingTask(this, request, listener, 0).call();
    }

    @Override
    public BillingResult launchFlow(Activity activity, BillingFlowParams params) {
        return launchBillingFlow(activity, params);
    }

    /** A purchase flow's result goes to the purchases listener, with no purchases. */
    @Override
    public void onBillingResult(BillingResult result) {
        purchasesUpdatedListener.onPurchasesUpdated(result, null);
    }

    @Override
    public void queryProductDetails(ProductQuery query, TnCResultHandler handler) {
        queryProductDetailsAsync(query, handler);
    }

    @Override
    public void consume(ConsumeRequest request, ConsumeListener listener) {
        consumeAsync(request, listener);
    }

    /** The client must have its context before it talks to the service. */
    public void ensureInitialized() {
        if (context == null) {
            throw new IllegalStateException("Billing client has no context.");
        }
    }

    /** Logs a failed billing operation: why (reason), which operation, and its result. */
    public void logFailure(int reason, int operation, BillingResult result) {
        logFailure(reason, operation, result, null);
    }

    public void logFailure(int reason, int operation, BillingResult result, String details) {
        Log.w("BillingClient", "operation " + operation + " failed (" + reason + "): " + result.a + " " + result.b
                + (details == null ? "" : " " + details));
    }

    /** A failed product query: logged, and reported with the result's code and no products. */
    public ProductDetailsResult queryFailure(BillingResult result, int reason, String message, Exception e) {
        zze.zzm("BillingClient", message, e);
        logFailure(reason, 7, result, ErrorUtils.describe(e));
        return new ProductDetailsResult(result.b, result.a, new ArrayList());
    }

    private static BillingResult disconnected() {
        return new BillingResult(SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }
}
