// Stand-in for Google Play Billing's Purchase (not in the build: its internals would clash with
// the app's own app.billing types): one purchase as the billing service describes it in JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
