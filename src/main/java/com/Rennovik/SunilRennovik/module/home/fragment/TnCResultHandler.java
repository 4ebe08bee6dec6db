/*
 * Holds a TnCFragment$4 instance so that a billing result and its purchase list can be passed to
 * that class's static handlePurchaseResult along with that instance.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import app.billing.BillingResult;

import java.util.List;

public final class TnCResultHandler {

    public final TnCFragment$4 owner;

    public TnCResultHandler(TnCFragment$4 owner) {
        this.owner = owner;
    }

    public final void handleResult(BillingResult billingResult, List purchases) {
        TnCFragment$4.handlePurchaseResult(this.owner, billingResult, purchases);
    }
}
