package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.activity.NewsLetterActivity;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Buying: confirmation, coupon and GST, terms, Razorpay's order and the payment's result. */
public class PurchaseTest extends AppTest {

    private static final String COURSE = "Share market for beginners";

    @Test
    public void courseBoughtFromTheLauncherShowsPurchased() throws Exception {
        HomeActivity home = loginAsNewUser();
        String userId = PreferencesHelper.getInstance().getStringValue("user_id", "");
        CourseActivity confirmation = confirmation(home);
        print(confirmation);
        CourseActivity terms = pay(confirmation);
        JSONObject order = lastOrder();
        assertEquals("101", order.getString("course_id"));
        assertEquals("created", order.getString("payment_status"));
        Intent checkout = shadowOf(terms).getNextStartedActivity();
        assertTrue(checkout.getComponent().getClassName().startsWith("com.razorpay"));
        JSONObject options = new JSONObject(checkout.getStringExtra("OPTIONS"));
        assertEquals(order.getString("order_id"), options.getString("order_id"));
        assertEquals(589882, options.getInt("amount"));   // Rs 4999 + 18% GST, in paise
        assertFalse(server.store().isPurchased(userId, "101"));

        terms.onPaymentSuccess("pay_T35tPa1d");   // what the checkout reports when the payment is made
        idle();
        assertTrue(server.store().isPurchased(userId, "101"));
        assertEquals("pay_T35tPa1d", lastOrder().getString("post_transaction_id"));
        CourseActivity again = openCourse(next(terms, HomeActivity.class));
        assertEquals("Purchased", again.<TextView>findViewById(R.id.topBuyBtn).getText().toString());
    }

    @Test
    public void couponRefusedWithTheServersMessageOrLoweringTheTotal() throws Exception {
        CourseActivity confirmation = confirmation(loginAsNewUser());
        applyCoupon(confirmation, "NOSUCH");
        assertEquals("Invalid coupon code", dialogMessage());
        assertEquals("", confirmation.<TextView>findViewById(R.id.et_coupon_code).getText().toString());

        server.store().seedList("coupons").put(new JSONObject().put("code", "SAVE12HALF").put("discount_type", "percent")
                .put("discount", "12.5").put("course_id", "").put("valid_till", "2030-12-31"));
        applyCoupon(confirmation, "SAVE12HALF");
        assertEquals("12.5 %", confirmation.<TextView>findViewById(R.id.tv_discount_price).getText().toString());
        assertEquals(5161.47, Double.parseDouble(confirmation.<TextView>findViewById(R.id.et_grand_total).getText().toString()), 0.01);   // 4999 - 12.5% = 4374.125, + 18% GST

        applyCoupon(confirmation, "welcome10");
        assertEquals("10 %", confirmation.<TextView>findViewById(R.id.tv_discount_price).getText().toString());
        assertEquals(5308.94, Double.parseDouble(confirmation.<TextView>findViewById(R.id.et_grand_total).getText().toString()), 0.01);
        pay(confirmation);
        assertEquals("WELCOME10", lastOrder().getString("coupon_applied").toUpperCase());
        assertEquals(5308.94, lastOrder().getDouble("grand_total"), 0.01);
    }

    @Test
    public void removedCouponChargesTheFullPriceWithNoCoupon() throws Exception {
        CourseActivity confirmation = confirmation(loginAsNewUser());
        applyCoupon(confirmation, "welcome10");
        confirmation.findViewById(R.id.tv_remove_coupon).performClick();
        assertEquals(5898.82, Double.parseDouble(confirmation.<TextView>findViewById(R.id.et_grand_total).getText().toString()), 0.01);
        pay(confirmation);
        assertEquals("", lastOrder().optString("coupon_applied"));
        assertEquals(5898.82, lastOrder().getDouble("grand_total"), 0.01);
    }

    @Test
    public void paymentErrorLeavesTheCourseLocked() throws Exception {
        HomeActivity home = loginAsNewUser();
        CourseActivity terms = pay(confirmation(home));
        terms.onPaymentError(0, "Payment cancelled by user");   // what the checkout reports when it is closed unpaid
        idle();
        assertEquals("created", lastOrder().getString("payment_status"));
        assertFalse(server.store().isPurchased(PreferencesHelper.getInstance().getStringValue("user_id", ""), "101"));
        assertEquals("Buy Now", openCourse(home).<TextView>findViewById(R.id.topBuyBtn).getText().toString());
    }

