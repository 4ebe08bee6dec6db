package com.Rennovik.SunilRennovik.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.AppTest;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.activity.PlayYoutubeVideoActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.ConfirmationFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.FaqFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.HomeFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.MyEventsFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.QR_codeFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events.EventBookingFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events.EventDetailFragment;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The event screens, from Home's tile and the drawer, against the backend stand-in. */
public class EventsTest extends AppTest {

    private JSONObject user;

    /** A new user with a full profile (a moderator or not), logged in through the login form; returns Home. */
    private HomeActivity home(boolean moderator) throws Exception {
        user = registerUser().put("dob", "1990-01-01").put("profession", "Trader").put("experience", "2");
        if (moderator) user.put("is_moderate", "1");
        LoginActivity login = openLogin();
        submitLogin(login, user.getString("email"), PASSWORD);
        return next(login, HomeActivity.class);
    }

    /** Home's event tile, then Book Now on the event at position: the event's detail. */
    private static void openEvent(HomeActivity home, int position) {
        home.findViewById(R.id.upcomingEvent).performClick();
        idle();
        row(home.findViewById(R.id.upcoming_event_recycler), position).findViewById(R.id.tv_booknow).performClick();
        idle();
        assertTrue(shown(home) instanceof EventDetailFragment);
    }

    /** Book My Seat on the detail's first venue: the booking options. */
    private static void bookFirstVenue(HomeActivity home) {
        row(home.findViewById(R.id.recycler_book_seat), 0).findViewById(R.id.tv_book_my_seat).performClick();
        idle();
        assertTrue(shown(home) instanceof EventBookingFragment);
    }

