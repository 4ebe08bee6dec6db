/*
 * Runs one of several billing service operations as a Callable, with the branch chosen by the
 * integer kind fixed at construction: consuming a purchase token, querying product details in
 * chunks, launching a purchase flow, fetching a purchase bundle, or, for any other kind, checking
 * a remote task's state. The untyped fields owner, input and callback mean different things for
 * each kind, so every constructor call must pair the kind with matching argument types or call()
 * fails with a ClassCastException. Consume and query report through a listener or handler and
 * return null, while the flow and fetch kinds return their result directly. Every service-backed
 * path reads the client's service under serviceLock and turns a null service, a
 * DeadObjectException or any other exception into a disconnected or error result.
 */
package app.billing;

import android.app.Activity;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;

import com.Rennovik.SunilRennovik.module.home.fragment.TnCResultHandler;
import com.google.android.exoplayer2.transformer.a_2;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzbe;
import com.google.android.gms.internal.play_billing.zze;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import remote.Guards;
import remote.ServiceHolder;
import remote.ServiceRequest;
import remote.ServiceTask;

import org.json.JSONException;

public final class BillingTask implements Callable {
    /**
     * Branch selector for call(): 0 consumes, 1 queries product details, 2 launches a flow, 3
     * fetches a purchase bundle, and anything else takes the ServiceHolder path.
     */
    public final int kind;
    /**
     * owner is the BillingClientImpl for kinds 0, 1 and 3, a BillingFlow for kind 2 and the
     * ServiceRequest for kind 4; input is the consume request, product query, Activity, product
     * type or SKU to match.
     */
    public final Object owner, input;
    /**
     * Holds the ConsumeListener for kind 0, the TnCResultHandler for kind 1, the BillingFlowParams
     * for kind 2, the SKU string for kind 3 and the ServiceHolder for kind 4.
     */
    public final Object callback;

    public BillingTask(BillingClientImpl client, Object input, Object callback, int kind) {
        this.kind = kind;
        this.owner = client;
        this.input = input;
        this.callback = callback;
    }

