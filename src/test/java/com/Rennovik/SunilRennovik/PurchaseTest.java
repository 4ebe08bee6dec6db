package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Buying (issue 11): confirmation, coupon and GST, terms, Razorpay's order and the payment's result. */
public class PurchaseTest extends AppTest {

    @Test
    public void courseBoughtFromTheLauncherShowsPurchased() throws Exception {
        HomeActivity home = loginAsNewUser();
        String userId = PreferencesHelper.getInstance().getStringValue("user_id", "");
        CourseActivity course = openCourse(home, "Share market for beginners");
        assertEquals("Buy Now", course.<TextView>findViewById(R.id.topBuyBtn).getText().toString());
        course.findViewById(R.id.topBuyBtn).performClick();
        idle();
        CourseActivity confirmation = next(course, CourseActivity.class);
        print(confirmation);
        confirmation.findViewById(R.id.tv_ok).performClick();
        CourseActivity terms = next(confirmation, CourseActivity.class);
        terms.<CheckBox>findViewById(R.id.cb_accept).setChecked(true);
        terms.findViewById(R.id.btn).performClick();
        idle();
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
        CourseActivity again = openCourse(next(terms, HomeActivity.class), "Share market for beginners");
        assertEquals("Purchased", again.<TextView>findViewById(R.id.topBuyBtn).getText().toString());
    }

    private CourseActivity openCourse(HomeActivity home, String title) {
        home.findViewById(R.id.onlineCourse).performClick();
        idle();
        click(home.getWindow().getDecorView(), title);
        return next(home, CourseActivity.class);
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
