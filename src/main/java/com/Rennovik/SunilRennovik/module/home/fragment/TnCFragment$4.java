/*
 * Builds and sends a Google Play product query once the billing service finishes setup, then turns
 * the returned product details into purchase screens. onBillingSetupFinished copies the fragment's
 * in-app course id into product_id and asks the fragment's billing client for that single "inapp"
 * product, with TnCResultHandler, built around this listener, as the receiver. The static
 * handlePurchaseResult forwards a product-details result to launchBillingFlow, which builds
 * purchase parameters for each product and starts the flow on the fragment's activity. The product
 * id, billing client and activity are all read from the outer fragment held in this$0.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import app.billing.BillingFlowParams;
import app.billing.BillingResult;
import billing.FullscreenClickListener;
import app.billing.ProductDetails;
import billing.ProductDetailsChecker;
import billing.ProductDetailsParamsItem;
import app.billing.ProductItem;
import billing.ProductItemBuilder;
import app.billing.ProductQuery;

import lifecycle.LifecycleState;

import support.ProductParamsBuilder;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzbe;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class TnCFragment$4 implements FullscreenClickListener {
    /**
     * The fragment that opened the billing connection. Its product id fields, billing client and
     * activity are read on every callback.
     */
    final TnCFragment this$0;


    @Override
    public void onBillingServiceDisconnected() {

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

        // product_id is refreshed from in_app_purches_course_id on each setup, so the query uses
        // the id that onViewCreated read from Helper.
        this$0.product_id = this$0.in_app_purches_course_id;
        Log.e("TnCFragment", "onBillingServiceDisconnected: " + this$0.product_id);
        com.google.firebase.iid.a_2 queryProductDetailsParamsBuilder =
                new com.google.firebase.iid.a_2();


        ProductItemBuilder productItemBuilder = new ProductItemBuilder();
        // The chained assignment stores the id in the builder and keeps a local copy for the null
        // check. "inapp" is the Play Billing type for one-time products.
        String productId = productItemBuilder.productId = this$0.product_id;
        productItemBuilder.productType = "inapp";
        if (productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }


        ImmutableList<ProductItem> productItems = ImmutableList.of(new ProductItem(productItemBuilder));
        // A freshly built one-element list is never null or empty, so this check passes for any
        // non-null product id.
        if (productItems == null || productItems.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // All requested products must share one product type, play pass subscriptions aside
        HashSet productTypes = new HashSet<>();
        // With a single item, productTypes ends with at most one entry, so the mixed-type check
        // below cannot trip here.
        UnmodifiableListIterator<ProductItem> productIterator = productItems.listIterator(0);
        while (productIterator.hasNext()) {
            ProductItem productItem = productIterator.next();
            if (!"play_pass_subs".equals(productItem.productType)) {
                productTypes.add(productItem.productType);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        if ((queryProductDetailsParamsBuilder.b = zzco.zzk(productItems)) == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }

        ProductQuery queryProductDetailsParams =
                new ProductQuery(queryProductDetailsParamsBuilder);
        // The call is asynchronous: product details arrive later through TnCResultHandler, not
        // when this method returns.
        TnCFragment.getBillingClient(this$0).queryProductDetailsAsync(queryProductDetailsParams,
                new TnCResultHandler(this));


    }

    /**
     * Starts one purchase flow for each ProductDetails in list. billingResult is not read, and an
     * empty list launches nothing.
     */
    private void launchBillingFlow(BillingResult billingResult, List<ProductDetails> list) {
        for (ProductDetails chk : list) {

            ProductParamsBuilder productParamsBuilder = new ProductParamsBuilder();
            productParamsBuilder.productDetails = chk;

            // Use the one-time purchase offer token when the product has one
            if (chk.getOneTimePurchaseOfferDetails() != null) {
                chk.getOneTimePurchaseOfferDetails().getClass();
                String offerToken = chk.getOneTimePurchaseOfferDetails().a;
                if (offerToken != null) {
                    productParamsBuilder.offerToken = offerToken;
                }
            }
            zzbe.zzc((ProductDetails) productParamsBuilder.productDetails,
                    "ProductDetails is required for constructing ProductDetailsParams.");
            if (((ProductDetails) productParamsBuilder.productDetails).h != null) {
                zzbe.zzc((String) productParamsBuilder.offerToken,
                        "offerToken is required for constructing ProductDetailsParams for subscriptions.");
            }

            // The list is built from exactly one item, so the emptiness check always passes and
            // isProductDetailsListNotEmpty is always true.
            ImmutableList<ProductDetailsParamsItem> mImmutableList =
                    ImmutableList.of(new ProductDetailsParamsItem(productParamsBuilder));
            ArrayList productDetailsParamsLis = new ArrayList<>(mImmutableList);
            boolean isProductDetailsListNotEmpty = !productDetailsParamsLis.isEmpty();
            if (!isProductDetailsListNotEmpty) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            productDetailsParamsLis.forEach(new ProductDetailsChecker());
            BillingFlowParams billingFlowParams = new BillingFlowParams();
            billingFlowParams.a = isProductDetailsListNotEmpty && !((ProductDetailsParamsItem) productDetailsParamsLis.get(0)).productDetails.d().isEmpty();
            billingFlowParams.b = null;
            billingFlowParams.c = null;
            // All three old-purchase values are null, so old_sku_provided is true and
            // subscriptionUpdateParamsProvided is false. The exception is therefore never thrown
            // for this one-time purchase.
            String oldSkuPurchaseToken = null;
            String oldSkuPurchaseId = null;
            String originalExternalTransactionId = null;
            boolean old_sku_provided =
                    TextUtils.isEmpty(oldSkuPurchaseToken) && TextUtils.isEmpty(oldSkuPurchaseId);
            boolean subscriptionUpdateParamsProvided =
                    !TextUtils.isEmpty(originalExternalTransactionId);
            if (!old_sku_provided && subscriptionUpdateParamsProvided) {
                throw new IllegalArgumentException(
                        "Please provide Old SKU purchase information(token/id) or original external"
                                + " transaction id, not both.");
            }

            // No earlier purchase is being replaced: the update parameters carry null ids and
            // replacement mode 0.
            LifecycleState subscriptionUpdateParams = new LifecycleState();
            subscriptionUpdateParams.oldPurchaseToken = oldSkuPurchaseToken;
            subscriptionUpdateParams.replacementMode = 0;
            subscriptionUpdateParams.originalExternalTransactionId = originalExternalTransactionId;

            billingFlowParams.d = subscriptionUpdateParams;
            billingFlowParams.f = new ArrayList<>();
            billingFlowParams.g = false;
            billingFlowParams.e = zzco.zzk(productDetailsParamsLis);

            // Launch the billing flow
            TnCFragment.getBillingClient(this$0).launchBillingFlow(this$0.getActivity(), billingFlowParams);

        }
    }

    /**
     * Static bridge that hands a product-details result to the private launchBillingFlow, so code
     * outside this class can start the purchase step.
     */
    static void handlePurchaseResult(TnCFragment$4 owner, BillingResult billingResult, List list) {
        owner.launchBillingFlow(billingResult, list);
    }

    public TnCFragment$4(TnCFragment tnCFragment) {
        this.this$0 = tnCFragment;
    }
}