    /**
     * Always builds a kind 4 task, storing the holder in callback, which is the field the default
     * branch casts to ServiceHolder.
     */
    public BillingTask(ServiceHolder client, ServiceRequest request, String sku) {
        this.kind = 4;
        this.owner = request;
        this.input = sku;
        this.callback = client;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                consumePurchase();
                return null;
            case 1:
                queryProductDetails();
                return null;
            case 2:
                // Kind 2 reads input as the Activity and callback as the flow parameters, whatever
                // the field names suggest.
                return ((BillingFlow) owner).launchFlow((Activity) input, (BillingFlowParams) callback);
            case 3:
                return fetchPurchaseBundle();
            default:
                {
                    // The host is made ready and its task passes the guard and state checks, and
                    // then an exception is thrown in every case, so call() never returns normally
                    // for this kind; an exception from one of the checks propagates first.
                    ServiceHolder holder = (ServiceHolder) callback;
                    holder.host.ensureReady();
                    ServiceTask task = holder.host.task;
                    Guards.verify(task);
                    task.verifyState();
                    throw new IllegalStateException("Unexpected call on client side");
                }
        }
    }
    // ======================================
    // Consume the purchase with the given token
    // ======================================
    private void consumePurchase() {
        // Every path below calls the listener exactly once with the original token, whether the
        // consume succeeds, returns an error code or throws.
        BillingClientImpl client = (BillingClientImpl) this.owner;
        ConsumeRequest purchase = (ConsumeRequest) this.input;
        ConsumeListener listener = (ConsumeListener) this.callback;
        String purchaseToken = purchase.purchaseToken; // Purchase token

        try {
            zze.zzk("BillingClient", "Consuming purchase with token: " + purchaseToken);

            final zzan service;
            // The reference is copied under the lock so a concurrent reset cannot null it between
            // the check and the call; a copy that has gone stale surfaces as the
            // DeadObjectException caught below.
            synchronized (client.serviceLock) {
                service = client.service; // Service interface
            }

            if (service == null) {
                BillingResult disconnectedResult = BillingResponseCode.SERVICE_DISCONNECTED;
                zze.zzm("BillingClient", "Service has been reset to null.", null);
                // The null-service case is logged with reason 119, the same code
                // fetchPurchaseBundle and BuyIntentTask use for it.
                client.logFailure(119, 4, disconnectedResult, ErrorUtils.describe(null));
                listener.onConsumeResponse(disconnectedResult, purchaseToken);
                return;
            }

            int responseCode;
            // Stays empty on the legacy path, because that call returns only an int code.
            String debugMessage = ""; // Debug message

            // The flag picks between the bundle-based consume at API level 9, which also yields a
            // debug message, and the int-returning level 3 call.
            if (client.extraParamsConsumeSupported == true) {
                // Consume with extra params
                String packageName = client.context.getPackageName();
                boolean useExtraParams = client.extraParamsConsumeSupported;
                String libraryVersion = client.libraryVersion;
                long apiBuildVersion = client.apiBuildVersion;

                Bundle extraParams = new Bundle();
                if (useExtraParams) {
                    zze.zzc(extraParams, libraryVersion, apiBuildVersion);
                }

                // Perform consume operation
                Bundle response = service.zze(9, packageName, purchaseToken, extraParams);
                // Bundle.getInt returns 0 for a missing key, so a response without RESPONSE_CODE
                // counts as success below.
                responseCode = response.getInt("RESPONSE_CODE");
                debugMessage = zze.zzh(response, "BillingClient");
            } else {
                // Use legacy consume method
                String packageName = client.context.getPackageName();
                responseCode = service.zza(3, packageName, purchaseToken);
            }

            BillingResult consumeResult = BillingResponseCode.of(responseCode, debugMessage);

            // Any nonzero code is logged with reason 23 but still forwarded, so listeners must
            // inspect the result rather than assume the purchase was consumed.
            if (responseCode == 0) {
                zze.zzk("BillingClient", "Successfully consumed purchase.");
                listener.onConsumeResponse(consumeResult, purchaseToken);
            } else {
                zze.zzm("BillingClient", "Error consuming purchase with token. Response code: " + responseCode, null);
                client.logFailure(23, 4, consumeResult, ErrorUtils.describe(null));
                listener.onConsumeResponse(consumeResult, purchaseToken);
            }

        } catch (DeadObjectException e) {
            // DeadObjectException is a RemoteException subtype and must be caught before
            // Exception; it maps to SERVICE_DISCONNECTED, and any other exception maps to
            // SERVICE_ERROR, both logged with reason 29.
            BillingResult errorResult = BillingResponseCode.SERVICE_DISCONNECTED;
            zze.zzm("BillingClient", "Error consuming purchase!", e);
            client.logFailure(29, 4, errorResult, ErrorUtils.describe(e));
            listener.onConsumeResponse(errorResult, purchaseToken);
        } catch (Exception e) {
            BillingResult errorResult = BillingResponseCode.SERVICE_ERROR;
            zze.zzm("BillingClient", "Error consuming purchase!", e);
            client.logFailure(29, 4, errorResult, ErrorUtils.describe(e));
            listener.onConsumeResponse(errorResult, purchaseToken);
        }
    }

    // ======================================
    // Query product details from Google Play Store
    // ======================================
    private void queryProductDetails() {
        // Products are queried in chunks and parsed details collect in one list; the first failure
        // ends the loop, and the handler then gets the result built by queryFailure instead of the
        // collected list.
        BillingClientImpl client = (BillingClientImpl) this.owner;
        TnCResultHandler handler = (TnCResultHandler) this.callback;
        ProductQuery query = (ProductQuery) this.input;

        ArrayList<ProductDetails> detailsList = new ArrayList<>();
        String productType = query.productType();
        // Example: 45 products are sent as the chunks [0,20), [20,40) and [40,45).
        int chunkSize = 20;

        ProductDetailsResult result;

        List productItems = query.products;
        int start = 0; // Start index of the current chunk
        int total = productItems.size();

        // The label lets a JSON parse failure inside the inner for loop leave this outer loop as
        // well.
        queryLoop:
        while (true) {
            // The only successful exit, reached after the last chunk or at once for an empty
            // product list, giving code 0, an empty message and every parsed detail.
            if (start >= total) {
                result = new ProductDetailsResult("", 0, detailsList);
                break;
            }

            int end = start + chunkSize;

            // Clamps the final chunk so subList never runs past the list size.
            if (end > total) {
                end = total;
            }

            // Copied because subList returns a view that stays backed by productItems.
            ArrayList<ProductItem> productChunk = new ArrayList<>(productItems.subList(start, end));
            ArrayList<String> productIdList = new ArrayList<>();

            for (int i = 0; i < productChunk.size(); ++i) {
                productIdList.add(productChunk.get(i).productId);
            }

            Bundle queryBundle = new Bundle();
            // Only the IDs go in this bundle; the one product type taken from the query is passed
            // to the service separately for the whole chunk.
            queryBundle.putStringArrayList("ITEM_ID_LIST", productIdList);
            queryBundle.putString("playBillingLibraryVersion", client.libraryVersion);

            Bundle productDetailsBundle;

            try {
                final zzan service;
                synchronized (client.serviceLock) {
                    service = client.service; // Service interface
                }

                if (service == null) {
                    BillingResult disconnectedResult = BillingResponseCode.SERVICE_DISCONNECTED;
                    result = client.queryFailure(disconnectedResult, 119, "Service has been reset to null.", null);
                    break;
                }

                // API level 20 is used when the client reports support for it, otherwise 17.
                boolean api20Supported = client.productDetailsApi20Supported;
                int apiVersion;

                if (api20Supported) {
                    apiVersion = 20;
                } else {
                    apiVersion = 17;
                }

                String packageName = client.context.getPackageName();
                // Pending purchases for subscriptions are requested only when the client supports
                // the feature and the pending-purchases config enables them for subscriptions.
                boolean enablePendingSubscriptions = client.pendingSubscriptionsSupported
                        && client.pendingPurchasesConfig.subscriptionsEnabled;

                // Build the extra params bundle
                String clientVersion = client.libraryVersion;
                client.ensureInitialized();
                client.ensureInitialized();
                client.ensureInitialized();
                client.ensureInitialized();

                long apiBuildVersion = client.apiBuildVersion;
                Bundle extraParams = new Bundle();

                zze.zzc(extraParams, clientVersion, apiBuildVersion);
                // Pending purchases are always requested, whatever the subscription setting.
                extraParams.putBoolean("enablePendingPurchases", true);
                extraParams.putString("SKU_DETAILS_RESPONSE_FORMAT", "PRODUCT_DETAILS");

                if (enablePendingSubscriptions) {
                    extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
                }

                ArrayList<String> offerTokenList = new ArrayList<>();
                ArrayList<String> serializedDocIdList = new ArrayList<>();

                boolean needsOfferTokens = false;
                int hasFirstPartyProducts = 0;

                for (int i = 0; i < productChunk.size(); i++) {
                    ProductItem item = productChunk.get(i);
                    String offerToken = null;
                    String prodDocId = null;

                    offerTokenList.add(offerToken);
                    // The offer token list is attached only if at least one entry is non-empty,
                    // and doc IDs are collected only for items whose type is first_party.
                    needsOfferTokens |= !TextUtils.isEmpty(offerToken);

                    if (item.productType.equals("first_party")) {
                        zzbe.zzc(prodDocId, "Serialized DocId is required for constructing ExtraParams to query ProductDetails for all first party products.");
                        serializedDocIdList.add(prodDocId);
                        hasFirstPartyProducts = 1;
                    }
                }

                if (needsOfferTokens) {
                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokenList);
                }

                if (!serializedDocIdList.isEmpty()) {
                    extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIdList);
                }

                if (hasFirstPartyProducts != 0 && !TextUtils.isEmpty(null)) {
                    extraParams.putString("accountName", null);
                }

                // Make the query call with product IDs and extra params
                Bundle response = service.zzl(apiVersion, packageName, productType, queryBundle, extraParams);
                // The service response becomes this chunk's bundle; queryBundle carried the IDs,
                // and extraParams the version and flags.
                productDetailsBundle = response;

            } catch (DeadObjectException e) {
                // Reasons passed to queryFailure: 43 for exceptions, 44 for a null bundle, 45 for
                // no list and no error, 23 for an error code, 46 for a null list and 47 for bad
                // JSON.
                BillingResult errorResult = BillingResponseCode.SERVICE_DISCONNECTED;
                result = client.queryFailure(errorResult, 43, "queryProductDetailsAsync got a remote exception (try to reconnect).", e);
                break;
            } catch (Exception e) {
                BillingResult errorResult = BillingResponseCode.SERVICE_ERROR;
                result = client.queryFailure(errorResult, 43, "queryProductDetailsAsync got a remote exception (try to reconnect).", e);
                break;
            }

            if (productDetailsBundle == null) {
                BillingResult emptyResult = BillingResponseCode.NULL_RESPONSE;
                result = client.queryFailure(emptyResult, 44, "queryProductDetailsAsync got empty product details response.", null);
                break;
            }

            // A bundle without DETAILS_LIST is always a failure: code 0 becomes code 6, since
            // success without data is inconsistent, and any other code is passed on as the service
            // sent it.
            if (!productDetailsBundle.containsKey("DETAILS_LIST")) {
                int responseCode = zze.zzb(productDetailsBundle, "BillingClient");
                String debugMessage = zze.zzh(productDetailsBundle, "BillingClient");

                if (responseCode == 0) {
                    BillingResult errorResult = BillingResponseCode.of(6, debugMessage);
                    result = client.queryFailure(errorResult, 45, "getSkuDetails() returned a bundle with neither an error nor a product detail list for queryProductDetailsAsync.", null);
                } else {
                    BillingResult errorResult = BillingResponseCode.of(responseCode, debugMessage);
                    String message = a_2.g("getSkuDetails() failed for queryProductDetailsAsync. Response code: ", responseCode);
                    result = client.queryFailure(errorResult, 23, message, null);
                }
                break;
            }

            // The key can be present yet map to null, so the list is checked again.
            ArrayList<String> productDetailJsons = productDetailsBundle.getStringArrayList("DETAILS_LIST");
            if (productDetailJsons == null) {
                BillingResult nullListResult = BillingResponseCode.NULL_RESPONSE;
                result = client.queryFailure(nullListResult, 46, "queryProductDetailsAsync got null response list", null);
                break;
            }

            // Each JSON string becomes one ProductDetails; a single malformed entry aborts the
            // whole query through the label.
            for (int i = 0; i < productDetailJsons.size(); i++) {
                String detailJson = productDetailJsons.get(i);
                ProductDetails productDetail;

                try {
                    productDetail = new ProductDetails(detailJson);
                } catch (JSONException e) {
                    BillingResult errorResult = BillingResponseCode.of(6, "Error trying to decode SkuDetails.");
                    result = client.queryFailure(errorResult, 47, "Got a JSON exception trying to decode ProductDetails. \n Exception: ", e);
                    break queryLoop;
                }

                zze.zzk("BillingClient", "Got product details: ".concat(productDetail.toString()));
                detailsList.add(productDetail);
            }

            // end is already clamped, so after the last chunk start equals total and the next pass
            // takes the success exit.
            start = end;
        }

        // Convert the result for the callback
        BillingResult responseCode = BillingResponseCode.of(result.responseCode, result.debugMessage);
        // The code and message are rebuilt into a BillingResult, so the handler gets the same
        // shape on success and on failure.
        List productDetailsList = result.productDetailsList;
        handler.handleResult(responseCode, productDetailsList);
    }

    // ======================================
    // Fetch the purchase bundle from Google Play
    // ======================================
    private Bundle fetchPurchaseBundle() {
        // For kind 3, input is the product type and callback the SKU, both strings; the method
        // returns the service's bundle or an error bundle built with reason 119 or 5.
        BillingClientImpl client = (BillingClientImpl) this.owner;
        String type = (String) this.input;
        String skuId = (String) this.callback;

        try {
            final zzan service;
            synchronized (client.serviceLock) {
                service = client.service; // Service interface
            }

            if (service == null) {
                return zze.zzn(BillingResponseCode.SERVICE_DISCONNECTED, 119);
            } else {
                String packageName = client.context.getPackageName();
                // Uses API level 3 and passes null as the final argument.
                return service.zzf(3, packageName, type, skuId, null);
            }

        } catch (DeadObjectException e) {
            // Same mapping as the other paths: disconnection first, then any other exception as a
            // service error, both with reason 5.
            BillingResult errorResult = BillingResponseCode.SERVICE_DISCONNECTED;
            return zze.zzo(errorResult, 5, ErrorUtils.describe(e));
        } catch (Exception e) {
            BillingResult errorResult = BillingResponseCode.SERVICE_ERROR;
            return zze.zzo(errorResult, 5, ErrorUtils.describe(e));
        }
    }
}
