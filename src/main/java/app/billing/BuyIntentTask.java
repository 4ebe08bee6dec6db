/*
 * Asks the billing service for a buy-intent bundle for one SKU and product type, using an API
 * version and extras bundle that the caller supplies, and returns that bundle from call(). A
 * missing service yields an error bundle with reason 119, and remote failures produce error
 * bundles with reason 5, with disconnection kept apart from other errors.
 */
package app.billing;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zze;

import java.util.concurrent.Callable;

public final class BuyIntentTask implements Callable {
    public final String type;
    public final BillingClientImpl billing;
    public final int apiVersion;    // API version to use for the call
    public final String sku;
    public final Bundle extras;     // Additional parameters

    public BuyIntentTask(final BillingClientImpl billingClient,
                         final int apiVersion,
                         final String sku,
                         final String type,
                         final BillingFlowParams flowParams,
                         final Bundle extras) {
        this.billing = billingClient;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public final Object call() {
        final BillingClientImpl client = this.billing;

        final int apiVersion = this.apiVersion;
        final String sku = this.sku;
        final String type = this.type;
        final Bundle extras = this.extras;

        try {
            final zzan service;
            // Snapshot under the lock: a concurrent disconnect shows up either as null, checked
            // next, or as a DeadObjectException from the call.
            synchronized (client.serviceLock) {
                service = client.service; // Service interface
            }

            if (service == null) {
                // Create error result BillingResult
                final BillingResult errorResult = BillingResponseCode.SERVICE_DISCONNECTED;

                return zze.zzn(errorResult, 119);
            }

            String packageName = client.context.getPackageName();
            String accountId = null;

            return service
                    .zzg(apiVersion, packageName, sku, type, accountId, extras);

        } catch (final DeadObjectException e) {
            // Create error result BillingResult
            final BillingResult errorResult = BillingResponseCode.SERVICE_DISCONNECTED;

            // Caught before the general Exception clause because it is the more specific type; it
            // maps to SERVICE_DISCONNECTED instead of SERVICE_ERROR.
            return zze.zzo(errorResult, 5, ErrorUtils.describe(e));
        } catch (final Exception e) {
            // Create error result BillingResult
            final BillingResult errorResult = BillingResponseCode.SERVICE_ERROR;

            return zze.zzo(errorResult, 5, ErrorUtils.describe(e));
        }
    }
}
