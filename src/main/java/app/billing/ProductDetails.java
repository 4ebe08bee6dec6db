package app.billing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A product's details as the billing service describes them in JSON. */
public final class ProductDetails {
    private final String json;
    private final JSONObject parsed;
    private final OneTimePurchaseOfferDetails oneTimeOffer;
    public final JSONArray h;   // subscription offers, null for one-time products

    public ProductDetails(String json) throws JSONException {
        this.json = json;
        this.parsed = new JSONObject(json);
        if (parsed.optString("productId").isEmpty()) {
            throw new IllegalArgumentException("Product id cannot be empty.");
        }
        JSONObject offer = parsed.optJSONObject("oneTimePurchaseOfferDetails");
        this.oneTimeOffer = offer == null ? null : new OneTimePurchaseOfferDetails(offer);
        this.h = parsed.optJSONArray("subscriptionOfferDetails");
    }

    public final OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    /** The package name the product belongs to. */
    public final String d() {
        return parsed.optString("packageName");
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + json + "'}";
    }

    /** The one-time purchase offer of a product. */
    public static final class OneTimePurchaseOfferDetails {
        public final String a;   // offer token

        OneTimePurchaseOfferDetails(JSONObject offer) {
            this.a = offer.optString("offerIdToken");
        }
    }
}