    @Test
    public void releaseUserGetsPlayBillingsUnpaidAnswer() throws Exception {
        JSONObject user = registerUser().put("user_id", "1000");   // the seed's release_userid
        LoginActivity login = openLogin();
        submitLogin(login, user.getString("email"), PASSWORD);
        CourseActivity terms = pay(confirmation(next(login, HomeActivity.class)));
        assertEquals(0, server.store().records("transactions").length());
        assertNull(shadowOf(terms).getNextStartedActivity());
        boolean unpaid = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingClient")) unpaid |= item.msg.contains("Service connection is disconnected");
        assertTrue(unpaid);
        assertFalse(server.store().isPurchased("1000", "101"));
    }

    @Test
    public void calculatorPlanBoughtFromTheDrawerOpensTheCalculator() throws Exception {
        HomeActivity home = loginAsNewUser();
        home.recyclerViewListClicked(null, 4);   // the drawer's level calculator
        idle();
        calculatorPage(home).findViewById(R.id.tv_subscribe).performClick();
        idle();
        calculatorPage(home).findViewById(R.id.tv_subscribe).performClick();
        NewsLetterActivity confirmation = next(home, NewsLetterActivity.class);
        assertEquals("10 %", confirmation.<TextView>findViewById(R.id.tv_discount_price).getText().toString());   // get_discounted_price
        assertTrue(confirmation.findViewById(R.id.rl_discount).isShown());
        assertEquals("899.1", confirmation.<TextView>findViewById(R.id.tv_totalPrice).getText().toString());
        assertEquals(1060.94, Double.parseDouble(confirmation.<TextView>findViewById(R.id.et_grand_total).getText().toString()), 0.01);   // 899.1 + 18% GST
        NewsLetterActivity terms = payPlan(confirmation);
        assertEquals("8", lastOrder().getString("category"));
        assertEquals(106094, new JSONObject(shadowOf(terms).getNextStartedActivity().getStringExtra("OPTIONS")).getInt("amount"));

        terms.onPaymentSuccess("pay_P1anPa1d");
        idle();
        assertTrue(server.store().isPurchased(PreferencesHelper.getInstance().getStringValue("user_id", ""), "175"));
        HomeActivity after = next(terms, HomeActivity.class);
        after.recyclerViewListClicked(null, 4);
        idle();
        assertTrue(calculatorPage(after).findViewById(R.id.ll_input_display).isShown());
    }