    private static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    /** The message of the last dialog shown with one (progress dialogs have none). */
    private static String dialogMessage() {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView message = dialogs.get(i).findViewById(android.R.id.message);
            if (message != null && message.getText().length() > 0) return message.getText().toString();
        }
        throw new AssertionError("no dialog with a message");
    }

    /** The drawer's My Events: the user's bookings. */
    private static RecyclerView myEvents(HomeActivity home) {
        row(home.findViewById(R.id.home_recycler), 1).performClick();
        idle();
        assertTrue(shown(home) instanceof MyEventsFragment);
        return home.findViewById(R.id.recycler_my_event);
    }

    /** A seat of the user at venue 11 as the server keeps it: a booking ("bookings") or a paid order. */
    private JSONObject seat(String kind, String paymentType) throws Exception {
        JSONObject seat = new JSONObject().put("user_id", user.getString("user_id")).put("event_venue_id", "11").put("payment_type", paymentType);
        if (kind.equals("transactions")) seat.put("category", "5").put("course_id", "1").put("payment_status", "paid");
        else seat.put("qr_string", "TICKET-known");
        return server.store().addRecord(kind, seat);
    }

    @Test
    public void upcomingEventsOpenTheDetailWithVenuesProgramAndCoverVideo() throws Exception {
        HomeActivity home = home(false);
        home.findViewById(R.id.upcomingEvent).performClick();
        idle();
        RecyclerView events = home.findViewById(R.id.upcoming_event_recycler);
        assertEquals(2, events.getAdapter().getItemCount());
        assertEquals("Trading workshop: price action", ((TextView) row(events, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Free webinar: market outlook", ((TextView) row(events, 1).findViewById(R.id.tv_title)).getText().toString());
        row(events, 0).findViewById(R.id.tv_booknow).performClick();
        idle();
        assertEquals("Trading workshop: price action", text(home, R.id.tv_title));
        View venue = row(home.findViewById(R.id.recycler_book_seat), 0);
        assertEquals("Hotel Clarks, Jaipur", ((TextView) venue.findViewById(R.id.tv_place)).getText().toString());
        assertEquals("₹ 5000/-", ((TextView) venue.findViewById(R.id.tv_total_price)).getText().toString());

        TabLayout tabs = home.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        WebView program = home.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, program.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tab_container).getVisibility());

        home.findViewById(R.id.faq_cv).performClick();
        idle();
        assertTrue(shown(home) instanceof FaqFragment);
        assertEquals(1, home.<RecyclerView>findViewById(R.id.courseListRV).getAdapter().getItemCount());
        home.onBackPressed();
        idle();
        home.findViewById(R.id.iv_cover).performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayYoutubeVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("event", player.getStringExtra("type"));
        print(home);
    }

    @Test
    public void fullPaymentOfAVenueGoesToTheConfirmation() throws Exception {
        HomeActivity home = home(false);
        openEvent(home, 0);
        bookFirstVenue(home);
        assertTrue(text(home, R.id.tv_register).startsWith("Registration open till"));
        assertTrue(text(home, R.id.tv_full_payment).startsWith("Full Payment Rs. 4000"));
        home.findViewById(R.id.rl_radio2).performClick();
        home.findViewById(R.id.tv_next).performClick();
        idle();
        assertTrue(shown(home) instanceof ConfirmationFragment);
        print(home);
    }

    @Test
    public void interestIsKeptByTheServer() throws Exception {
        HomeActivity home = home(false);
        openEvent(home, 0);
        bookFirstVenue(home);
        home.findViewById(R.id.rl_radio3).performClick();
        home.findViewById(R.id.tv_next).performClick();
        idle();
        JSONArray bookings = server.store().records("bookings");
        assertEquals(1, bookings.length());
        assertEquals("3", bookings.getJSONObject(0).getString("payment_type"));
        assertTrue(shown(home) instanceof HomeFragment);
        assertTrue(dialogMessage().startsWith("Thank you for your interest"));
    }

    @Test
    public void aFreeEventBooksASeatWithATicket() throws Exception {
        HomeActivity home = home(false);
        openEvent(home, 1);
        row(home.findViewById(R.id.recycler_book_seat), 0).findViewById(R.id.tv_free_book_my_seat).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        JSONArray bookings = server.store().records("bookings");
        assertEquals(1, bookings.length());
        assertEquals("12", bookings.getJSONObject(0).getString("event_venue_id"));
        assertTrue(bookings.getJSONObject(0).getString("qr_string").startsWith("TICKET-"));
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void myEventsOpenTheTicketWithItsQrImage() throws Exception {
        HomeActivity home = home(false);
        seat("bookings", "2");
        RecyclerView events = myEvents(home);
        assertEquals(1, events.getAdapter().getItemCount());
        View first = row(events, 0);
        assertEquals("Trading workshop: price action", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.findViewById(R.id.tv_view).performClick();
        idle();
        assertTrue(shown(home) instanceof QR_codeFragment);
        assertEquals(user.getString("name"), text(home, R.id.tv_name));
        ImageView qr = home.findViewById(R.id.imageView);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(500, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        print(home);
    }

    @Test
    public void aRegisteredSeatPaysItsBalance() throws Exception {
        HomeActivity home = home(false);
        seat("transactions", "1");
        row(myEvents(home), 0).findViewById(R.id.tv_view).performClick();
        idle();
        assertEquals("3000", home.<EditText>findViewById(R.id.et_due_amount).getText().toString());
        home.findViewById(R.id.tv_pay_now).performClick();
        idle();
        assertTrue(shown(home) instanceof ConfirmationFragment);
        print(home);
    }

    @Test
    public void aModeratorScansATicket() throws Exception {
        HomeActivity home = home(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        seat("bookings", "2");
        myEvents(home);
        assertEquals(View.VISIBLE, home.iv_qr_code.getVisibility());
        assertEquals("Valid ticket for Event Name : Trading workshop: price action", scan(home, "TICKET-known").split("\n")[0]);
        assertTrue(scan(home, "TICKET-known").contains("Ticket Remaining : 0"));
        assertTrue(server.store().records("bookings").getJSONObject(0).getBoolean("scanned"));
    }

    @Test
    public void aTicketTheServerDoesNotKnowIsRefused() throws Exception {
        HomeActivity home = home(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        myEvents(home);
        assertTrue(scan(home, "TICKET-forged").startsWith("Invalid ticket"));
    }

    /** The scan icon, the scanner with text typed in, its result back in Home: the dialog's message. */
    private static String scan(HomeActivity home, String code) {
        home.iv_qr_code.performClick();
        Intent scanner = shadowOf(home).getNextStartedActivityForResult().intent;
        QrCodeActivity camera = Robolectric.buildActivity(QrCodeActivity.class, scanner).setup().get();
        android.view.ViewGroup content = camera.findViewById(android.R.id.content);
        LinearLayout fields = (LinearLayout) content.getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText(code);
        fields.getChildAt(1).performClick();
        shadowOf(home).receiveResult(scanner, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
        return dialogMessage();
    }

    @Test
    public void anExpiredRegistrationAndEndDateAreRefused() throws Exception {
        JSONObject venue = server.store().seedRow("venues", "id", "11");
        venue.put("registration_end_date", LocalDate.now().minusDays(1).toString()).put("end_data", LocalDate.now().minusDays(1).toString());
        HomeActivity home = home(false);
        openEvent(home, 0);
        bookFirstVenue(home);
        assertEquals("Registration closed", text(home, R.id.tv_register));
        assertFalse(home.findViewById(R.id.rl_radio1).isEnabled());
        home.findViewById(R.id.rl_radio2).performClick();
        home.findViewById(R.id.tv_next).performClick();
        idle();
        assertTrue(shown(home) instanceof EventBookingFragment);
        assertEquals(home.getString(R.string.right_now_we_are_not_accepting_payments_for_this_event), dialogMessage());
    }
}
