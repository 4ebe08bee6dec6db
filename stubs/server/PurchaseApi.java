// Stand-in for the app's backend (stubs/server/): the purchase paths of ConfirmationFragment and
// TnCFragment/TncActivity. Plan discounts and coupons come from the seed; an order is stored on
// initialize_course_transaction and becomes a purchase only on complete_transaction with the
// payment id of the payment step (Store.addPurchase), which is what is_purchased reads.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static server.BackendServer.API;
import static server.BackendServer.reply;
import static server.BackendServer.sessionExpired;

final class PurchaseApi {
    private final Store store;

    PurchaseApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route(API + "/courses/Course/get_discounted_price", this::discountedPrice);
        server.route(API + "/courses/course/apply_coupon_code", this::applyCoupon);
        server.route(API + "/courses/Course/initialize_course_transaction", this::initialize);
        server.route(API + "/courses/course/complete_transaction", this::complete);
        server.route(API + "/data_model/courses/course/complete_in_app_purchase_transaction", this::completeInApp);
    }

    /** ConfirmationFragment (plans): data {id, discount_type "2" percent / "3" flat, discount} of the seed's plan_discounts. */
    private JSONObject discountedPrice(BackendServer.Request r) throws JSONException {
        JSONObject discount = store.seedRow("plan_discounts", "course_id", r.param("course_id"));
        return discount == null ? reply(false, "No discount on this plan", null) : reply(true, "Discount", discount);
    }

    /** data {coupon_type "1" flat / "2" percent, coupon_value} for a seed coupon valid for this item today. */
    private JSONObject applyCoupon(BackendServer.Request r) throws JSONException {
        if (!r.param("user_id").equals(store.sessionUser(r.jwt))) return sessionExpired("Your session has expired. Please login again");
        JSONArray coupons = store.seedList("coupons");
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (!coupon.optString("code").equalsIgnoreCase(r.param("coupon_code"))) continue;
            if (!coupon.optString("course_id").isEmpty() && !coupon.optString("course_id").equals(r.param("course_id"))) {
                return reply(false, "This coupon is not valid for this item", null);
            }
            if (coupon.optString("valid_till").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
                return reply(false, "This coupon has expired", null);
            }
            return reply(true, "Coupon applied", new JSONObject().put("coupon_code", coupon.optString("code"))
                    .put("coupon_type", coupon.optString("discount_type").equals("flat") ? "1" : "2")
                    .put("coupon_value", coupon.optString("discount")));
        }
        return reply(false, "Invalid coupon code", null);
    }

    /** Stores an unpaid order of the fields sent; data {order_id, amount in paise, currency} for the checkout. */
    private JSONObject initialize(BackendServer.Request r) throws JSONException {
        if (!r.param("user_id").equals(store.sessionUser(r.jwt))) return sessionExpired("Your session has expired. Please login again");
        double total;
        try {
            total = Double.parseDouble(r.param("grand_total"));
        } catch (NumberFormatException e) {
            return reply(false, "The amount to pay is missing", null);
        }
        if (r.param("course_id").isEmpty() || total < 0) return reply(false, "Nothing to pay for", null);
        JSONObject order = new JSONObject(r.params);
        order.put("amount", Math.round(total * 100));
        store.newOrder(order);
        return reply(true, "Order created", new JSONObject().put("order_id", order.getString("order_id"))
                .put("amount", order.getLong("amount")).put("currency", "INR"));
    }

    /** Marks the user's order bought with the payment id the checkout gave (post_transaction_id). */
    private JSONObject complete(BackendServer.Request r) throws JSONException {
        String userId = r.param("user_id");
        if (!userId.equals(store.sessionUser(r.jwt))) return sessionExpired("Your session has expired. Please login again");
        JSONObject order = store.order(r.param("order_id"));
        if (order == null || !order.optString("user_id").equals(userId) || !order.optString("course_id").equals(r.param("course_id"))) {
            return reply(false, "No such order", null);
        }
        if (r.param("post_transaction_id").isEmpty()) return reply(false, "Payment not received", null);
        order.put("payment_gateway", r.param("payment_gateway"));
        store.addPurchase(userId, r.param("order_id"), r.param("post_transaction_id"));
        return reply(true, "Payment successful", order);
    }

    /**
     * The Play purchase of the release user: the app sends no payment id, and the billing stand-in
     * never pays, so only an item already bought is confirmed.
     */
    private JSONObject completeInApp(BackendServer.Request r) throws JSONException {
        String userId = r.param("user_id");
        if (!userId.equals(store.sessionUser(r.jwt))) return sessionExpired("Your session has expired. Please login again");
        JSONObject purchase = store.purchase(userId, r.param("course_id"));
        return purchase == null ? reply(false, "No payment found for this purchase", null) : reply(true, "Purchase confirmed", purchase);
    }
}
