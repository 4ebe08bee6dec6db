package app.billing;

import java.util.List;

import lifecycle.LifecycleState;

/** What a purchase flow is launched with. */
public final class BillingFlowParams {
    public boolean a;           // the product carries a package name
    public String b;            // obfuscated account id
    public String c;            // obfuscated profile id
    public LifecycleState d;    // subscription update params
    public List e;              // product details params
    public List f;              // sku details (unused with product details)
    public boolean g;           // offer personalized
}