    private static View calculatorPage(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container).requireView();
    }

    @Test
    public void newsletterPlanBoughtFromTheLauncher() throws Exception {
        HomeActivity home = loginAsNewUser();
        home.findViewById(R.id.newsLetter).performClick();
        idle();
        assertTrue(click(home.getWindow().getDecorView(), "Monday market letter"));
        NewsLetterActivity letter = next(home, NewsLetterActivity.class);
        letter.findViewById(R.id.tv_subscribe).performClick();
        NewsLetterActivity terms = payPlan(next(letter, NewsLetterActivity.class));
        assertEquals("7", lastOrder().getString("category"));
        assertEquals("201", lastOrder().getString("course_id"));
        terms.onPaymentSuccess("pay_Lett3rPa1d");
        idle();
        assertTrue(server.store().isPurchased(PreferencesHelper.getInstance().getStringValue("user_id", ""), "201"));
    }

    @Test
    public void eventSeatPaidInFullFromTheLauncherIsTheUsersTicket() throws Exception {
        HomeActivity home = loginAsNewUser();
        home.findViewById(R.id.upcomingEvent).performClick();
        idle();
        row(home, R.id.upcoming_event_recycler, 0).findViewById(R.id.tv_booknow).performClick();
        idle();
        row(home, R.id.recycler_book_seat, 0).findViewById(R.id.tv_book_my_seat).performClick();
        idle();
        home.findViewById(R.id.rl_radio2).performClick();   // full payment: the offer price, 4000
        home.findViewById(R.id.tv_next).performClick();
        idle();
        home.findViewById(R.id.tv_ok).performClick();
        idle();
        home.<CheckBox>findViewById(R.id.cb_accept).setChecked(true);
        home.findViewById(R.id.btn).performClick();
        idle();
        JSONObject order = lastOrder();
        assertEquals("11", order.getString("event_venue_id"));
        assertEquals(472000, new JSONObject(shadowOf(home).getNextStartedActivity().getStringExtra("OPTIONS")).getInt("amount"));

        home.onPaymentSuccess("pay_Se4tPa1d");
        idle();
        assertEquals("paid", lastOrder().getString("payment_status"));
        assertEquals("Congratulations! You have successfully done full payment", dialogMessage());
        row(home, R.id.home_recycler, 1).performClick();   // the drawer's My Events
        idle();
        assertEquals(1, home.<RecyclerView>findViewById(R.id.recycler_my_event).getAdapter().getItemCount());
    }

    @Test
    public void seatBalanceGoesToTheCheckoutInPaise() throws Exception {
        HomeActivity home = loginAsNewUser();
        server.store().newOrder(new JSONObject().put("user_id", PreferencesHelper.getInstance().getStringValue("user_id", ""))
                .put("course_id", "1").put("category", "5").put("payment_type", "1").put("event_venue_id", "11"));
        server.store().addPurchase(PreferencesHelper.getInstance().getStringValue("user_id", ""), lastOrder().getString("order_id"), "pay_Reg15tered");
        row(home, R.id.home_recycler, 1).performClick();   // My Events
        idle();
        row(home, R.id.recycler_my_event, 0).findViewById(R.id.tv_view).performClick();
        idle();
        home.findViewById(R.id.tv_pay_now).performClick();   // the balance: 4000 - 1000
        idle();
        home.findViewById(R.id.tv_ok).performClick();
        idle();
        home.<CheckBox>findViewById(R.id.cb_accept).setChecked(true);
        home.findViewById(R.id.btn).performClick();
        idle();
        assertEquals(354000, new JSONObject(shadowOf(home).getNextStartedActivity().getStringExtra("OPTIONS")).getInt("amount"));
    }

    /** The message of the last dialog shown with one (progress dialogs have none). */
    private static String dialogMessage() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            TextView message = ShadowDialog.getShownDialogs().get(i).findViewById(android.R.id.message);
            if (message != null && message.getText().length() > 0) return message.getText().toString();
        }
        return null;
    }

    private static View row(HomeActivity home, int list, int position) {
        RecyclerView rows = home.findViewById(list);
        rows.scrollToPosition(position);
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The course list (from Home's tile when Home shows it), the course, Buy Now: the confirmation screen. */
    private CourseActivity confirmation(HomeActivity home) {
        CourseActivity course = openCourse(home);
        assertEquals("Buy Now", course.<TextView>findViewById(R.id.topBuyBtn).getText().toString());
        course.findViewById(R.id.topBuyBtn).performClick();
        idle();
        return next(course, CourseActivity.class);
    }

    private CourseActivity openCourse(HomeActivity home) {
        if (home.findViewById(R.id.onlineCourse) != null) {
            home.findViewById(R.id.onlineCourse).performClick();
            idle();
        }
        assertTrue(click(home.getWindow().getDecorView(), COURSE));
        return next(home, CourseActivity.class);
    }

    /** OK on the confirmation, then the terms accepted and Pay: the terms screen. */
    private static CourseActivity pay(CourseActivity confirmation) {
        confirmation.findViewById(R.id.tv_ok).performClick();
        CourseActivity terms = next(confirmation, CourseActivity.class);
        terms.<CheckBox>findViewById(R.id.cb_accept).setChecked(true);
        terms.findViewById(R.id.btn).performClick();
        idle();
        return terms;
    }

    private static NewsLetterActivity payPlan(NewsLetterActivity confirmation) {
        confirmation.findViewById(R.id.tv_ok).performClick();
        NewsLetterActivity terms = next(confirmation, NewsLetterActivity.class);
        terms.<CheckBox>findViewById(R.id.cb_accept).setChecked(true);
        terms.findViewById(R.id.btn).performClick();
        idle();
        return terms;
    }

    private static void applyCoupon(CourseActivity confirmation, String code) {
        confirmation.findViewById(R.id.et_coupon_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.<EditText>findViewById(R.id.et_dialog).setText(code);
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    private JSONObject lastOrder() throws Exception {
        JSONArray orders = server.store().records("transactions");
        assertTrue("no order stored", orders.length() > 0);
        return orders.getJSONObject(orders.length() - 1);
    }

    /** Clicks the clickable view around the first text that reads text; true when found. */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            View target = view;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
            idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
